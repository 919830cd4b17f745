/*
 * Holds the settings of one graphic watermark as text and writes them to a file as an XML
 * property-list document. Each field has a default, a setter that stores any string as given, and
 * a getter that returns it; nothing is parsed or checked. writeIwk4File reads the fields directly
 * and emits them in a fixed order: top-level keys in a dict, one dict of item settings inside a
 * WatermarkItems array, then an imbedded array, a preview data entry and a version string. getData
 * instead reads a subset through the getters and returns it as a short one-line summary.
 */
package com.melrinix.iwatermarkpluslib.datacontainer;

import android.util.Log;
import android.util.Xml;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;



/**
 * One instance describes one watermark. Every value is kept as a String so it can go into the XML
 * without conversion. writeIwk4File, not the field, chooses the element type: string, real,
 * integer, date, data or an empty true/false element.
 */
public class GraphicWatermarkData {
	/**
	 * Does nothing. All state comes from the field initializers, so a fresh instance already
	 * writes a complete document filled with the defaults below.
	 */
	public GraphicWatermarkData() {
	}

	// An IWK4 iWatermark Graphics file contains...
	
	String wmType = "graphics";
	/**
	 * Empty by default. An empty value still produces a string element with no text, because
	 * writeIwk4File writes every key unconditionally.
	 */
	String qrcodeText = "";
	String tintColorRGBA = "";
	/**
	 * Written inside a real element, so text set here is expected to be numeric like this default;
	 * no code here converts or validates it.
	 */
	String contrast = "-1";
	/**
	 * Although numeric, this value, both mirror flags and both position values are written as
	 * string elements, not as integer or real elements.
	 */
	String textSizeMetrics = "1";
	String mirrorHorizontal = "0";
	String mirrorVertical = "0";
	String horizontalPosition = "1";
	String verticalPosition = "1";
	String embeddedHTMLSummary = "";
	/**
	 * Works the opposite way from readOnly, shared and repeat. Here the empty default gives a true
	 * element, while for those three it gives false. The match ignores case, so "FALSE" also
	 * switches Enabled off.
	 */
	String enabled = "";
	String iD = "";
	/**
	 * Written into a date element exactly as given. The empty default yields an empty date
	 * element. A property-list date element holds an ISO 8601 timestamp as text, so the caller
	 * must supply it already formatted.
	 */
	String lastModified = "";
	String name = "";
	/**
	 * Written as an empty true element only when it equals "true" ignoring case; any other text,
	 * including the empty default, gives false.
	 */
	String readOnly = "";
	String shared = "";	
	/**
	 * Both software strings are written verbatim under the Software and SoftwareOS keys of the
	 * top-level dict.
	 */
	String software = "iWatermark+";
	String softwareOS = "Android";
	// Dictionary inside the ArrayList "WatermarkItems"...
	String cGBlendMode = "1000";
	/**
	 * Colour values use the text form shown in the defaults: the prefix "RGBA:" followed by four
	 * comma-separated decimals with six places. The writer passes the text through unchanged, so
	 * any other form reaches the file as is.
	 */
	String backgroundColorRGBA = "RGBA:1.000000,1.000000,1.000000,0.000000";
	String borderColorRGBA = "RGBA:1.000000,1.000000,1.000000,0.000000";
	String cornerRadius = "0";
	String dropshadowDirection = "0";
	String dropshadow = "5";
	String dropshadowRadius = "5";
	String dropshadowColorRGBA = "RGBA:0.000000,0.000000,1.000000,0.000000";
	/**
	 * Field initializers run in declaration order, so cGBlendMode already holds its default here
	 * and effect starts with the same text. After construction the two are independent:
	 * setCGBlendMode leaves effect alone, and each is written under its own key.
	 */
	String effect = cGBlendMode;
	String frameThickness = "0.0";
	/**
	 * Empty by default yet written in an integer element, as is graphicsWidth, so unless set the
	 * output contains empty integer elements for both.
	 */
	String graphicsHeight = "";
	/**
	 * Written as a string in the item dict and also reported by getData.
	 */
	String graphicsPath = "";
	String graphicsWidth = "";
	/**
	 * location, mode and locationUnits are all written as integer elements; locationUnits also
	 * appears in getData.
	 */
	String location = "0";
	String mode = "0";
	String locationUnits = "1";
	/**
	 * offsetX and offsetY are written as real elements and both appear in getData. With the
	 * defaults the summary shows offsetX=10 offsetY=10.
	 */
	String offsetX = "10";
	String offsetY = "10";
	String percentX = "0";
	String percentY = "0";
	/**
	 * Despite the flag-like name, the writer puts this and isFixedPositionY into real elements,
	 * not true/false elements, so the default is written as the text 1.
	 */
	String isFixedPositionX = "1";
	String isFixedPositionY = "1";
	/**
	 * Both on-screen size values go into real elements and default to 0.
	 */
	String onScreenPhotoWidth = "0";
	String onScreenPhotoHeight = "0";
	String opacity = "1"; // 1=max opacity
	String outlineColorRGBA = "RGBA:1.000000,1.000000,1.000000,0.000000";
	String outlineThickness = "2.0";
	/**
	 * Read like readOnly: only "true", ignoring case, writes a true element; the empty default
	 * writes false.
	 */
	String repeat = "";
	/**
	 * Empty by default and written in an integer element. getData then shows it as "rotation="
	 * with nothing after the equals sign.
	 */
	String rotation = "";
	/**
	 * Written as a real element, while scaleType beside it goes into an integer element.
	 */
	String scale = "75";
	String scaleType = "1";
	// Array of Data Fields...
	String imbeddedString = "";
	/**
	 * Placed in a data element unchanged, and kWmkEmbeddedPreview is treated the same way. No
	 * encoding happens here, so the text must already be the Base64 that a property-list data
	 * element holds.
	 */
	String imbeddedData = "";
	String kWmkEmbeddedPreview = "";
	// End of this ArrayList 

