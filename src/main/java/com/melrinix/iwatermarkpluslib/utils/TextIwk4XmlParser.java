/*
 * Reads a text watermark file, a key-value XML list of key elements each followed by a value
 * element, into a TextWatermarkData covering text, font, colors, shadow, position, scale and
 * metadata. fetchXML opens the file at pathString and feeds a namespace-unaware pull parser to
 * parseXMLAndStoreIt, which dispatches every key-value pair it recognizes to a setter on wmData in
 * one pass. getTextWatermarkData returns that object, and parsingComplete tells whether the pass
 * reached the end of the document.
 */
package com.melrinix.iwatermarkpluslib.utils;

import android.content.Context;
import android.util.Log;

import com.melrinix.iwatermarkpluslib.datacontainer.TextWatermarkData;

import java.io.File;
import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Text Watermark
 * Methods to parse the IWK file.
 */

public class TextIwk4XmlParser {
    private String pathString = null;
    private XmlPullParserFactory xmlFactoryObject;
    /**
     * Filled in place by parseXMLAndStoreIt; keys absent from the file leave the matching fields
     * untouched.
     */
    public TextWatermarkData wmData = new TextWatermarkData();
    /**
     * Starts true and is set false only after a pass ends at END_DOCUMENT without an exception;
     * volatile so a polling thread sees the write.
     */
    public volatile boolean parsingComplete = true;
    Context context;
    /**
     * Only stores the path and context; no file is read until fetchXML.
     */
    public TextIwk4XmlParser(Context context, String pathString) {
        this.pathString = pathString;
        this.context = context;
    }


