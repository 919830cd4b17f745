/*
 * Holds the settings of one text watermark as strings and saves them as a property-list XML file.
 * Each field starts with a default; callers change fields through the setters and read them
 * through the getters. They then call writeIwk4File with a file path. That method builds the whole
 * document in memory with Android's XmlSerializer, then opens the file and writes it in one go; on
 * failure it logs and returns false. No value is parsed or checked: each string becomes element
 * text, and the element type for each key (string, integer, real, data, date or a true/false
 * element) is fixed inside writeIwk4File.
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
 * A plain mutable holder with no constructor logic. Its fields are package-private, so classes in
 * the same package can read or change them without the accessors. Nothing here is synchronized.
 */
public class TextWatermarkData {

    /**
     * Value of WMType, the first key written into the top-level dict; the default marks the
     * watermark as text.
     */
    String wmType = "text";

    /**
     * These text settings, like the two position fields below, are written into the top-level dict
     * right after WMType and before the WatermarkItems array. Each goes into a string element,
     * even when it holds a number.
     */
    String arcTextRadius = "0";
    String textSizeMetrics = "1";
    String flipText = "0";
    String textEffect = "0";
    /**
     * Colour strings in this class keep an "RGBA:" prefix followed by four comma-separated
     * numbers. The class never parses them, so a value in any other form is written out unchanged.
     */
    String innerCircleColorRGBA = "RGBA:1.000000,1.000000,0.000000,0.000000";

    String horizontalPosition = "1";
    String verticalPosition = "1";
    String embeddedHTMLSummary = "";
    /**
     * Empty by default, which writeIwk4File turns into a true element, because only a
     * case-insensitive "false" produces false.
     */
    String enabled = "";
    String iD = "";
    /**
     * Written as the text of a date element exactly as stored. No date formatting happens here, so
     * the empty default gives an empty date element.
     */
    String lastModified = "";
    String name = "";
    /**
     * Like shared and repeat, this is stored as text but written as a boolean element. That
     * element is true only for a case-insensitive "true", so the empty default writes false.
     */
    String readOnly = "";
    String shared = "";
    /**
     * These two defaults reach the file as they are unless replaced through their setters.
     */
    String software = "iWatermark+";
    String softwareOS = "Android";


    //  <array>
    //    <dict>
    String cGBlendMode = "1000";
    /**
     * The fields from cGBlendMode through textFontSize are written inside the single dict of the
     * WatermarkItems array, in the order they are declared here.
     */
    String backgroundColorRGBA = "RGBA:1.000000,1.000000,1.000000,0.000000";
    String borderColorRGBA = "RGBA:1.000000,1.000000,1.000000,0.000000";
    String cornerRadius = "0";
    String dropshadowDirection = "0";
    /**
     * The dropshadow numbers and cornerRadius are written into real elements. Plain integers such
     * as "5" go in without a decimal point, because the text is copied, not converted.
     */
    String dropshadow = "5";
    String dropshadowRadius = "5";
    String dropshadowColorRGBA = "RGBA:0.000000,0.000000,1.000000,0.000000";
    /**
     * Takes cGBlendMode's initial value when the object is built, so both fields start as "1000".
     * A later setCGBlendMode call leaves effect unchanged; effect has its own setter and its own
     * key in the file.
     */
    String effect = cGBlendMode;
    String foregroundColorRGBA = "RGBA:1.000000,0.000000,0.000000,1.000000";
    /**
     * Numbers are kept as strings. writeIwk4File picks integer or real per key, so a value like
     * "0.0" set on an integer key would still go into an integer element as typed.
     */
    String frameThickness = "0.0";
    String location = "0";
    String mode = "0";
    String locationUnits = "1";
    /**
     * offsetX, offsetY, percentX and percentY are all written as reals; by default the offsets are
     * 10 and the percents 0.
     */
    String offsetX = "10";
    String offsetY = "10";
    String percentX = "0";
    String percentY = "0";
    /**
     * Although they are used as flags, these two fields are written into real elements, so the
     * default "1" appears as a real of 1.
     */
    String isFixedPositionX = "1";
    String isFixedPositionY = "1";
    /**
     * Zero until a caller sets the on-screen photo size; both are written as reals.
     */
    String onScreenPhotoWidth = "0";
    String onScreenPhotoHeight = "0";
    String opacity = "1";
    String outlineColorRGBA = "RGBA:1.000000,1.000000,1.000000,0.000000";
    String outlineThickness = "2.0";
    /**
     * Empty by default, so repeat is written as a false element.
     */
    String repeat = "";
    /**
     * Empty by default and written into an integer element, so an unset rotation gives an integer
     * element with no text.
     */
    String rotation = "";
    /**
     * Written as a real; the default is 75.
     */
    String scale = "75";
    String scaleType = "1";
    /**
     * string and string_NNCoder, like kWmkEmbeddedPreview, go into data elements as given. The
     * serializer only escapes XML characters, so binary content has to be set already in text form
     * such as Base64.
     */
    String string = "";
    String string_NNCoder = "";
    /**
     * string_RTF and string_UTF8TEXT, unlike the two fields above, go into plain string elements.
     */
    String string_RTF = "";
    String string_UTF8TEXT = "";
    /**
     * textFontName goes into a string element and textFontSize into a real; both are empty by
     * default, giving empty elements.
     */
    String textFontName = "";
    String textFontSize = "";
    //    </dict>
    //  </array>