	String version = "V4.1";

	
	// Methods to Set All of the values of the 'iWatermark Plus Photo File Container"
	
	public void setWMType(String wMType) { wmType = wMType; }
	/**
	 * Each setter stores its argument as given, with no parsing, trimming or range check. Any
	 * conversion is left to whatever reads the written file.
	 */
	public void setQRcodeText(String qRcodeText) { qrcodeText = qRcodeText; }
	public void setTintColorRGBA(String tintColorRGBA) { this.tintColorRGBA = tintColorRGBA; }
	public void setContrast(String contrast) { this.contrast = contrast; }
	public void setTextSizeMetrics(String textSizeMetrics) { this.textSizeMetrics = textSizeMetrics; }
	public void setMirrorHorizontal(String mirrorHorizontal) { this.mirrorHorizontal = mirrorHorizontal; }
	public void setMirrorVertical(String mirrorVertical) { this.mirrorVertical = mirrorVertical; }
	public void setHorizontalPosition(String horizontalPosition) { this.horizontalPosition = horizontalPosition; }
	public void setVerticalPosition(String verticalPosition) { this.verticalPosition = verticalPosition; }
	public void setEmbeddedHTMLSummary(String embeddedHTMLSummary) { this.embeddedHTMLSummary = embeddedHTMLSummary; }
	public void setEnabled(String enabled) { this.enabled = enabled; }
	public void setID(String iD) { this.iD = iD; }
	public void setLastModified(String lastModified) { this.lastModified = lastModified; }
	public void setName(String name) { this.name = name; }
	public void setReadOnly(String readOnly) { this.readOnly = readOnly; }
	public void setShared(String shared) { this.shared = shared; }	
	public void setSoftware(String software) { this.software = software; }
	public void setSoftwareOS(String softwareOS) { this.softwareOS = softwareOS; }
	/**
	 * Changes only the CGBlendMode entry. effect keeps what it held, including the copy taken at
	 * construction.
	 */
	public void setCGBlendMode(String cGBlendMode) { this.cGBlendMode = cGBlendMode; }
	public void setBackgroundColorRGBA(String backgroundColorRGBA) { this.backgroundColorRGBA = backgroundColorRGBA; }
	public void setBorderColorRGBA(String borderColorRGBA) { this.borderColorRGBA = borderColorRGBA; }
	public void setCornerRadius(String cornerRadius) { this.cornerRadius = cornerRadius; }
	public void setDropshadowDirection(String dropshadowDirection) { this.dropshadowDirection = dropshadowDirection; }
	public void setDropshadow(String dropshadow) { this.dropshadow = dropshadow; }
	public void setDropshadowRadius(String dropshadowRadius) { this.dropshadowRadius = dropshadowRadius; }
	public void setDropshadowColorRGBA(String dropshadowColorRGBA) { this.dropshadowColorRGBA = dropshadowColorRGBA; }
	/**
	 * Independent of cGBlendMode; it sets only the value written under the effect key.
	 */
	public void setEffect(String effect) { this.effect = effect; }
	public void setFrameThickness(String frameThickness) { this.frameThickness = frameThickness; }
	public void setGraphicsHeight(String graphicsHeight) { this.graphicsHeight = graphicsHeight; }
	public void setGraphicsPath(String graphicsPath) { this.graphicsPath = graphicsPath; }
	public void setGraphicsWidth(String graphicsWidth) { this.graphicsWidth = graphicsWidth; }
	public void setLocation(String location) { this.location = location; }
	public void setMode(String mode) { this.mode = mode; }
	public void setLocationUnits(String locationUnits) { this.locationUnits = locationUnits; }
	public void setOffsetX(String offsetX) { this.offsetX = offsetX; }
	public void setOffsetY(String offsetY) { this.offsetY = offsetY; }
	public void setPercentX(String percentX) { this.percentX = percentX; }
	public void setPercentY(String percentY) { this.percentY = percentY; }
	public void setIsFixedPositionX(String isFixedPositionX) { this.isFixedPositionX = isFixedPositionX; }
	public void setIsFixedPositionY(String isFixedPositionY) { this.isFixedPositionY = isFixedPositionY; }
	public void setOnScreenPhotoWidth(String onScreenPhotoWidth) { this.onScreenPhotoWidth = onScreenPhotoWidth; }
	public void setOnScreenPhotoHeight(String onScreenPhotoHeight) { this.onScreenPhotoHeight = onScreenPhotoHeight; }
	public void setOpacity(String opacity) { this.opacity = opacity; }
	public void setOutlineColorRGBA(String outlineColorRGBA) { this.outlineColorRGBA = outlineColorRGBA; }
	public void setOutlineThickness(String outlineThickness) { this.outlineThickness = outlineThickness; }
	public void setRepeat(String repeat) { this.repeat = repeat; }
	public void setRotation(String rotation) { this.rotation = rotation; }
	public void setScale(String scale) { this.scale = scale; }
	public void setScaleType(String scaleType) { this.scaleType = scaleType; }
	public void setImbeddedString(String imbeddedString) { this.imbeddedString = imbeddedString; }
	public void setImbeddedData(String imbeddedData) { this.imbeddedData = imbeddedData; }
	public void setKWmkEmbeddedPreview(String kWmkEmbeddedPreview) { this.kWmkEmbeddedPreview = kWmkEmbeddedPreview; }
	/**
	 * Replaces the string written as the final entry of the top-level dict.
	 */
	public void setVersion(String version) { this.version = version; }

	
	// Methods to get All of the values of the 'iWatermark Plus Photo File Container"
	
