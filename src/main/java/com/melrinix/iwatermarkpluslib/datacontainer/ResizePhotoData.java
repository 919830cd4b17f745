/*
 * Holds a photo's resize settings (square flag, zoom, width, height, offsets and mirror flags) as
 * strings, plus an int background colour. writeIwk4File writes them to a file as an XML property
 * list of key and string pairs, and the colour is the one field converted on output. setData
 * copies the geometry and colour from another instance and logs them. reset restores the declared
 * values. loadedFile is kept in memory only.
 */
package com.melrinix.iwatermarkpluslib.datacontainer;

import android.graphics.Color;
import android.util.Log;
import android.util.Xml;

import com.melrinix.iwatermarkpluslib.utils.Iwk4Helper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class ResizePhotoData {

	/**
	 * Written under the WMType key; setData does not copy it, so each object keeps its own type.
	 */
	String		wmType 				= "resizePhoto";	//		Default. 
	String		name 				= "";
	public String		loadedFile			= "";				//		"" only saved in the class
	String		graphicsPath		= "";				//		"" empty
	/**
	 * Stored and written as the text "true" or whatever string a caller sets; nothing here parses
	 * or checks it.
	 */
	String		isSquare 			= "true";			//		Whether the photo is square
	String		zoom 				= "100";			//		Photo zoom
	/**
	 * Width and height start empty, and an unset value is written to the file as an empty string.
	 */
	String 		width 				= "";				//		Photo width
	String 		height 				= "";				//		Photo height
	String 		hOffset 			= "0";				//		Photo HORIZONTAL offset
	String 		vOffset 			= "0";				//		Photo VERTICAL offset
	
	/**
	 * Mirror flags are strings, "0" by default, written out without any check of their value.
	 */
	String 		verticalMirror 		= "0";
	String 		horizontalMirror	= "0";
	
	/**
	 * Color.rgb sets alpha to 255, so the default is opaque black, 0xFF000000.
	 */
	int 		bgColor = Color.rgb(0, 0, 0); 		// Colour of the background. 


	/**
	 * setData leaves it as it is; reset sets it back to "V4.1".
	 */
	String		version 			= "V4.1";
	
	
	public void setWMType(String wmType) {
		this.wmType = wmType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGraphicsPath(String graphicsPath) {
		this.graphicsPath = graphicsPath;
	}

	public void setIsSquare(String isSquare) {
		this.isSquare = isSquare;
	}

	public void setZoom(String zoom) {
		this.zoom = zoom;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setHOffset(String hOffset) {
		this.hOffset = hOffset;
	}

	public void setVOffset(String vOffset) {
		this.vOffset = vOffset;
	}

	public void setVerticalMirror(String verticalMirror) {
		this.verticalMirror = verticalMirror;
	}

	public void setHorizontalMirror(String horizontalMirror) {
		this.horizontalMirror = horizontalMirror;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	
	public String getWMType() {
		return wmType;
	}

	public String getName() {
		return name;
	}

	public String getGraphicsPath() {
		return graphicsPath;
	}


	public String getIsSquare() {
		return isSquare;
	}

	public String getZoom() {
		return zoom;
	}

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}

	public String getHOffset() {
		return hOffset;
	}

	public String getVOffset() {
		return vOffset;
	}

	public String getVerticalMirror() {
		return verticalMirror;
	}

	public String getHorizontalMirror() {
		return horizontalMirror;
	}

	public int getBgColor() {
		return bgColor;
	}

	public String getVersion() {
		return version;
	}


	public boolean writeIwk4File(String filePath) {

		// The dict holds these keys in order: WMType, Name, GraphicsPath, IsSquare, Zoom, Width,
		// Height, HOffset, VOffset, VerticalMirror, HorizontalMirror, BgColorRGBA and Version.
		// Each key precedes a string element, e.g. the defaults give
		// <key>Zoom</key><string>100</string>.
		try {
			// The file is opened once the XML is built, so a failure leaves an existing file as it
			// was. Errors are logged, and false is returned.
//			Creates an Xml serializer to do the hard work for us 
			XmlSerializer xmlSerializer = Xml.newSerializer();

//			A StringWriter will capture the serializers efforts		
			StringWriter writer = new StringWriter();
			// Output goes to memory and is read back as one string after flush.
			xmlSerializer.setOutput(writer);

//			Writes a general XML header to the StringWriter
			xmlSerializer.startDocument("UTF-8", true);
					
			xmlSerializer.startTag("", "plist");
			xmlSerializer.attribute("", "version", "1.0");

			xmlSerializer.startTag("", "dict");

			xmlSerializer.startTag("", "key");
			xmlSerializer.text("WMType");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(wmType);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("Name");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(name);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("GraphicsPath");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(graphicsPath);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("IsSquare");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(isSquare);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("Zoom");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(zoom);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("Width");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(width);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("Height");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(height);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("HOffset");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(hOffset);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("VOffset");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(vOffset);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("VerticalMirror");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(verticalMirror);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("HorizontalMirror");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(horizontalMirror);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("BgColorRGBA");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			// The int colour is turned into text by Iwk4Helper.toIwk4Color before writing.
			xmlSerializer.text(Iwk4Helper.toIwk4Color(bgColor));
			xmlSerializer.endTag("", "string");

			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("Version");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(version);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.endTag("", "dict");

			xmlSerializer.endTag("", "plist");

			xmlSerializer.endDocument();

//			Write the XML data to the StringWriter
			xmlSerializer.flush();

//			convert the writer data to a string
			String dataWrite = writer.toString();

//			write the string to the file
			try (FileOutputStream fos = new FileOutputStream(filePath)) {
				// getBytes uses the platform default charset, UTF-8 on Android, matching the
				// header. The try-with-resources closes the stream, and errors from write or close
				// reach the IOException handler.
				fos.write(dataWrite.getBytes());
			}
			// Reached only after the bytes are written and the stream is closed.
			return true;
		} catch (FileNotFoundException e) {
			// Must come before the IOException handler, its parent, to be reached; it covers a
			// path that cannot be opened for writing.
			e.printStackTrace();	
			Log.d("iWatermark+","FileNotFoundException="+ e.getMessage());
		} catch (IllegalArgumentException e) {
			// The serializer raises these two for a bad argument or a call in the wrong state.
			e.printStackTrace();
				Log.d("iWatermark+","IllegalArgumentException="+ e.getMessage());
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.d("iWatermark+","IllegalStateException="+ e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("iWatermark+","IOException="+ e.getMessage());
		}
		return false;
	}
	
	/**
	 * Copies every field except wmType, loadedFile and version, so the receiving object keeps its
	 * own type, file and format version.
	 */
	public void setData(ResizePhotoData data) {
		
		name 				= data.getName();
		graphicsPath 		= data.getGraphicsPath();
		isSquare 			= data.getIsSquare();
		zoom 				= data.getZoom();
		width 				= data.getWidth();
		height 				= data.getHeight();
		hOffset 			= data.getHOffset();
		vOffset 			= data.getVOffset();
		verticalMirror 		= data.getVerticalMirror();
		horizontalMirror	= data.getHorizontalMirror();
		bgColor				= data.getBgColor();
		
		// Logs the copied geometry and mirror values at debug level under the iWatermark+ tag.
		Log.d("iWatermark+", "zoom=" +zoom+ " width=" +width+ " height=" +height+ " hOffset=" +hOffset+ " vOffset=" +vOffset+ " verticalMirror=" +verticalMirror+ " horizontalMirror=" + horizontalMirror);
		
	}
	
	/**
	 * Restores the same values as the field initializers, so a reset object writes the same file
	 * as a newly built one.
	 */
	public void reset() {
		
		wmType 				= "resizePhoto";	//		Default. 
		name				= "";
		loadedFile			= "";				//		loadedFile="" only saved in the class
		graphicsPath		= "";				//		graphicsPath="" empty
		isSquare 			= "true";			//		Whether the photo is square
		zoom 				= "100";			//		Photo zoom
		width 				= "";				//		Photo width
		height 				= "";				//		Photo height
		hOffset 			= "0";				//		Photo HORIZONTAL offset
		vOffset 			= "0";				//		Photo VERTICAL offset
		verticalMirror 		= "0";
		horizontalMirror	= "0";
		bgColor		 		= Color.rgb(0, 0, 0); 		// Colour of the background. 

		version 			= "V4.1";
		
	}
	
}
