/*
 * Holds the settings of a metadata watermark as strings and writes them to a file as an XML
 * property list of key and string pairs. setData copies the user fields from another instance, and
 * reset puts every field back to its declared value. loadedFile is kept in memory only, since
 * writeIwk4File never writes it.
 */
package com.melrinix.iwatermarkpluslib.datacontainer;

import android.util.Log;
import android.util.Xml;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class MetadataWatermarkData {

	String		wmType 				= "metadata";		//		Default. 
	String		name 				= "";
	public String		loadedFile			= "";				//		"" only saved in the class
	String		graphicsPath		= "";				//		"" empty
	String		author 				= "";
	String		copyRight 			= "";
	String		keywords 			= "";				//		"" empty
	String		comments 			= "";				//		"" empty
	/**
	 * Written under the Version key; setData leaves it as it is, and reset sets it back to "V4.1".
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

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCopyRight(String copyRight) {
		this.copyRight = copyRight;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setComments(String comments) {
		this.comments = comments;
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

	public String getAuthor() {
		return author;
	}

	public String getCopyRight() {
		return copyRight;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getComments() {
		return comments;
	}

	public String getVersion() {
		return version;
	}


	/**
	 * The file is opened once the XML is built. All listed exceptions are logged, and false is
	 * returned.
	 */
	public boolean writeIwk4File(String filePath) {

		try {
//			Creates an Xml serializer to do the hard work for us 
			XmlSerializer xmlSerializer = Xml.newSerializer();

//			A StringWriter will capture the serializers efforts		
			StringWriter writer = new StringWriter();
			// The serializer writes into the StringWriter, whose whole content is read back as one
			// string after flush.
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
			xmlSerializer.text("Author");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(author);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("Copyright");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(copyRight);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("Keywords");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(keywords);
			xmlSerializer.endTag("", "string");
			
			xmlSerializer.startTag("", "key");
			xmlSerializer.text("Comments");
			xmlSerializer.endTag("", "key");
			xmlSerializer.startTag("", "string");
			xmlSerializer.text(comments);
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
				// getBytes uses the platform default charset, which is UTF-8 on Android, matching
				// the header. The try-with-resources closes the stream, and an error from write or
				// close reaches the IOException handler.
				fos.write(dataWrite.getBytes());
			}
			return true;
		} catch (FileNotFoundException e) {
			// This handler must come before the IOException one, its parent, to be reached; it
			// covers a path that cannot be opened for writing.
			e.printStackTrace();	
			Log.d("iWatermark+","FileNotFoundException="+ e.getMessage());
		} catch (IllegalArgumentException e) {
			// The serializer raises these two for a bad argument or a call made in the wrong
			// state.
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
	
	public void setData(MetadataWatermarkData data) {
		
		name = data.getName();
		author = data.getAuthor();
		graphicsPath = data.getGraphicsPath();
		keywords = data.getKeywords();
		copyRight = data.getCopyRight();
		comments = data.getComments();
		
	}
	
	/**
	 * Values match the field initializers, so a reset object writes the same file as a newly built
	 * one.
	 */
	public void reset() {
		
		wmType 				= "metadata";		//		Default. 
		loadedFile			= "";
		graphicsPath		= "";	
		name 				= "";				
		author 				= "";				 
		copyRight 			= "";				 
		keywords 			= "";				
		comments 			= "";				
		version 			= "V4.1";			

		
	}
	
}
