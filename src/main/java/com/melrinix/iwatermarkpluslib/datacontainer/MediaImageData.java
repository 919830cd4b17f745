package com.melrinix.iwatermarkpluslib.datacontainer;

/**
 * One album or one photo of the gallery. An album's thumbnail is its first photo, a photo's
 * thumbnail is its own file.
 */
public class MediaImageData {

	private String fsName;
	private int fiImageCount;
	private String fsThumbNailPath;
	// Rotation of the thumbnail in degrees
	private int fiOrientation;
	private boolean fbSelected = false;

	public MediaImageData(String fsName, int fiImageCount, String fsThumbNailPath, int fiOrientation) {
		this.fsName = fsName;
		this.fiImageCount = fiImageCount;
		this.fsThumbNailPath = fsThumbNailPath;
		this.fiOrientation = fiOrientation;
	}

	public String getFsName() {
		return fsName;
	}

	public int getFiImageCount() {
		return fiImageCount;
	}

	public String getFsThumbNailPath() {
		return fsThumbNailPath;
	}

	public int getFiOrientation() {
		return fiOrientation;
	}

	public boolean isFbSelected() {
		return fbSelected;
	}

	public void setFbSelected(boolean fbSelected) {
		this.fbSelected = fbSelected;
	}
}
