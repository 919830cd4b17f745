package com.melrinix.iwatermarkpluslib.datacontainer;

public class ExifData {

	/**
	 * Plain holder for image metadata values, all kept as strings. Every field starts null, and
	 * nothing here parses, converts or validates them.
	 */
	public String	TAG_MAKE;
	// Manufacturer of the capture device
	
	public String	TAG_MODEL;
	// Device model

	public String	TAG_ORIENTATION;
	// Image orientation
	
	public String TAG_APERTURE;
	// Aperture reading
	public String TAG_EXPOSURE_TIME;
	// Exposure time
	
	public String	TAG_IMAGE_LENGTH;
	// Image length
	public String TAG_IMAGE_WIDTH;
	// Image width
	public String TAG_FLASH;
	// Flash used

	public String	TAG_ISO;
	// ISO setting

	public String	TAG_FOCAL_LENGTH;
	// Focal length

	public String	TAG_WHITE_BALANCE;
	// White Balance
	public String WHITEBALANCE_MANUAL; 
	public String WHITEBALANCE_AUTO;

	public String	TAG_GPS_LATITUDE;
	// Latitude
	public String TAG_GPS_LATITUDE_REF;
	// Latitude reference (N/S)
	public String	TAG_GPS_LONGITUDE;
	// Longitude
	public String TAG_GPS_LONGITUDE_REF;
	// Longitude reference (E/W)
	public String	TAG_GPS_ALTITUDE;
	// Altitude
	public String TAG_GPS_ALTITUDE_REF;
	// Altitude reference

	public String	TAG_GPS_TIMESTAMP;
	// GPS time stamp
	public String TAG_GPS_DATESTAMP;
	// GPS date stamp

	public String	TAG_GPS_PROCESSING_METHOD;
	// The method used for determining location


	public String keyWords;
	public String author;
	public String copyRight;
	public String comments;
	
	public String TAG_DATETIME;
	
}