    String kWmkEmbeddedPreview = "";
    /**
     * The last key written into the file.
     */
    String version = "V4.1";

    /**
     * Each setter stores its argument as given, with no check for null, empty text or format; the
     * value reaches the file unchanged.
     */
    public void setWMType(String WMType) {
        wmType = WMType;
    }

    /**
     * Stores into arcTextRadius, which getArcTextRadius reads back.
     */
    public void setArcTexRadius(String arcTexRadius) {
        arcTextRadius = arcTexRadius;
    }

    public void setEmbeddedHTMLSummary(String embeddedHTMLSummary) {
        this.embeddedHTMLSummary = embeddedHTMLSummary;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    /**
     * The value is written as a string under the key ID.
     */
    public void setID(String ID) {
        iD = ID;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReadOnly(String readOnly) {
        this.readOnly = readOnly;
    }

    public void setShared(String shared) {
        this.shared = shared;
    }

    public void setSoftware(String software) {
        this.software = software;
    }

    public void setSoftwareOS(String softwareOS) {
        this.softwareOS = softwareOS;
    }

    /**
     * Changes only cGBlendMode; effect keeps whatever it held.
     */
    public void setCGBlendMode(String blendMode) {
        cGBlendMode = blendMode;
    }

    public void setBackgroundColorRGBA(String RGBA) {
        backgroundColorRGBA = RGBA;
    }

    public void setBorderColorRGBA(String RGBA) {
        borderColorRGBA = RGBA;
    }

    public void setCornerRadius(String radius) {
        cornerRadius = radius;
    }

    public void setDropshadowDirection(String dropshadowDirection) {
        this.dropshadowDirection = dropshadowDirection;
    }

    public void setDropshadow(String dropshadow) {
        this.dropshadow = dropshadow;
    }

    public void setDropshadowRadius(String dropshadowRadius) {
        this.dropshadowRadius = dropshadowRadius;
    }

    public void setDropshadowColorRGBA(String RGBA) {
        dropshadowColorRGBA = RGBA;
    }

    /**
     * This colour is written into the top-level dict, while the other colours sit inside the item
     * dict.
     */
    public void setInnerCircleColorRGBA(String RGBA) {
        innerCircleColorRGBA = RGBA;
    }

    /**
     * Both position values are written into the top level as strings.
     */
    public void setHorizontalPosition(String HorizontalPosition) {
        horizontalPosition = HorizontalPosition;
    }

    public void setVerticalPosition(String VerticalPosition) {
        verticalPosition = VerticalPosition;
    }

    /**
     * Sets the value written under the effect key, independent of CGBlendMode.
     */
    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setForegroundColorRGBA(String RGBA) {
        foregroundColorRGBA = RGBA;
    }

    public void setFrameThickness(String thickness) {
        frameThickness = thickness;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setLocationUnits(String locationUnits) {
        this.locationUnits = locationUnits;
    }

    public void setOffsetX(String offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(String offsetY) {
        this.offsetY = offsetY;
    }

    public void setPercentX(String percentX) {
        this.percentX = percentX;
    }

    public void setPercentY(String percentY) {
        this.percentY = percentY;
    }

    /**
     * The flag is written as a real, so "1" and "0" go in as numbers.
     */
    public void setIsFixedPositionX(String isFixedPositionX) {
        this.isFixedPositionX = isFixedPositionX;
    }

    public void setIsFixedPositionY(String isFixedPositionY) {
        this.isFixedPositionY = isFixedPositionY;
    }

    public void setOnScreenPhotoWidth(String onScreenPhotoWidth) {
        this.onScreenPhotoWidth = onScreenPhotoWidth;
    }

    public void setOnScreenPhotoHeight(String onScreenPhotoHeight) {
        this.onScreenPhotoHeight = onScreenPhotoHeight;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public void setOutlineColorRGBA(String outlineColorRGBA) {
        this.outlineColorRGBA = outlineColorRGBA;
    }

    public void setOutlineThickness(String outlineThickness) {
        this.outlineThickness = outlineThickness;
    }

    /**
     * Only a case-insensitive "true" makes repeat true in the file; "1" or "yes" write false.
     */
    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    /**
     * Written into an integer element as typed, so a value like "45.5" still goes into that
     * element unchanged.
     */
    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Written into a data element with no encoding done here.
     */
    public void setString(String string) {
        this.string = string;
    }

    public void setString_NNCoder(String string_NNCoder) {
        this.string_NNCoder = string_NNCoder;
    }

    public void setString_RTF(String string_RTF) {
        this.string_RTF = string_RTF;
    }

    public void setString_UTF8TEXT(String string_UTF8TEXT) {
        this.string_UTF8TEXT = string_UTF8TEXT;
    }

    public void setTextFontName(String textFontName) {
        this.textFontName = textFontName;
    }

    public void setTextFontSize(String textFontSize) {
        this.textFontSize = textFontSize;
    }

    public void setTextSizeMetrics(String textSizeMetrics) {
        this.textSizeMetrics = textSizeMetrics;
    }

    public void setFlipText(String flipText) {
        this.flipText = flipText;
    }

    public void setTextEffect(String textEffect) {
        this.textEffect = textEffect;
    }

    public void setKWmkEmbeddedPreview(String  kWmkEmbeddedPreview) {
        this.kWmkEmbeddedPreview = kWmkEmbeddedPreview;
    }

    /**
     * Replaces the default version written as the last key.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The getters return the stored strings directly. writeIwk4File reads the fields rather than
     * these getters, so overriding a getter does not change the file; getData, however, does go
     * through them.
     */
    public String getWMType() {
        return wmType;
    }

    public String getArcTextRadius() {
        return arcTextRadius;
    }


    public String getEmbeddedHTMLSummary() {
        return embeddedHTMLSummary;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getID() {
        return iD;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public String getReadOnly() {
        return readOnly;
    }

    public String getShared() {
        return shared;
    }

    public String getSoftware() {
        return software;
    }

    public String getSoftwareOS() {
        return softwareOS;
    }

    public String getCGBlendMode() {
        return cGBlendMode;
    }

    public String getBackgroundColorRGBA() {
        return backgroundColorRGBA;
    }

    public String getBorderColorRGBA() {
        return borderColorRGBA;
    }

    public String getCornerRadius() {
        return cornerRadius;
    }

    public String getDropshadowDirection() {
        return dropshadowDirection;
    }

    public String getDropshadow() {
        return dropshadow;
    }

    public String getDropshadowRadius() {
        return dropshadowRadius;
    }

    public String getDropshadowColorRGBA() {
        return dropshadowColorRGBA;
    }

    public String getInnerCircleColorRGBA() {
        return innerCircleColorRGBA;
    }

    public String getHorizontalPosition() {
        return horizontalPosition;
    }

    public String getVerticalPosition() {
        return verticalPosition;
    }

    /**
     * Returns effect, which is not tied to getCGBlendMode after construction.
     */
    public String getEffect() { return effect; }

    public String getForegroundColorRGBA() {
        return foregroundColorRGBA;
    }

    public String getFrameThickness() {
        return frameThickness;
    }

    public String getLocation() {
        return location;
    }

    public String getMode() {
        return mode;
    }

    public String getLocationUnits() {
        return locationUnits;
    }

    public String getOffsetX() {
        return offsetX;
    }

    public String getOffsetY() {
        return offsetY;
    }

    public String getPercentX() {
        return percentX;
    }

    public String getPercentY() {
        return percentY;
    }

    public String getIsFixedPositionX() {
        return isFixedPositionX;
    }

    public String getIsFixedPositionY() {
        return isFixedPositionY;
    }

    public String getOnScreenPhotoWidth() {
        return onScreenPhotoWidth;
    }

    public String getOnScreenPhotoHeight() {
        return onScreenPhotoHeight;
    }

    public String getOpacity() {
        return opacity;
    }

    public String getOutlineColorRGBA() {
        return outlineColorRGBA;
    }

    public String getOutlineThickness() {
        return outlineThickness;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getRotation() {
        return rotation;
    }

    public String getScale() {
        return scale;
    }

    public String getScaleType() {
        return scaleType;
    }

    public String getString() {
        return string;
    }

    public String getString_NNCoder() {
        return string_NNCoder;
    }

    public String getString_RTF() {
        return string_RTF;
    }

    public String getString_UTF8TEXT() {
        return string_UTF8TEXT;
    }

    public String getTextFontName() {
        return textFontName;
    }

    public String getTextFontSize() {
        return textFontSize;
    }

    public String getTextSizeMetrics() {
        return textSizeMetrics;
    }

    public String getFlipText() {
        return flipText;
    }

    public String getTextEffect() {
        return textEffect;
    }

    public String getKWmkEmbeddedPreview() {
        return kWmkEmbeddedPreview;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Joins twenty fields into one space-separated label/value line by string concatenation. A
     * null field appears as "null" and an empty one leaves nothing after its label. With the
     * defaults, the line starts "EmbeddedHTMLSummary= Name= backgroundColorRGBA=RGBA:1.000000,…".
     */
    public String getData() {
        return "EmbeddedHTMLSummary=" + getEmbeddedHTMLSummary() + " Name=" + getName() + " backgroundColorRGBA="
                + getBackgroundColorRGBA() + " dropshadowColorRGBA=" + getDropshadowColorRGBA() +
                " foregroundColorRGBA" + getForegroundColorRGBA() + " locationUnits=" + getLocationUnits()
                + " offsetX=" + getOffsetX() + " offsetY=" + getOffsetY() + " percentX=" + getPercentX() + " percentY="
                + getPercentY() + " isFixedPosition=" + getIsFixedPositionX()
                + " isFixedPositionY=" + getIsFixedPositionY() + " onScreenPhotoWidth=" + getOnScreenPhotoWidth()
                + " onScreenPhotoHeight=" + getOnScreenPhotoHeight() + " opacity=" + getOpacity() + " rotation=" + getRotation() +
                " scale=" + getScale()+ " string_UTF8TEXT" + getString_UTF8TEXT() + " textFontName"
                + getTextFontName() + " textFontSize" + getTextFontSize();
    }

    // Writes the watermark as an XML plist to the given path, and says whether it could.
    public boolean writeIwk4File(String dataRoot) {
        // Declared outside the try but only used inside it.
        XmlSerializer serializer;
        StringWriter writer;

        try {
            // A fresh serializer and writer on each call, so calls share no state and each builds
            // a complete document.
            serializer = Xml.newSerializer();
            writer = new StringWriter();
            // Output goes to an in-memory writer, not the file, so the whole document is built
            // before the file is opened.
            serializer.setOutput(writer);

            // Declares UTF-8 encoding and standalone="yes" in the XML header.
            serializer.startDocument("UTF-8", true);
            // The plist root with version 1.0 has to be open before the dict starts and closed
            // after it ends.
            serializer.startTag("", "plist");
            serializer.attribute("", "version", "1.0");

            // In this dict, each key element must be followed at once by its value element. A new
            // setting needs both, in that order, or a reader would pair keys with the wrong
            // values.
            serializer.startTag("", "dict");

            serializer.startTag("", "key");
            serializer.text("WMType");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(wmType);
            serializer.endTag("", "string");

            // ArcTextRadius, TextSizeMetrics, FlipText and TextEffect follow as string pairs, the
            // same form as WMType.
            serializer.startTag("", "key");
            serializer.text("ArcTextRadius");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(arcTextRadius);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("TextSizeMetrics");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(textSizeMetrics);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("FlipText");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(flipText);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("TextEffect");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(textEffect);
            serializer.endTag("", "string");

            // The inner-circle colour and both positions are also written as strings at this
            // level.
            serializer.startTag("", "key");
            serializer.text("InnerCircleColorRGBA");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(innerCircleColorRGBA);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("HorizontalPosition");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(horizontalPosition);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("VerticalPosition");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(verticalPosition);
            serializer.endTag("", "string");

            // The HTML summary text is escaped by the serializer, not stored raw.
            serializer.startTag("", "key");
            serializer.text("EmbeddedHTMLSummary");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(embeddedHTMLSummary);
            serializer.endTag("", "string");

            // Enabled is the first key whose value element is chosen at run time.
            serializer.startTag("", "key");
            serializer.text("Enabled");
            serializer.endTag("", "key");

            // The element name is the value. Anything but a case-insensitive "false" gives true:
            // "FALSE" gives false, while "", "0" or null give true, since equalsIgnoreCase(null)
            // returns false. startTag and endTag repeat the same test so the two names match.
            serializer.startTag("", "false".equalsIgnoreCase(enabled) ? "false" : "true");
            // Adds empty text inside the Enabled element; the ReadOnly and Shared elements below
            // are closed without any text call.
            serializer.text("");
            serializer.endTag("", "false".equalsIgnoreCase(enabled) ? "false" : "true");

            serializer.startTag("", "key");
            serializer.text("ID");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(iD);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("LastModified");
            serializer.endTag("", "key");

            // LastModified is the only key written as a date element.
            serializer.startTag("", "date");
            serializer.text(lastModified);
            serializer.endTag("", "date");

            serializer.startTag("", "key");
            serializer.text("Name");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(name);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("ReadOnly");
            serializer.endTag("", "key");

            // The reverse rule from Enabled: only a case-insensitive "true" gives true, so the
            // empty default, "1" or null give false.
            serializer.startTag("", "true".equalsIgnoreCase(readOnly) ? "true" : "false");
            serializer.endTag("", "true".equalsIgnoreCase(readOnly) ? "true" : "false");

            serializer.startTag("", "key");
            serializer.text("Shared");
            serializer.endTag("", "key");

            // Shared follows the same rule as ReadOnly.
            serializer.startTag("", "true".equalsIgnoreCase(shared) ? "true" : "false");
            serializer.endTag("", "true".equalsIgnoreCase(shared) ? "true" : "false");

            serializer.startTag("", "key");
            serializer.text("Software");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(software);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("SoftwareOS");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(softwareOS);
            serializer.endTag("", "string");

            // WatermarkItems holds an array with exactly one dict, built from this object's item
            // fields. There is no loop, so each object yields a single item.
            serializer.startTag("", "key");
            serializer.text("WatermarkItems");
            serializer.endTag("", "key");

            serializer.startTag("", "array");

            serializer.startTag("", "dict");

            serializer.startTag("", "key");
            serializer.text("CGBlendMode");
            serializer.endTag("", "key");

            // CGBlendMode is the first integer element; its default text is "1000".
            serializer.startTag("", "integer");
            serializer.text(cGBlendMode);
            serializer.endTag("", "integer");

            serializer.startTag("", "key");
            serializer.text("backgroundColorRGBA");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(backgroundColorRGBA);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("borderColorRGBA");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(borderColorRGBA);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("cornerRadius");
            serializer.endTag("", "key");

            // cornerRadius and the three dropshadow numbers that follow are all written as reals.
            serializer.startTag("", "real");
            serializer.text(cornerRadius);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("dropshadowDirection");
            serializer.endTag("", "key");

            serializer.startTag("", "real");
            serializer.text(dropshadowDirection);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("dropshadow");
            serializer.endTag("", "key");

            serializer.startTag("", "real");
            serializer.text(dropshadow);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("dropshadowRadius");
            serializer.endTag("", "key");

            serializer.startTag("", "real");
            serializer.text(dropshadowRadius);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("dropshadowColorRGBA");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(dropshadowColorRGBA);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("effect");
            serializer.endTag("", "key");

            // effect is written as an integer from its own field, not from cGBlendMode.
            serializer.startTag("", "integer");
            serializer.text(effect);
            serializer.endTag("", "integer");

            serializer.startTag("", "key");
            serializer.text("foregroundColorRGBA");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(foregroundColorRGBA);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("frameThickness");
            serializer.endTag("", "key");

            serializer.startTag("", "real");
            serializer.text(frameThickness);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("location");
            serializer.endTag("", "key");

            // location, mode and locationUnits are the integer keys in this stretch.
            serializer.startTag("", "integer");
            serializer.text(location);
            serializer.endTag("", "integer");

            serializer.startTag("", "key");
            serializer.text("mode");
            serializer.endTag("", "key");

            serializer.startTag("", "integer");
            serializer.text(mode);
            serializer.endTag("", "integer");

            serializer.startTag("", "key");
            serializer.text("locationUnits");
            serializer.endTag("", "key");

            serializer.startTag("", "integer");
            serializer.text(locationUnits);
            serializer.endTag("", "integer");

            serializer.startTag("", "key");
            serializer.text("offsetX");
            serializer.endTag("", "key");

            // The offsets and percents follow as reals.
            serializer.startTag("", "real");
            serializer.text(offsetX);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("offsetY");
            serializer.endTag("", "key");

            serializer.startTag("", "real");
            serializer.text(offsetY);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("percentX");
            serializer.endTag("", "key");

            serializer.startTag("", "real");
            serializer.text(percentX);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("percentY");
            serializer.endTag("", "key");

            serializer.startTag("", "real");
            serializer.text(percentY);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("isFixedPositionX");
            serializer.endTag("", "key");

            serializer.startTag("", "real");
            serializer.text(isFixedPositionX);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("isFixedPositionY");
            serializer.endTag("", "key");

            serializer.startTag("", "real");
            serializer.text(isFixedPositionY);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("onScreenPhotoWidth");
            serializer.endTag("", "key");

            serializer.startTag("", "real");
            serializer.text(onScreenPhotoWidth);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("onScreenPhotoHeight");
            serializer.endTag("", "key");

            serializer.startTag("", "real");
            serializer.text(onScreenPhotoHeight);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("opacity");
            serializer.endTag("", "key");

            // opacity is written as a real; the default is "1".
            serializer.startTag("", "real");
            serializer.text(opacity);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("outlineColorRGBA");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(outlineColorRGBA);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("outlineThickness");
            serializer.endTag("", "key");

            serializer.startTag("", "real");
            serializer.text(outlineThickness);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("repeat");
            serializer.endTag("", "key");

            // repeat uses the same true-only-for-"true" test as ReadOnly.
            serializer.startTag("", "true".equalsIgnoreCase(repeat) ? "true" : "false");
            serializer.endTag("", "true".equalsIgnoreCase(repeat) ? "true" : "false");

            serializer.startTag("", "key");
            serializer.text("rotation");
            serializer.endTag("", "key");

            // rotation is written as an integer; with the empty default, the element has no text.
            serializer.startTag("", "integer");
            serializer.text(rotation);
            serializer.endTag("", "integer");

            serializer.startTag("", "key");
            serializer.text("scale");
            serializer.endTag("", "key");

            // scale is written as a real, while scaleType, next, is an integer.
            serializer.startTag("", "real");
            serializer.text(scale);
            serializer.endTag("", "real");

            serializer.startTag("", "key");
            serializer.text("scaleType");
            serializer.endTag("", "key");

            serializer.startTag("", "integer");
            serializer.text(scaleType);
            serializer.endTag("", "integer");

            serializer.startTag("", "key");
            serializer.text("string");
            serializer.endTag("", "key");

            // string and string_NNCoder are data elements holding whatever text was set.
            serializer.startTag("", "data");
            serializer.text(string);
            serializer.endTag("", "data");

            serializer.startTag("", "key");
            serializer.text("string_NNCoder");
            serializer.endTag("", "key");

            serializer.startTag("", "data");
            serializer.text(string_NNCoder);
            serializer.endTag("", "data");

            serializer.startTag("", "key");
            serializer.text("string_RTF");
            serializer.endTag("", "key");

            // string_RTF, string_UTF8TEXT and textFontName follow as plain strings.
            serializer.startTag("", "string");
            serializer.text(string_RTF);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("string_UTF8TEXT");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(string_UTF8TEXT);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("textFontName");
            serializer.endTag("", "key");

            serializer.startTag("", "string");
            serializer.text(textFontName);
            serializer.endTag("", "string");

            serializer.startTag("", "key");
            serializer.text("textFontSize");
            serializer.endTag("", "key");

            // The last item key; with the empty default, the real element has no text.
            serializer.startTag("", "real");
            serializer.text(textFontSize);
            serializer.endTag("", "real");


            // Closes the item dict and then the array, the reverse of the order they were opened
            // in, so the nesting stays correct.
            serializer.endTag("", "dict");

            serializer.endTag("", "array");

            serializer.startTag("", "key");
            serializer.text("kWmkEmbeddedPreview");
            serializer.endTag("", "key");

            // The preview goes into a data element in the top-level dict.
            serializer.startTag("", "data");
            serializer.text(kWmkEmbeddedPreview);
            serializer.endTag("", "data");

            serializer.startTag("", "key");
            serializer.text("version");
            serializer.endTag("", "key");

            // version is the final key/value pair of the top-level dict.
            serializer.startTag("", "string");
            serializer.text(version);
            serializer.endTag("", "string");

            // Closes the top-level dict and then plist, mirroring the opening order.
            serializer.endTag("", "dict");

            serializer.endTag("", "plist");
            // Ends the document; the serializer also closes any tag still open and flushes.
            serializer.endDocument();
            // Pushes anything the serializer still holds into the StringWriter before toString
            // reads it.
            serializer.flush();
            // The finished document as one string, ready to be encoded and written.
            String dataWrite = writer.toString();
            // getBytes() with no argument uses the platform default charset, which is UTF-8 on
            // Android and matches the encoding named in startDocument. Encoding with any other
            // charset would make that declaration wrong for non-ASCII names and text.
            // The file is opened only now, so an exception while building the XML leaves an existing
            // file as it was.
            try (FileOutputStream iwmos = new FileOutputStream(dataRoot)) {
                iwmos.write(dataWrite.getBytes());
            }
            // Reached only after the bytes are written and try-with-resources has closed the
            // stream.
            return true;
        }catch (FileNotFoundException fnfe) {
            // Must come before the IOException handler because it is a subclass, which Java
            // requires. FileOutputStream throws it when the path cannot be opened for writing.
            Log.d("iWatermark+", "FileNotFoundException=" + fnfe.getMessage());
        } catch (IllegalArgumentException iae) {
            // The XmlSerializer can throw this for arguments it rejects.
            Log.d("iWatermark+", "IllegalArgumentException=" + iae.getMessage());
        } catch (IllegalStateException ise) {
            // The XmlSerializer throws this when a call comes in the wrong state.
            Log.d("iWatermark+", "IllegalStateException=" + ise.getMessage());
        } catch (IOException ioe) {
            // Every failure ends in one of these handlers. They only log, and the method then
            // returns false.
            Log.d("iWatermark+", "IOException=" + ioe.getMessage());
        }
        // Reached only through one of the handlers above. Other runtime exceptions are not caught
        // and pass to the caller.
        return false;
    }
}