    /**
     * Every value is passed on as a string, including numbers and booleans. Two values are kept:
     * text, the last content read inside an element, and previousNode, the text current at the
     * previous end tag. At each end tag previousNode is looked up as a key and text is stored
     * under it. Example: a key holding opacity, then a real holding 0.5. The first end tag sets
     * previousNode to opacity, and the second calls setOpacity with 0.5 and makes 0.5 the next
     * candidate key.
     */
    public void parseXMLAndStoreIt(XmlPullParser myParser) {
        int event;
        String text=null;
        // Name of the most recent tag; only the start-tag check below reads it.
        String startTag=null;
        // -1 means no end tag has been seen yet; the first end tag replaces it without any
        // dispatch.
        String previousNode="-1";
        // True from an end tag until the next start tag, so whitespace between elements never
        // replaces text.
        boolean  isEndTag = true;

        try {
            event = myParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event){
                    case XmlPullParser.START_TAG:
                        isEndTag = false;
                        // Names are compared exactly here, so elements spelled True or FALSE are
                        // not turned into values.
                        startTag = myParser.getName();
                        // An empty true or false element holds its value in its name
                        if (startTag.equals("true") || startTag.equals("false")) text = startTag;
                        break;

                    case XmlPullParser.END_TAG:
                        isEndTag = true;
                        startTag = myParser.getName();
                        // The text of a key element names the value that follows it
                        if(previousNode.equalsIgnoreCase("-1")) {
                            previousNode =text;
                            break;
                        }

                        // Matching is whole-string, ignoring case, so dropshadow and
                        // dropshadowRadius never collide whatever the branch order. Example: after
                        // a key holding Enabled, an empty true element sets text to true at its
                        // start tag, so its end tag calls setEnabled with true.
                        if(!previousNode.equalsIgnoreCase(text)) {

                            if (previousNode.equalsIgnoreCase("WMType")) {
                                wmData.setWMType(text);
                            } else if (previousNode.equalsIgnoreCase("ArcTextRadius")) {
                                wmData.setArcTexRadius(text);
                            } else if (previousNode.equalsIgnoreCase("TextSizeMetrics")) {
                                wmData.setTextSizeMetrics(text);
                            } else if (previousNode.equalsIgnoreCase("FlipText")) {
                                wmData.setFlipText(text);
                            } else if (previousNode.equalsIgnoreCase("TextEffect")) {
                                wmData.setTextEffect(text);
                            }  else if (previousNode.equalsIgnoreCase("InnerCircleColorRGBA")) {
                                wmData.setInnerCircleColorRGBA(text);
                            } else if (previousNode.equalsIgnoreCase("HorizontalPosition")) {
                                wmData.setHorizontalPosition(text);
                            } else if (previousNode.equalsIgnoreCase("VerticalPosition")) {
                                wmData.setVerticalPosition(text);
                            }else if (previousNode.equalsIgnoreCase("EmbeddedHTMLSummary")) {
                                wmData.setEmbeddedHTMLSummary(text);
                            }else if (previousNode.equalsIgnoreCase("Enabled")) {
                                wmData.setEnabled(text);
                            }else if (previousNode.equalsIgnoreCase("ID")) {
                                wmData.setID(text);
                            }else if (previousNode.equalsIgnoreCase("LastModified")) {
                                wmData.setLastModified(text);
                            }else if (previousNode.equalsIgnoreCase("Name")) {
                                wmData.setName(text);
                            }else if (previousNode.equalsIgnoreCase("ReadOnly")) {
                                wmData.setReadOnly(text);
                            }else if (previousNode.equalsIgnoreCase("Shared")) {
                                wmData.setShared(text);
                            }else if (previousNode.equalsIgnoreCase("Software")) {
                                wmData.setSoftware(text);
                            }else if (previousNode.equalsIgnoreCase("SoftwareOS")) {
                                wmData.setSoftwareOS(text);
                            }else if (previousNode.equalsIgnoreCase("CGBlendMode")) {
                                wmData.setCGBlendMode(text);
                            }else if (previousNode.equalsIgnoreCase("backgroundColorRGBA")) {
                                // Color values like this one are stored as raw strings; no
                                // conversion happens in this parser.
                                wmData.setBackgroundColorRGBA(text);
                            }else if (previousNode.equalsIgnoreCase("cornerRadius")) {
                                wmData.setCornerRadius(text);
                            }else if (previousNode.equalsIgnoreCase("dropshadowColorRGBA")) {
                                wmData.setDropshadowColorRGBA(text);
                                // Logs each drop shadow color read, under the iWatermark+ tag at
                                // debug level.
                                Log.d("iWatermark+","dropshadowColorRGBA=" + text);
                            }else if (previousNode.equalsIgnoreCase("dropshadowDirection")) {
                                wmData.setDropshadowDirection(text);
                            }else if (previousNode.equalsIgnoreCase("dropshadow")) {
                                wmData.setDropshadow(text);
                            }else if (previousNode.equalsIgnoreCase("dropshadowRadius")) {
                                wmData.setDropshadowRadius(text);
                            }else if (previousNode.equalsIgnoreCase("effect")) {
                                wmData.setEffect(text);
                            }else if (previousNode.equalsIgnoreCase("foregroundColorRGBA")) {
                                wmData.setForegroundColorRGBA(text);
                            }else if (previousNode.equalsIgnoreCase("frameThickness")) {
                                wmData.setFrameThickness(text);
                            }else if (previousNode.equalsIgnoreCase("location")) {
                                wmData.setLocation(text);
                            }else if (previousNode.equalsIgnoreCase("mode")) {
                                wmData.setMode(text);
                            }else if (previousNode.equalsIgnoreCase("locationUnits")) {
                                wmData.setLocationUnits(text);
                            }else if (previousNode.equalsIgnoreCase("offsetX")) {
                                wmData.setOffsetX(text);
                            }else if (previousNode.equalsIgnoreCase("offsetY")) {
                                wmData.setOffsetY(text);
                            }else if (previousNode.equalsIgnoreCase("percentX")) {
                                wmData.setPercentX(text);
                            }else if (previousNode.equalsIgnoreCase("percentY")) {
                                wmData.setPercentY(text);
                            }else if (previousNode.equalsIgnoreCase("isFixedPositionX")) {
                                wmData.setIsFixedPositionX(text);
                            }else if (previousNode.equalsIgnoreCase("isFixedPositionY")) {
                                wmData.setIsFixedPositionY(text);
                            }else if (previousNode.equalsIgnoreCase("onScreenPhotoWidth")) {
                                wmData.setOnScreenPhotoWidth(text);
                            }else if (previousNode.equalsIgnoreCase("onScreenPhotoHeight")) {
                                wmData.setOnScreenPhotoHeight(text);
                            }else if (previousNode.equalsIgnoreCase("opacity")) {
                                wmData.setOpacity(text);
                            }else if (previousNode.equalsIgnoreCase("outlineColorRGBA")) {
                                wmData.setOutlineColorRGBA(text);
                            }else if (previousNode.equalsIgnoreCase("outlineThickness")) {
                                wmData.setOutlineThickness(text);
                            }else if (previousNode.equalsIgnoreCase("repeat")) {
                                wmData.setRepeat(text);
                            }else if (previousNode.equalsIgnoreCase("rotation")) {
                                wmData.setRotation(text);
                            }else if (previousNode.equalsIgnoreCase("scale")) {
                                wmData.setScale(text);
                            }else if (previousNode.equalsIgnoreCase("scaleType")) {
                                wmData.setScaleType(text);
                            }else if (previousNode.equalsIgnoreCase("string")) {
                                wmData.setString(text);
                            }else if (previousNode.equalsIgnoreCase("string_NNCoder")) {
                                wmData.setString_NNCoder(text);
                            }else if (previousNode.equalsIgnoreCase("string_RTF")) {
                                wmData.setString_RTF(text);
                            }else if (previousNode.equalsIgnoreCase("string_UTF8TEXT")) {
                                wmData.setString_UTF8TEXT(text);
                            }else if (previousNode.equalsIgnoreCase("textFontName")) {
                                wmData.setTextFontName(text);
                            }else if (previousNode.equalsIgnoreCase("textFontSize")) {
                                wmData.setTextFontSize(text);
                            }else if (previousNode.equalsIgnoreCase("kWmkEmbeddedPreview")) {
                                wmData.setKWmkEmbeddedPreview(text);
                            }else if (previousNode.equalsIgnoreCase("version")) {
                                wmData.setVersion(text);
                            }

                        }

                        // Unchanged text means the end tag closed no new content, as for an empty
                        // string element or the closing dict after a value. previousNode then
                        // becomes an empty string, which matches no key, and the next key element
                        // sets it afresh.
                        if (previousNode.equalsIgnoreCase(text)) {
                            previousNode = "";
                        } else {
                            previousNode =text;
                        }

                        break;

                    case XmlPullParser.TEXT:

                        // Text read after an end tag is ignored, so text keeps the last element
                        // content.
                        if(!isEndTag) {
                            text = myParser.getText();

                        }
                        break;

                }
                event = myParser.next();
            }

            parsingComplete = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh factory and parser on each call and closes the stream once parsing returns;
     * exceptions are printed and not rethrown.
     */
    public void fetchXML() {
        try {

            File myFile = new File(pathString);
            FileInputStream fis = new FileInputStream(myFile);

             xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();

            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the encoding from the stream.
            myparser.setInput(fis, null);

            parseXMLAndStoreIt(myparser);
            fis.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns the same instance that parsing fills, so read it after fetchXML.
     */
    public TextWatermarkData getTextWatermarkData() {
        return wmData;
    }

}
