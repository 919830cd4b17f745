/*
 * Keeps one process-wide list of images and a cursor into it in static fields, so every caller
 * shares the same selection. Callers step the cursor with moveToFirst, moveToNext and
 * moveToPrevious, check bounds with hasNext and hasPrevious, and read the image with getCurrent.
 */
package com.melrinix.iwatermarkpluslib.datacontainer;

import java.util.ArrayList;

public class SelectedImages {
	private static ArrayList<MediaImageData> falFileData = new ArrayList<MediaImageData>();
	private static int fiCurrentIndex = 0;
	
	public static void clear() {
		falFileData.clear();
		fiCurrentIndex = 0;
	}

	public static void setFileData(ArrayList<MediaImageData> fl) {
		// The cursor is not reset here, so it keeps its old position in the new list.
		falFileData = fl;
	}

	public static boolean isEmpty() {
		return falFileData.size() <= 0;
	}

	public static int getCurrentIndex() {
		return fiCurrentIndex;
	}

	public static int getCount() {
		if (!isEmpty()) {
			return falFileData.size();
		}
		else {
			return 0;
		}
	}

	public static void addFile(MediaImageData fd) {
		falFileData.add(fd);
	}

	public static void removeFile(MediaImageData fd) {
		falFileData.remove(fd);
	}

	public static void moveToFirst() {
		fiCurrentIndex = 0;
	}

	public static MediaImageData getCurrent() {
		// moveToNext and moveToPrevious never clamp the cursor, so this check returns null when it
		// is out of range, e.g. index 3 on a list of 3.
		if (fiCurrentIndex >= 0 && fiCurrentIndex < falFileData.size()) {
			return falFileData.get(fiCurrentIndex);
		}
		else {
			return null;
		}
	}

	public static void moveToNext() {
		++fiCurrentIndex;
	}

	public static void moveToPrevious() {
		--fiCurrentIndex;
	}

	public static boolean hasNext() {
		return (fiCurrentIndex + 1) < falFileData.size();
	}

	public static boolean hasPrevious() {
		return (fiCurrentIndex - 1) >= 0;
	}
}
