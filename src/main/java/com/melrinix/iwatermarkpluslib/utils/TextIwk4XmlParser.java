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
    public TextWatermarkData wmData = new TextWatermarkData();
    public volatile boolean parsingComplete = true;
    Context context;
    public TextIwk4XmlParser(Context context, String pathString) {
        this.pathString = pathString;
        this.context = context;
    }


    public void parseXMLAndStoreIt(XmlPullParser myParser) {
        int event;
        String text=null;
        String startTag=null;
        String prevStartTag="-1";
        boolean  isEndTag = true;

        try {
            event = myParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event){
                    case XmlPullParser.START_TAG:
                        isEndTag = false;
                        startTag = myParser.getName();
                        // An empty true or false element holds its value in its name
                        if (startTag.equals("true") || startTag.equals("false")) text = startTag;
                        break;

                    case XmlPullParser.END_TAG:
                        isEndTag = true;
                        startTag = myParser.getName();
                        // The text of a key element names the value that follows it
                        if(prevStartTag.equalsIgnoreCase("-1")) {
                            prevStartTag =text;
                            break;
                        }

                        if(!prevStartTag.equalsIgnoreCase(text)) {

                            if (prevStartTag.equalsIgnoreCase("WMType")) {
                                wmData.setWMType(text);
                            } else if (prevStartTag.equalsIgnoreCase("ArcTextRadius")) {
                                wmData.setArcTexRadius(text);
                            } else if (prevStartTag.equalsIgnoreCase("TextSizeMetrics")) {
                                wmData.setTextSizeMetrics(text);
                            } else if (prevStartTag.equalsIgnoreCase("FlipText")) {
                                wmData.setFlipText(text);
                            } else if (prevStartTag.equalsIgnoreCase("TextEffect")) {
                                wmData.setTextEffect(text);
                            }  else if (prevStartTag.equalsIgnoreCase("InnerCircleColorRGBA")) {
                                wmData.setInnerCircleColorRGBA(text);
                            } else if (prevStartTag.equalsIgnoreCase("HorizontalPosition")) {
                                wmData.setHorizontalPosition(text);
                            } else if (prevStartTag.equalsIgnoreCase("VerticalPosition")) {
                                wmData.setVerticalPosition(text);
                            }else if (prevStartTag.equalsIgnoreCase("EmbeddedHTMLSummary")) {
                                wmData.setEmbeddedHTMLSummary(text);
                            }else if (prevStartTag.equalsIgnoreCase("Enabled")) {
                                wmData.setEnabled(text);
                            }else if (prevStartTag.equalsIgnoreCase("ID")) {
                                wmData.setID(text);
                            }else if (prevStartTag.equalsIgnoreCase("LastModified")) {
                                wmData.setLastModified(text);
                            }else if (prevStartTag.equalsIgnoreCase("Name")) {
                                wmData.setName(text);
                            }else if (prevStartTag.equalsIgnoreCase("ReadOnly")) {
                                wmData.setReadOnly(text);
                            }else if (prevStartTag.equalsIgnoreCase("Shared")) {
                                wmData.setShared(text);
                            }else if (prevStartTag.equalsIgnoreCase("Software")) {
                                wmData.setSoftware(text);
                            }else if (prevStartTag.equalsIgnoreCase("SoftwareOS")) {
                                wmData.setSoftwareOS(text);
                            }else if (prevStartTag.equalsIgnoreCase("CGBlendMode")) {
                                wmData.setCGBlendMode(text);
                            }else if (prevStartTag.equalsIgnoreCase("backgroundColorRGBA")) {
                                wmData.setBackgroundColorRGBA(text);
                            }else if (prevStartTag.equalsIgnoreCase("cornerRadius")) {
                                wmData.setCornerRadius(text);
                            }else if (prevStartTag.equalsIgnoreCase("dropshadowColorRGBA")) {
                                wmData.setDropshadowColorRGBA(text);
                                Log.d("iWatermark+","dropshadowColorRGBA=" + text);
                            }else if (prevStartTag.equalsIgnoreCase("dropshadowDirection")) {
                                wmData.setDropshadowDirection(text);
                            }else if (prevStartTag.equalsIgnoreCase("dropshadow")) {
                                wmData.setDropshadow(text);
                            }else if (prevStartTag.equalsIgnoreCase("dropshadowRadius")) {
                                wmData.setDropshadowRadius(text);
                            }else if (prevStartTag.equalsIgnoreCase("effect")) {
                                wmData.setEffect(text);
                            }else if (prevStartTag.equalsIgnoreCase("foregroundColorRGBA")) {
                                wmData.setForegroundColorRGBA(text);
                            }else if (prevStartTag.equalsIgnoreCase("frameThickness")) {
                                wmData.setFrameThickness(text);
                            }else if (prevStartTag.equalsIgnoreCase("location")) {
                                wmData.setLocation(text);
                            }else if (prevStartTag.equalsIgnoreCase("mode")) {
                                wmData.setMode(text);
                            }else if (prevStartTag.equalsIgnoreCase("locationUnits")) {
                                wmData.setLocationUnits(text);
                            }else if (prevStartTag.equalsIgnoreCase("offsetX")) {
                                wmData.setOffsetX(text);
                            }else if (prevStartTag.equalsIgnoreCase("offsetY")) {
                                wmData.setOffsetY(text);
                            }else if (prevStartTag.equalsIgnoreCase("percentX")) {
                                wmData.setPercentX(text);
                            }else if (prevStartTag.equalsIgnoreCase("percentY")) {
                                wmData.setPercentY(text);
                            }else if (prevStartTag.equalsIgnoreCase("isFixedPositionX")) {
                                wmData.setIsFixedPositionX(text);
                            }else if (prevStartTag.equalsIgnoreCase("isFixedPositionY")) {
                                wmData.setIsFixedPositionY(text);
                            }else if (prevStartTag.equalsIgnoreCase("onScreenPhotoWidth")) {
                                wmData.setOnScreenPhotoWidth(text);
                            }else if (prevStartTag.equalsIgnoreCase("onScreenPhotoHeight")) {
                                wmData.setOnScreenPhotoHeight(text);
                            }else if (prevStartTag.equalsIgnoreCase("opacity")) {
                                wmData.setOpacity(text);
                            }else if (prevStartTag.equalsIgnoreCase("outlineColorRGBA")) {
                                wmData.setOutlineColorRGBA(text);
                            }else if (prevStartTag.equalsIgnoreCase("outlineThickness")) {
                                wmData.setOutlineThickness(text);
                            }else if (prevStartTag.equalsIgnoreCase("repeat")) {
                                wmData.setRepeat(text);
                            }else if (prevStartTag.equalsIgnoreCase("rotation")) {
                                wmData.setRotation(text);
                            }else if (prevStartTag.equalsIgnoreCase("scale")) {
                                wmData.setScale(text);
                            }else if (prevStartTag.equalsIgnoreCase("scaleType")) {
                                wmData.setScaleType(text);
                            }else if (prevStartTag.equalsIgnoreCase("string")) {
                                wmData.setString(text);
                            }else if (prevStartTag.equalsIgnoreCase("string_NNCoder")) {
                                wmData.setString_NNCoder(text);
                            }else if (prevStartTag.equalsIgnoreCase("string_RTF")) {
                                wmData.setString_RTF(text);
                            }else if (prevStartTag.equalsIgnoreCase("string_UTF8TEXT")) {
                                wmData.setString_UTF8TEXT(text);
                            }else if (prevStartTag.equalsIgnoreCase("textFontName")) {
                                wmData.setTextFontName(text);
                            }else if (prevStartTag.equalsIgnoreCase("textFontSize")) {
                                wmData.setTextFontSize(text);
                            }else if (prevStartTag.equalsIgnoreCase("kWmkEmbeddedPreview")) {
                                wmData.setKWmkEmbeddedPreview(text);
                            }else if (prevStartTag.equalsIgnoreCase("version")) {
                                wmData.setVersion(text);
                            }

                        }

                        if (prevStartTag.equalsIgnoreCase(text)) {
                            prevStartTag = "";
                        } else {
                            prevStartTag =text;
                        }

                        break;

                    case XmlPullParser.TEXT:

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

    public void fetchXML() {
        try {

            File myFile = new File(pathString);
            FileInputStream fis = new FileInputStream(myFile);

             xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();

            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            myparser.setInput(fis, null);

            parseXMLAndStoreIt(myparser);
            fis.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public TextWatermarkData getTextWatermarkData() {
        return wmData;
    }

}