	public String getWMType() { return wmType; }
	/**
	 * Getters return the stored text as is. writeIwk4File bypasses them and reads the fields
	 * directly, while getData goes through them.
	 */
	public String getQRcodeText() { return qrcodeText; }
	public String getTintColorRGBA() { return tintColorRGBA; }
	public String getContrast() { return contrast; }
	public String getTextSizeMetrics() { return textSizeMetrics; }
	public String getMirrorHorizontal() { return mirrorHorizontal; }
	public String getMirrorVertical() { return mirrorVertical; }
	public String getHorizontalPosition() { return horizontalPosition; }
	public String getVerticalPosition() { return verticalPosition; }
	public String getEmbeddedHTMLSummary() { return embeddedHTMLSummary; }
	public String getEnabled() { return enabled; }
	public String getID() { return iD; }
	public String getLastModified() { return lastModified; }
	public String getName() { return name; }
	public String getReadOnly() { return readOnly; }
	public String getShared() { return shared; }	
	public String getSoftware() { return software; }
	public String getSoftwareOS() { return softwareOS; }
	public String getCGBlendMode() { return cGBlendMode; }
	public String getBackgroundColorRGBA() { return backgroundColorRGBA; }
	public String getBorderColorRGBA() { return borderColorRGBA; }
	public String getCornerRadius() { return cornerRadius; }
	public String getDropshadowDirection() { return dropshadowDirection; }
	public String getDropshadow() { return dropshadow; }
	public String getDropshadowRadius() { return dropshadowRadius; }
	public String getDropshadowColorRGBA() { return dropshadowColorRGBA; }
	public String getEffect() { return effect; }
	public String getFrameThickness() { return frameThickness; }
	public String getLocation() { return location; }
	public String getGraphicsHeight() { return graphicsHeight; }
	public String getGraphicsPath() { return graphicsPath; }
	public String getGraphicsWidth() { return graphicsWidth; }
	public String getMode() { return mode; }
	public String getLocationUnits() { return locationUnits; }
	public String getOffsetX() { return offsetX; }
	public String getOffsetY() { return offsetY; }
	public String getOpacity() { return opacity; }
	public String getPercentX() { return percentX; }
	public String getPercentY() { return percentY; }
	public String getIsFixedPositionX() { return isFixedPositionX; }
	public String getIsFixedPositionY() { return isFixedPositionY; }
	public String getOnScreenPhotoWidth() { return onScreenPhotoWidth; }
	public String getOnScreenPhotoHeight() { return onScreenPhotoHeight; }
	public String getOutlineColorRGBA() { return outlineColorRGBA; }
	public String getOutlineThickness() { return outlineThickness; }
	public String getRepeat() { return repeat; }
	public String getRotation() { return rotation; }
	public String getScale() { return scale; }
	public String getScaleType() { return scaleType; }
	public String getImbeddedString() { return imbeddedString; }
	public String getImbeddedData() { return imbeddedData; }
	public String getKWmkEmbeddedPreview() { return kWmkEmbeddedPreview; }
	public String getVersion() { return version = version; }
	
	
	
