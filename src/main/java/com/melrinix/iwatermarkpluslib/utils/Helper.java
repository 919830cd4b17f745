package com.melrinix.iwatermarkpluslib.utils;

import android.os.Environment;

public class Helper {

	/**
	 * The folder of the user's own fonts on external storage, or "" when it is not mounted.
	 */
	public static String getFontStorage() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return "";
		}
		return Environment.getExternalStorageDirectory().getPath() + "/Watermark/Fonts";
	}
}
