/*
 * Reads a watermark description file into one GraphicWatermarkData by treating the XML as a flat
 * run of key and value elements, as in a property list. fetchXML opens the file at the constructor
 * path and hands a pull parser to parseXMLAndStoreIt. That method keeps the last element text and,
 * at a closing tag, stores the current text under the key named by the text before it. Results are
 * read afterwards from wmData or getGraphicWatermarkData, which give the same object that parsing
 * filled.
 */
package com.melrinix.iwatermarkpluslib.utils;

import android.content.Context;
import android.util.Log;

import com.melrinix.iwatermarkpluslib.datacontainer.GraphicWatermarkData;

import java.io.File;
import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class GraphicIwk4XmlParser
{
 private  XmlPullParserFactory xmlFactoryObject;
 private String pathString = null;
 /**
  * Set when element text reads imbedded, ignoring case; while set, the next closing string and
  * data tags are stored as the embedded string and data.
  */
 boolean imbedded=false;
 public  GraphicWatermarkData wmData=new GraphicWatermarkData();
 /**
  * Starts true and turns false only when the loop reaches the end of the document, so an exception
  * leaves it true. It is volatile so that a change is seen from other threads.
  */
 public volatile boolean parsingComplete = true;
 Context context;

 public GraphicIwk4XmlParser(Context context, String path){
    this.pathString = path;
    this.context=context;
 }

 public void parseXMLAndStoreIt(XmlPullParser myParser) {
  String text = null;
  // "-1" marks that no node has been seen yet
  String previousNode = "-1";
  try {
	   // Tracks whether the parser is between a closing tag and the next opening tag, so
	   // whitespace text between elements does not overwrite text.
	   boolean endTag=true;
       int event = myParser.getEventType();

       String name=null;
       while (event != XmlPullParser.END_DOCUMENT) {

         switch (event){
          case XmlPullParser.START_TAG:
        	  endTag=false;
        	name=myParser.getName();
        	// An empty true or false element holds its value in its name
        	if (name.equals("true") || name.equals("false")) text = name;
        	break;
          case XmlPullParser.TEXT:
              if (!endTag){
               text = myParser.getText();
               if (text.equalsIgnoreCase("imbedded")) imbedded=true;
              }
             break;

          // On a closing tag, previousNode holds the text of the element before, which acts as the
          // key, and text holds this element's value. For key WMType followed by string Graphic,
          // closing the key sets previousNode to WMType, then closing the string calls setWMType
          // with Graphic.
          case XmlPullParser.END_TAG:
        	  endTag=true;
        	  name=myParser.getName();
        	  
        	  // The first closing tag has no key before it, so its text only becomes previousNode.
        	  if (previousNode.equalsIgnoreCase("-1")){
        		  previousNode=text;
        		  break;
        	  }
        	  
        	  // A value equal to its key is not stored. An empty element is handled the same way,
        	  // because it fires no TEXT event and so still carries the key's text.
        	  if (!(previousNode.equalsIgnoreCase(text))){
        		  
        		// The embedded checks come before the key lookup, so while imbedded is set a
        		// closing string tag is stored as the embedded string whatever key precedes it.
        		if (imbedded && name.equalsIgnoreCase("string")){
        		   	wmData.setImbeddedString(text);
        		}  else if (imbedded && name.equalsIgnoreCase("data")){
        			wmData.setImbeddedData(text);
        			// Clearing the flag after the data element sends later values back to the key
        			// lookup.
        			imbedded=false;
     		  
        		} else if(previousNode.equalsIgnoreCase("WMType")) { 		 
	   		   	   wmData.setWMType(text);
	   		   	   
	   		   }else if(previousNode.equalsIgnoreCase("QRcodeText")) { 		 
		   		   	   wmData.setQRcodeText(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("TintColorRGBA")) { 		 
		   		   	   wmData.setTintColorRGBA(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("Contrast")) { 		 
		   		   	   wmData.setContrast(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("TextSizeMetrics")) { 		 
		   		   	   wmData.setTextSizeMetrics(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("MirrorHorizontal")) { 		 
		   		   	   wmData.setMirrorHorizontal(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("MirrorVertical")) { 		 
		   		   	   wmData.setMirrorVertical(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("HorizontalPosition")) { 		 
		   		   	   wmData.setHorizontalPosition(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("VerticalPosition")) { 		 
		   		   	   wmData.setVerticalPosition(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("EmbeddedHTMLSummary")) { 		 
		   		   	   wmData.setEmbeddedHTMLSummary(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("Enabled")) { 		 
		   		   	   wmData.setEnabled(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("ID")) { 		 
		   		   	   wmData.setID(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("LastModified")) { 		 
		   		   	   wmData.setLastModified(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("Name")) { 		 
		   		   	   wmData.setName(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("ReadOnly")) { 		 
		   		   	   wmData.setReadOnly(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("Shared")) { 		 
		   		   	   wmData.setShared(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("Software")) { 		 
		   		   	   wmData.setSoftware(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("SoftwareOS")) { 		 
		   		   	   wmData.setSoftwareOS(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("CGBlendMode")) { 		 
		   		   	   wmData.setCGBlendMode(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("backgroundColorRGBA")) { 		 
		   		   	   wmData.setBackgroundColorRGBA(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("borderColorRGBA")) { 		 
		   		   	   wmData.setBorderColorRGBA(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("cornerRadius")) { 		 
		   		   	   wmData.setCornerRadius(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("dropshadowColorRGBA")) { 		 
		   		   	   wmData.setDropshadowColorRGBA(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("dropshadowDirection")) { 		 
		   		   	   wmData.setDropshadowDirection(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("dropshadow")) { 		 
		   		   	   wmData.setDropshadow(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("dropshadowRadius")) { 		 
		   		   	   wmData.setDropshadowRadius(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("effect")) { 		 
		   		   	   wmData.setEffect(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("frameThickness")) { 		 
		   		   	   wmData.setFrameThickness(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("graphicsHeight")) { 		 
		   		   	   wmData.setGraphicsHeight(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("graphicsPath")) { 
		   		 
		   		   	   Log.d("iWatermark+","read graphicsPath="+text);
		   		   	   wmData.setGraphicsPath(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("graphicsWidth")) { 		 
		   		   	   wmData.setGraphicsWidth(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("location")) { 		 
		   		   	   wmData.setLocation(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("mode")) { 		 
		   		   	   wmData.setMode(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("locationUnits")) { 		 
		   		   	   wmData.setLocationUnits(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("offsetX")) { 		 
		   		   	   wmData.setOffsetX(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("offsetY")) { 		 
		   		   	   wmData.setOffsetY(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("opacity")) { 		 
		   		   	   wmData.setOpacity(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("percentX")) { 		 
		   		   	   wmData.setPercentX(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("percentY")) { 		 
		   		   	   wmData.setPercentY(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("isFixedPositionX")) { 		 
		   		   	   wmData.setIsFixedPositionX(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("isFixedPositionY")) { 		 
		   		   	   wmData.setIsFixedPositionY(text);

		   		   }else if(previousNode.equalsIgnoreCase("onScreenPhotoWidth")) {
		   			   wmData.setOnScreenPhotoWidth(text);

		   		   }else if(previousNode.equalsIgnoreCase("onScreenPhotoHeight")) {
		   			   wmData.setOnScreenPhotoHeight(text);

		   		   }else if(previousNode.equalsIgnoreCase("outlineColorRGBA")) { 		 
		   		   	   wmData.setOutlineColorRGBA(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("outlineThickness")) { 		 
		   		   	   wmData.setOutlineThickness(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("repeat")) { 		 
		   		   	   wmData.setRepeat(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("rotation")) { 		 
		   		   	   wmData.setRotation(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("scale")) { 		 
		   		   	   wmData.setScale(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("scaleType")) { 		 
		   		   	   wmData.setScaleType(text);
		   		   	   
		   		   }else if(previousNode.equalsIgnoreCase("kWmkEmbeddedPreview")) { 		 
		   		   	   wmData.setKWmkEmbeddedPreview(text);
		   		   
		   		   }else if(previousNode.equalsIgnoreCase("version")) {

		   			   wmData.setVersion(text);

		   		   }

        	  }
        	  
        	   // Resetting to empty after a repeated text stops a skipped key from pairing with
        	   // the next element. With key Name followed by an empty string element, previousNode
        	   // becomes empty, so the following key's text is not stored as the Name value.
        	   if (!previousNode.equalsIgnoreCase(text)){
           	    previousNode=text;
        	   }else previousNode="";

        	  break;

         }
         event = myParser.next();
        }
        parsingComplete = false;
       }
      catch (Exception e) {
       e.printStackTrace();
      }
 }

 /**
  * Parses the file at the constructor's path with namespace processing off; a null encoding lets
  * the parser detect it from the stream. Errors are printed and leave wmData with whatever was
  * parsed before them.
  */
 public void fetchXML(){
    try {
     File file = new File(pathString);
     FileInputStream fileInputStream = new FileInputStream(file);

     xmlFactoryObject = XmlPullParserFactory.newInstance();
     XmlPullParser myparser = xmlFactoryObject.newPullParser();

     myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
     myparser.setInput(fileInputStream, null);

     parseXMLAndStoreIt(myparser);
     fileInputStream.close();
    } catch (Exception e) {
     e.printStackTrace();
    }
 }
 
 /**
  * Returns the parser's own wmData instance, the same one that parsing filled.
  */
 public GraphicWatermarkData getGraphicWatermarkData(){
	 
	 return wmData;
 } 

}
