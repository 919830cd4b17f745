package com.melrinix.iwatermarkpluslib.datacontainer;

import android.util.Log;
import android.util.Xml;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class StegomarkData {

	String wmType = "stegomark";
	String name = "";
	/**
	 * Not written by writeIwk4File and not copied by setData. Only reset() clears it.
	 */
	public String loadedFile = "";
	String graphicsPath = "";
	String text = "";
	String password = "";
	String version = "V4.1";

	public StegomarkData() {

	}

	public void setWMType(String data) {
		this.wmType = data;
	}

	public void setName(String data) {
		this.name = data;
	}

	public void setGraphicsPath(String data) {
		this.graphicsPath = data;
	}

	public void setText(String data) {
		this.text = data;
	}

	public void setPassword(String data) {
		this.password = data;
	}

	public void setVersion(String data) {
		this.version = data;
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

	public String getText() {
		return text;
	}

	public String getPassword() {
		return password;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * The whole plist is built in memory and then written to the file in one go. Each field
	 * becomes a key element followed by a string element, in the order WMType, Name, GraphicsPath,
	 * Text, Password, Version. Failures are logged, and false is returned.
	 */
	public boolean writeIwk4File(String filePath) {
		try {
			XmlSerializer xmlSerializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			xmlSerializer.setOutput(writer);
			xmlSerializer.startDocument("UTF-8", true);
			xmlSerializer.startTag("", "plist"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.attribute("", "version", "1.0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// A plist dict pairs each key element with the value element right after it, so the
			// pairs must stay adjacent.
			xmlSerializer.startTag("", "dict"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.startTag("", "key"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.text("WMType"); //$NON-NLS-1$
			xmlSerializer.endTag("", "key"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.startTag("", "string"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.text(this.wmType);
			xmlSerializer.endTag("", "string"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.startTag("", "key"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.text("Name"); //$NON-NLS-1$
			xmlSerializer.endTag("", "key"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.startTag("", "string"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.text(this.name);
			xmlSerializer.endTag("", "string"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.startTag("", "key"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.text("GraphicsPath"); //$NON-NLS-1$
			xmlSerializer.endTag("", "key"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.startTag("", "string"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.text(this.graphicsPath);
			xmlSerializer.endTag("", "string"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.startTag("", "key"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.text("Text"); //$NON-NLS-1$
			xmlSerializer.endTag("", "key"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.startTag("", "string"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.text(this.text);
			xmlSerializer.endTag("", "string"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.startTag("", "key"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.text("Password"); //$NON-NLS-1$
			xmlSerializer.endTag("", "key"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.startTag("", "string"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.text(this.password);
			xmlSerializer.endTag("", "string"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.startTag("", "key"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.text("Version"); //$NON-NLS-1$
			xmlSerializer.endTag("", "key"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.startTag("", "string"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.text(this.version);
			xmlSerializer.endTag("", "string"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.endTag("", "dict"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.endTag("", "plist"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlSerializer.endDocument(); // 结束
			xmlSerializer.flush();
			String dataWrite = writer.toString();
			// getBytes() uses the platform default charset, which on Android is UTF-8 and so
			// matches the encoding declared in the header.
			try (FileOutputStream fos = new FileOutputStream(filePath)) {
				fos.write(dataWrite.getBytes());
			}
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.d("iWatermark+", "FileNotFoundException=" + e.getMessage());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.d("iWatermark+", "IllegalArgumentException=" + e.getMessage());
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.d("iWatermark+", "IllegalStateException=" + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("iWatermark+", "IOException=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Copies only name, text, graphics path and password. The type, version and loadedFile keep
	 * this object's values.
	 */
	public void setData(StegomarkData data) {
		this.name = data.getName();
		this.text = data.getText();
		this.graphicsPath = data.getGraphicsPath();
		this.password = data.getPassword();
	}

	public void reset() {
		wmType = "stegomark"; //$NON-NLS-1$
		loadedFile = ""; //$NON-NLS-1$
		graphicsPath = ""; //$NON-NLS-1$
		name = ""; //$NON-NLS-1$
		text = ""; //$NON-NLS-1$
		password = ""; //$NON-NLS-1$
		version = "V4.1"; //$NON-NLS-1$
	}
}
