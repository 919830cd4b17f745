/*
 * Holds two export settings, album name and JPEG-style quality, each with a fixed default.
 * getNonDefaultPrefCount returns 0 to 2, e.g. a renamed album with quality 95 gives 1.
 */
package com.melrinix.iwatermarkpluslib.datacontainer;

public class Preferences {

	private final String wmAlbumNameDefault = "iWatermark+ Images";
	private final int qualityDefault = 95;
	
	private String wmAlbumName = wmAlbumNameDefault;
	private int quality = qualityDefault;
	
	public void setWmAlbumName(String wmAlbumName) {
		this.wmAlbumName = wmAlbumName;
	}
	public void setQuality(int quality) {
		this.quality = quality;
	}

	public String getWmAlbumName() {
		return wmAlbumName;
	}
	public int getQuality() {
		return quality;
	}
	public String getWmAlbumNameDefault() {
		return wmAlbumNameDefault;
	}
	public int getQualityDefault() {
		return qualityDefault;
	}
	
	public int getNonDefaultPrefCount() {
		int count = 0;
		// equals is called on wmAlbumName, so it must not be set to null.
		if (!wmAlbumName.equals(wmAlbumNameDefault))
			count++;
		if (quality != qualityDefault)
			count++;
		return count;
	}
	
	public void resetToDefault() {
		wmAlbumName = wmAlbumNameDefault;
		quality = qualityDefault;
	}

	public boolean isWmAlbumNameDefault() {
		return wmAlbumName.equals(wmAlbumNameDefault);
	}
	
	public boolean isQualityDefault() {
		return quality == qualityDefault;
	}

	
}
