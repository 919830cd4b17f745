/*
 * Reads a stegomark watermark file, an XML list of alternating key and value elements, into a
 * StegomarkData, setting its type, name, graphics path, text, password and version. fetchXML opens
 * the file, parseXMLAndStoreIt fills wmData in one pass over the pull events, and getStegomarkData
 * returns it.
 */
package com.melrinix.iwatermarkpluslib.utils;

import android.content.Context;

import com.melrinix.iwatermarkpluslib.datacontainer.StegomarkData;

import java.io.File;
import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Stegomark
 * Methods to parse the IWK file.
 */

public class StegomarkIwk4XmlParser {
    private String pathString = null;
    private XmlPullParserFactory xmlFactoryObject;
    /**
     * Becomes true once any text equals imbedded, ignoring case, and is never reset here.
     */
    boolean imbedded  = false;
    public StegomarkData wmData = new StegomarkData();
    public volatile boolean parsingComplete = true;
    Context context;

    public StegomarkIwk4XmlParser(Context context, String pathString) {
        this.pathString = pathString;
        this.context = context;
    }


    /**
     * Keys and values are matched by position: each end tag compares the text of the element just
     * closed with previousNode, the text current at the end tag before it. Example: a key holding
     * Password, then a string holding abc, calls setPassword with abc and leaves abc as
     * previousNode.
     */
    public void parseXMLAndStoreIt(XmlPullParser myParser) {
        int event;
        String text=null;
        String previousNode="-1";
        boolean  isEndTag = true;

        try {
            event = myParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event){
                    case XmlPullParser.START_TAG:
                        isEndTag = false;
                        break;

                    case XmlPullParser.END_TAG:
                        isEndTag = true;
                        // The text of a key element names the value that follows it
                        if(previousNode.equalsIgnoreCase("-1")) {
                            previousNode =text;
                            break;
                        }

                        if(!previousNode.equalsIgnoreCase(text)) {

                            if (previousNode.equalsIgnoreCase("WMType")) {
                                wmData.setWMType(text);
                            } else if (previousNode.equalsIgnoreCase("Name")) {
                                wmData.setName(text);
                            } else if (previousNode.equalsIgnoreCase("GraphicsPath")) {
                                wmData.setGraphicsPath(text);
                            } else if (previousNode.equalsIgnoreCase("Text")) {
                                wmData.setText(text);
                            } else if (previousNode.equalsIgnoreCase("Password")) {
                                wmData.setPassword(text);
                            }else if (previousNode.equalsIgnoreCase("Version")) {
                                 wmData.setVersion(text);
                            }
                        }

                        // When the text is unchanged, as after an empty element or a closing
                        // parent tag, previousNode is cleared to an empty string so it matches no
                        // key.
                        if (previousNode.equalsIgnoreCase(text)) {
                            previousNode = "";
                        } else {
                            previousNode =text;
                        }
                        break;

                    case XmlPullParser.TEXT:

                        if(!isEndTag) {
                            text = myParser.getText();
                            if (text.equalsIgnoreCase("imbedded"))
                                imbedded = true;
                        }

                        break;

                }
                event = myParser.next();
            }

            // Reached only without an exception; on failure parsingComplete stays true.
            parsingComplete = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the file at pathString and parses it. Any exception is printed and not rethrown,
     * leaving wmData as far as it was filled.
     */
    public void fetchXML() {
        try {

             File myFile = new File(pathString);

            FileInputStream fis = new FileInputStream(myFile);

             xmlFactoryObject = XmlPullParserFactory.newInstance();
             XmlPullParser myparser = xmlFactoryObject.newPullParser();

            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
             myparser.setInput(fis,null);
            parseXMLAndStoreIt(myparser);
            fis.close();

        }catch (Exception e) {

            e.printStackTrace();
        }


    }

    public StegomarkData getStegomarkData () {
        return wmData;
    }

}
