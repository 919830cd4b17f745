package com.melrinix.iwatermarkpluslib.utils;

import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.StringTokenizer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Converts colours, opacity and angles between Android values and the IWK4 text forms, and reads
 * values from IWK4 XML files.
 */
public class Iwk4Helper {

	/**
	 * Get Color and returns IWK4 color format --
	 * 
	 * RGBA:r,g,b,a with each channel from 0.0 to 1.0
	 * 
	 * @param color
	 *            - Android color value
	 * @return - IWK4 color value
	 */
	public static String toIwk4Color(int color) {
		int redValue = Color.red(color);
		int greenValue = Color.green(color);
		int blueValue = Color.blue(color);
		int alphaValue = Color.alpha(color);
		// Each channel gets six decimals, so 128 becomes 0.501961 and 255 becomes 1.000000.
		String redVal = String.format(Locale.US, "%.6f", (float) redValue / 255.0f);
		String greenVal = String.format(Locale.US, "%.6f", (float) greenValue / 255.0f);
		String blueVal = String.format(Locale.US, "%.6f", (float) blueValue / 255.0f);
		String alphaVal = String.format(Locale.US, "%.6f", (float) alphaValue / 255.0f);

		String iwk4Val = "RGBA:" + redVal + "," + greenVal + "," + blueVal + ","
				+ alphaVal;

		return iwk4Val;
	}

	/**
	 * Take IWK4 Color value and return Android Color Value
	 * 
	 * @param iwk4ColorVal
	 *            - RGBA:0.833333,0.000000,0.000000,0.501961
	 * 
	 * @return - Android Color
	 */
	public static int fromIwk4Color(String iwk4ColorVal) {
		// Expects a prefix, a colon, then four comma-separated values. Fewer tokens throw
		// NoSuchElementException, and a bad number throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(iwk4ColorVal, ":");
		st.nextToken();
		String rgbaVal = st.nextToken();
		st = new StringTokenizer(rgbaVal, ",");
		String redVal = st.nextToken();
		String greenVal = st.nextToken();
		String blueVal = st.nextToken();
		String alphaVal = st.nextToken();
		// Truncates instead of rounding, so 0.833333 gives 212 (212.499…). Values must stay within
		// 0-1 because Color.argb does not clamp.
		int intRedVal = (int) (Float.parseFloat(redVal) * 255.0f);
		int intGreenVal = (int) (Float.parseFloat(greenVal) * 255.0f);
		int intBlueVal = (int) (Float.parseFloat(blueVal) * 255.0f);
		int intAlphaVal = (int) (Float.parseFloat(alphaVal) * 255.0f);

		return Color.argb(intAlphaVal, intRedVal, intGreenVal, intBlueVal);
	}

	/**
	 * Convert android Opacity to IWK4 Format
	 * 
	 * @param opacity
	 *            - android opacity value (0-255)
	 * @return - IWK4 opacity value
	 */
	public static String toIwk4Opacity(int opacity) {
		// Uses only two decimals, so 128 gives "0.50", which reads back as 127.
		float iwk4opacity = (float) opacity / 255.0f;
		String strOpacity = String.format(Locale.US, "%.2f", iwk4opacity);
		return strOpacity;
	}

	/**
	 * Convert IWK4 Opacity value to android format
	 * 
	 * @param strOpacity
	 *            - IWK4 Opacity (0.0-1.0)
	 * @return - Android Opacity (0-255)
	 */
	public static int fromIwk4Opacity(String strOpacity) {
		// Null or unparseable input falls back to 255, which is fully opaque.
		int iOpacity = 255;
		try {
			float iwk4opacity = Float.parseFloat(strOpacity);
			iOpacity = (int) (iwk4opacity * 255);
		}
		catch(Exception e) {
		}
		return iOpacity;
	}

	/**
	 * Returns IWK4 equivalent angle
	 * 
	 * @param angle
	 *            - Android angle
	 * @return - IWK4 Angle
	 */
	public static String toIwk4Angle(int angle) {
		// Reverses the direction: -30 gives "30", 30 gives "330", and 0 stays "0".
		if (angle < 0) {
			angle *= -1;
		}
		else if (angle > 0) {
			angle = 360 - angle;
		}
		return angle + "";
	}

	/**
	 * Convert IWK4 angle to Android Angle
	 * 
	 * @param iAngle
	 *            - IWK4 Angle
	 * @return - Android Angle
	 */
	public static int fromIwk4Angle(int iAngle) {
		// Inverse of toIwk4Angle: 30 gives -30 and 330 gives 30, so values of 180 and above come
		// back positive.
		return iAngle == 0 ? 0
				: (iAngle < 180 ? (iAngle * -1) : (360 - iAngle));
	}

	/**
	 * Parses the IWK4 XML file and returns the matching node value
	 * 
	 * @param fileName
	 *            - IWK4 XML file name with full path
	 * @param nodeName
	 *            - IWK4 node name
	 * @return - Node String Value
	 */
	public static String getIwk4Node(String fileName, String nodeName) {
		// Returns "" if the file is missing or unparseable or has no match. If several keys match,
		// the last value wins, and matching ignores case.
		String nodeValue = "";
		try {
			File file = new File(fileName);
			FileInputStream fileInputStream = new FileInputStream(file);
			XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory
					.newInstance();
			XmlPullParser myparser = xmlFactoryObject.newPullParser();

			myparser.setFeature(
					XmlPullParser.FEATURE_PROCESS_NAMESPACES,
					false);
			myparser.setInput(fileInputStream, null);

			int event = myparser.getEventType();
			String text = null;
			String previousNode = "-1";
			// Text is taken only while inside an element, so whitespace after a closing tag is
			// ignored.
			boolean isEnd = true;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event){
				case XmlPullParser.START_TAG:
					isEnd = false;
					break;

				case XmlPullParser.TEXT:
					if (!isEnd) {
						text = myparser.getText();
					}
					break;

				case XmlPullParser.END_TAG:
					isEnd = true;
					// texts alternate between key and value; the value follows the matching key
					if (previousNode.equalsIgnoreCase("-1")) {
						previousNode = text;
					}
					else {
						if (!previousNode.equalsIgnoreCase(text)) {
							if (previousNode.equalsIgnoreCase(nodeName)) {
								nodeValue = text;
							}
						}
						// A closing container tag sees the same text as the element before it, so
						// resetting to "" stops that text from being paired again as a key.
						if (previousNode.equalsIgnoreCase(text)) {
							previousNode = "";
						}
						else {
							previousNode = text;
						}
					}

					break;
				}
				event = myparser.next();
			}
			fileInputStream.close();
		}
		catch (Exception e) {
		}
		return nodeValue;
	}
}