	// Method to get some of the values of the 'iWatermark Plus Photo File Container" as a String
	
	public String getData() {
		
		// Builds one line of space-separated name=value pairs for eleven values, read through the
		// getters. Values are concatenated without quoting or escaping, and a null field shows as
		// the text null. With the defaults the tail reads "opacity=1 rotation= scale=75", because
		// rotation is empty.
		String data = "EmbeddedHTMLSummary=" + getEmbeddedHTMLSummary()
		            + " Name=" + getName()
		            + " backgroundColorRGBA=" + getBackgroundColorRGBA()
		            + " dropshadowColorRGBA=" + getDropshadowColorRGBA()
		            + " foregroundColorRGBA"
		            + " locationUnits=" + getLocationUnits()
		            + " graphicsPath=" + getGraphicsPath()
		            + " offsetX=" + getOffsetX()
		            + " offsetY=" + getOffsetY()
		            + " opacity=" + getOpacity()
		            + " rotation=" + getRotation()
		            + " scale=" + getScale()
		            + " string_UTF8TEXT";
		
		return data; 
	}

	

	
	/*
	    How to Write to a '*.iwk4' file...
	*/
	


	///////////// THIS IS THE METHOD TO RUN... QUICK AND EASY 
	public boolean writeIwk4File(String iWatermarkFilePath) {

		// Every failure is caught and only logged under the tag "iWatermark+", and the method then
		// returns false.
		try {
			// The serializer comes from the Android XML utility class. Its text() escapes markup
			// characters such as & and <, so callers need not escape values.
			XmlSerializer xmlWriter = Xml.newSerializer();
			StringWriter writer = new StringWriter();

			// Output must be set before startDocument or any tag call. Everything is written into
			// the in-memory StringWriter.
			xmlWriter.setOutput(writer);

	        //Start Document
	        xmlWriter.startDocument("UTF-8", true);
	        //Open Tag <plist> with attribute "version 1.0"
	        //ns empty means no namespace
	        xmlWriter.startTag("", "plist");
	        // attribute() is only valid directly after startTag and before any text or child tag,
	        // so this call must stay right after plist is opened.
	        xmlWriter.attribute("", "version", "1.0");

	        //Open Tag <dict>
	        xmlWriter.startTag("", "dict");

	        //<key>WMType</key><string> + text + </string>
	        xmlWriter.startTag("", "key");
	        // Every dict entry is a key element followed at once by its value element. Readers
	        // pair them by position, so any pair must be moved or removed as a unit.
	        xmlWriter.text("WMType");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        // Key names are fixed text and do not follow the Java field names; for example, the
	        // field qrcodeText is written under QRcodeText.
	        xmlWriter.text(wmType);
	        xmlWriter.endTag("", "string");

	        //<key>QRcodeText</key><string> + text + </string>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("QRcodeText");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(qrcodeText);
	        xmlWriter.endTag("", "string");

	        //<key>TintColorRGBA</key><string> + text + </string>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("TintColorRGBA");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(tintColorRGBA);
	        xmlWriter.endTag("", "string");

	        //<key>Contrast</key><real> + def Contrast + </real>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("Contrast");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        // The one real-typed entry of the top-level dict. Every other top-level value is a
	        // string, date, data, array or empty boolean element.
	        xmlWriter.text(contrast);
	        xmlWriter.endTag("", "real");


	        //<key>TextSizeMetrics</key><string> + text + </string>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("TextSizeMetrics");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(textSizeMetrics);
	        xmlWriter.endTag("", "string");

	        //<key>MirrorHorizontal</key><string> + text + </string>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("MirrorHorizontal");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(mirrorHorizontal);
	        xmlWriter.endTag("", "string");

	        //<key>MirrorVertical</key><string> + text + </string>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("MirrorVertical");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(mirrorVertical);
	        xmlWriter.endTag("", "string");

	        //<key>HorizontalPosition</key><string> + text + </string>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("HorizontalPosition");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(horizontalPosition);
	        xmlWriter.endTag("", "string");

	        //<key>VerticalPosition</key><string> + text + </string>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("VerticalPosition");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(verticalPosition);
	        xmlWriter.endTag("", "string");


	        //<key>EmbeddedHTMLSummary</key><string> + text + </string>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("EmbeddedHTMLSummary");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(embeddedHTMLSummary);
	        xmlWriter.endTag("", "string");

	        //<key>Enabled</key><true></true>
	        xmlWriter.startTag("", "key");
	        // Enabled is written as true unless enabled is "false".
	        xmlWriter.text("Enabled");
	        xmlWriter.endTag("", "key");
	        // The same expression chooses both the start and the end tag name. The names must
	        // match, which holds because enabled does not change between the two calls.
	        xmlWriter.startTag("", "false".equalsIgnoreCase(enabled) ? "false" : "true");
	        xmlWriter.text("");
	        xmlWriter.endTag("", "false".equalsIgnoreCase(enabled) ? "false" : "true");

	        //<key>ID</key><string> + ID + </string>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("ID");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        // The ID is written as a string exactly as set; the empty default gives an empty
	        // string element.
	        xmlWriter.text(iD);
	        xmlWriter.endTag("", "string");

	        //<key>LastModified</key><date> + text + </date>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("LastModified");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "date");
	        xmlWriter.text(lastModified);
	        xmlWriter.endTag("", "date");

	        //<key>Name</key><string> + text + </string>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("Name");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(name);
	        xmlWriter.endTag("", "string");

	        //<key>ReadOnly</key><false/>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("ReadOnly");
	        xmlWriter.endTag("", "key");
	        // An empty true element when readOnly is "true", else an empty false element, so the
	        // default empty string gives false.
	        xmlWriter.startTag("", "true".equalsIgnoreCase(readOnly) ? "true" : "false");
	        xmlWriter.endTag("", "true".equalsIgnoreCase(readOnly) ? "true" : "false");

	        //<key>Shared</key><false/>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("Shared");
	        xmlWriter.endTag("", "key");
	        // Same pattern as ReadOnly.
	        xmlWriter.startTag("", "true".equalsIgnoreCase(shared) ? "true" : "false");
	        xmlWriter.endTag("", "true".equalsIgnoreCase(shared) ? "true" : "false");

	        //<key>Software</key><string> + text + </string>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("Software");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        // Uses the field directly, so a value changed with setSoftware replaces the default
	        // here.
	        xmlWriter.text(software);
	        xmlWriter.endTag("", "string");

	        //<key>SoftwareOS</key><string> + text + </string>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("SoftwareOS");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(softwareOS);
	        xmlWriter.endTag("", "string");


	        //////////// Start of "WatermarkItems" array /////////


	        //<key>WatermarkItems</key><array> + WatermarkItems + </array>
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("WatermarkItems");
	        xmlWriter.endTag("", "key");
	        // This array receives exactly one dict, the item settings. It is opened on the next
	        // line and closed just before the array end tag.
	        xmlWriter.startTag("", "array");
	        
	        //>(Open) tag  >>(Open) dictionary tag
	        //<key>CGBlendMode</key><integer> + def CGBlendMode + </integer>
	        xmlWriter.startTag("", "dict");
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("CGBlendMode");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "integer");
	        // The effect key later in this dict gets its own integer element, filled from the
	        // separate effect field.
	        xmlWriter.text(cGBlendMode);
	        xmlWriter.endTag("", "integer");

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("backgroundColorRGBA");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(backgroundColorRGBA);
	        xmlWriter.endTag("", "string");

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("borderColorRGBA");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(borderColorRGBA);
	        xmlWriter.endTag("", "string");

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("cornerRadius");
	        xmlWriter.endTag("", "key");
	        // cornerRadius and the three drop-shadow numbers that follow are written as real
	        // elements, although their defaults are whole numbers such as 0 and 5.
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(cornerRadius);
	        xmlWriter.endTag("", "real");

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("dropshadowDirection");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(dropshadowDirection);
	        xmlWriter.endTag("", "real");

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("dropshadow");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(dropshadow);
	        xmlWriter.endTag("", "real");

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("dropshadowRadius");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(dropshadowRadius);
	        xmlWriter.endTag("", "real");

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("dropshadowColorRGBA");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(dropshadowColorRGBA);
	        xmlWriter.endTag("", "string");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("effect");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "integer");
	        // With the defaults, this integer element holds the same text as CGBlendMode, copied
	        // when effect was initialized.
	        xmlWriter.text(effect);
	        xmlWriter.endTag("", "integer");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("frameThickness");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(frameThickness);
	        xmlWriter.endTag("", "real");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("graphicsHeight");
	        xmlWriter.endTag("", "key");
	        // An unset height leaves this integer element empty, and the same holds for
	        // graphicsWidth below.
	        xmlWriter.startTag("", "integer");
	        xmlWriter.text(graphicsHeight);
	        xmlWriter.endTag("", "integer");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("graphicsPath");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(graphicsPath);
	        xmlWriter.endTag("", "string");

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("graphicsWidth");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "integer");
	        xmlWriter.text(graphicsWidth);
	        xmlWriter.endTag("", "integer");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("location");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "integer");
	        xmlWriter.text(location);
	        xmlWriter.endTag("", "integer");

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("mode");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "integer");
	        xmlWriter.text(mode);
	        xmlWriter.endTag("", "integer");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("locationUnits");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "integer");
	        // Written as an integer, unlike the offsets and percentages that follow, which are
	        // real elements.
	        xmlWriter.text(locationUnits);
	        xmlWriter.endTag("", "integer");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("offsetX");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(offsetX);
	        xmlWriter.endTag("", "real");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("offsetY");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(offsetY);
	        xmlWriter.endTag("", "real");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("percentX");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(percentX);
	        xmlWriter.endTag("", "real");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("percentY");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(percentY);
	        xmlWriter.endTag("", "real");

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("isFixedPositionX");
	        xmlWriter.endTag("", "key");
	        // The fixed-position values go into real elements, so "1" is written as the text 1
	        // rather than a true element.
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(isFixedPositionX);
	        xmlWriter.endTag("", "real");
	       
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("isFixedPositionY");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(isFixedPositionY);
	        xmlWriter.endTag("", "real");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("onScreenPhotoWidth");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(onScreenPhotoWidth);
	        xmlWriter.endTag("", "real");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("onScreenPhotoHeight");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(onScreenPhotoHeight);
	        xmlWriter.endTag("", "real");
	       
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("opacity");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        // Written as a real element. The default "1" is the maximum, per the field's own note.
	        xmlWriter.text(opacity);
	        xmlWriter.endTag("", "real");

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("outlineColorRGBA");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        xmlWriter.text(outlineColorRGBA);
	        xmlWriter.endTag("", "string");

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("outlineThickness");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(outlineThickness);
	        xmlWriter.endTag("", "real");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("repeat");
	        xmlWriter.endTag("", "key");
	        // An empty true or false element, as with ReadOnly and Shared.
	        xmlWriter.startTag("", "true".equalsIgnoreCase(repeat) ? "true" : "false");
	        xmlWriter.endTag("", "true".equalsIgnoreCase(repeat) ? "true" : "false");

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("rotation");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "integer");
	        xmlWriter.text(rotation);
	        xmlWriter.endTag("", "integer");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("scale");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "real");
	        xmlWriter.text(scale);
	        // Written as a real element. With the default, the output has 75 here, and scaleType
	        // follows as an integer.
	        xmlWriter.endTag("", "real");
	        
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("scaleType");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "integer");
	        xmlWriter.text(scaleType);
	        xmlWriter.endTag("", "integer");
	        
	        // Closes the single item dict. It must come before the array end tag, because XML end
	        // tags close elements in reverse order of opening.
	        xmlWriter.endTag("", "dict");
	        //>(Close) Array  >>(Close) Dictionary
	        xmlWriter.endTag("", "array");

	        //////////// End of "WatermarkItems" array /////////

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("imbedded");
	        xmlWriter.endTag("", "key");
	        // This array holds exactly two values with no keys, a string and then a data element.
	        // Their order is the only thing that tells them apart.
	        xmlWriter.startTag("", "array");

	        xmlWriter.startTag("", "string");
	        xmlWriter.text(imbeddedString);
	        xmlWriter.endTag("", "string");
	        xmlWriter.startTag("", "data");
	        xmlWriter.text(imbeddedData);
	        // Written unchanged, so an empty default gives an empty data element.
	        xmlWriter.endTag("", "data");

	        xmlWriter.endTag("", "array");

	        xmlWriter.startTag("", "key");
	        xmlWriter.text("kWmkEmbeddedPreview");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "data");
	        xmlWriter.text(kWmkEmbeddedPreview);
	        // Also written unchanged, so the preview text must already be encoded.
	        xmlWriter.endTag("", "data");
			
	        xmlWriter.startTag("", "key");
	        xmlWriter.text("version");
	        xmlWriter.endTag("", "key");
	        xmlWriter.startTag("", "string");
	        // The version string is the last entry of the top-level dict.
	        xmlWriter.text(version);
	        xmlWriter.endTag("", "string");
	        
	        // Closes the top-level dict before plist, mirroring the order in which they were
	        // opened.
	        xmlWriter.endTag("", "dict");
	        xmlWriter.endTag("", "plist");	        
         
	        // endDocument closes any tags still open and flushes the output. The flush call that
	        // follows makes sure all text is in the StringWriter before it is read.
	        xmlWriter.endDocument();
	        xmlWriter.flush();
	     
	        // This string is the complete file content. It is built entirely in memory before the
	        // target path is touched.
	        String dataWrite = writer.toString();
	        // getBytes() uses the platform default charset, which on Android is UTF-8. That
	        // matches the encoding declared in startDocument.
	        // The file is opened only now, so an exception while building the XML leaves an
	        // existing file as it was.
	        try (FileOutputStream iWatermarkFiles = new FileOutputStream(iWatermarkFilePath)) {
	            // FileOutputStream truncates an existing file when it is opened, so the new
	            // content fully replaces the old. try-with-resources closes the stream even if
	            // write throws.
	            iWatermarkFiles.write(dataWrite.getBytes());
	        }
	        // Reached only after the bytes are written and the stream has closed without error.
	        return true;
		} catch (FileNotFoundException e) {
			// Raised when the stream cannot be opened, for example when a parent folder is missing
			// or the path names a directory. It must precede the IOException catch, since it is a
			// subclass, or the later catch would make it unreachable.
			Log.d("iWatermark+", "FileNotFoundException=" + e.getMessage());
		} catch (IllegalArgumentException e) {
			// The serializer raises these runtime exceptions for invalid arguments or for calls
			// made in the wrong order.
			Log.d("iWatermark+", "IllegalArgumentException=" + e.getMessage());
		} catch (IllegalStateException e) {
			Log.d("iWatermark+", "IllegalStateException=" + e.getMessage());
		} catch (IOException e) {
			// Covers write failures from the serializer as well as from writing or closing the
			// file stream.
			Log.d("iWatermark+", "IOException=" + e.getMessage());
		}
		// Reached only through one of the catch blocks. The caller learns only that the write
		// failed, and the reason goes only to the debug log.
		return false;
	} //end of writeIwk4File(String iWatermarkFilePath)
	
	

} // End of GraphicWatermarkData class
