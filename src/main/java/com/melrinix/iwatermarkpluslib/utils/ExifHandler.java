package com.melrinix.iwatermarkpluslib.utils;

import android.media.ExifInterface;
import android.util.Log;

import com.melrinix.iwatermarkpluslib.datacontainer.ExifData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.sanselan.ImageReadException;
import org.apache.sanselan.ImageWriteException;
import org.apache.sanselan.Sanselan;
import org.apache.sanselan.common.IImageMetadata;
import org.apache.sanselan.common.byteSources.ByteSourceFile;
import org.apache.sanselan.formats.jpeg.JpegImageMetadata;
import org.apache.sanselan.formats.jpeg.JpegImageParser;
import org.apache.sanselan.formats.jpeg.JpegPhotoshopMetadata;
import org.apache.sanselan.formats.jpeg.exifRewrite.ExifRewriter;
import org.apache.sanselan.formats.jpeg.iptc.IPTCRecord;
import org.apache.sanselan.formats.jpeg.iptc.JpegIptcRewriter;
import org.apache.sanselan.formats.jpeg.iptc.PhotoshopApp13Data;
import org.apache.sanselan.formats.jpeg.xmp.JpegXmpRewriter;
import org.apache.sanselan.formats.tiff.TiffField;
import org.apache.sanselan.formats.tiff.TiffImageMetadata;
import org.apache.sanselan.formats.tiff.constants.ExifTagConstants;
import org.apache.sanselan.formats.tiff.constants.GPSTagConstants;
import org.apache.sanselan.formats.tiff.constants.TagInfo;
import org.apache.sanselan.formats.tiff.constants.TiffConstants;
import org.apache.sanselan.formats.tiff.constants.TiffTagConstants;
import org.apache.sanselan.formats.tiff.write.TiffOutputDirectory;
import org.apache.sanselan.formats.tiff.write.TiffOutputField;
import org.apache.sanselan.formats.tiff.write.TiffOutputSet;

public class ExifHandler
{

	/**
	 * Merges the EXIF directories of sourceFile into destFile, directory by directory, and
	 * rewrites destFile in place through a temporary file. Errors are printed and never
	 * propagated.
	 */
	public static void copyExifData(File sourceFile, File destFile,List<TagInfo> fieldToDelete)
	{

		// The temporary file sits next to the destination with ".tmp" appended, e.g. "/pics/a.jpg"
		// becomes "/pics/a.jpg.tmp", so the later rename stays within one directory.
		String newFileName = destFile.getAbsolutePath() + ".tmp";
		OutputStream fos = null;
		File tmpFile = null;
		

		try
		{
			tmpFile = new File(newFileName);
			TiffOutputSet inputSet = getSanselanOutputSet(sourceFile);
			TiffOutputSet outputSet = getSanselanOutputSet(destFile);
			// TIFF_DIRECTORY_EXIF
			// getOrCreateExifDirectory adds an EXIF directory to the destination set even when the
			// source has none; the variable is reassigned in the loop below.
			TiffOutputDirectory inputDirectory = outputSet.getOrCreateExifDirectory();

			List<?> directories = inputSet.getDirectories();

			// For all directories
			for (int i = 0; i < directories.size(); i++)
			{
				// Get a directory.
				inputDirectory = (TiffOutputDirectory) directories.get(i);
				// Get (or create) the corresponding directory in the dstImage
				// output set
				TiffOutputDirectory outputDirectory = getOrCreateDirectory(
						outputSet, inputDirectory);
				

				// For all the fields in the directory
				if (null != outputDirectory)
				{

					List<?> fields = inputDirectory.getFields();
					for (int j = 0; j < fields.size(); j++)
					{
						TiffOutputField field = (TiffOutputField) fields.get(j);
						// Tags listed in fieldToDelete are removed from the destination and not
						// copied. Every other source field replaces the destination field with the
						// same tag, and destination-only tags are kept.
						if ( fieldToDelete.contains(field.tagInfo) )
						{
							// Removing a tag that is absent from the destination has no effect.
							outputDirectory.removeField(field.tagInfo);
						}
						else
						{
							// Delete this field from output
							outputDirectory.removeField(field.tagInfo);
							// Now we can add the dst field without overwriting
							// original value
							outputDirectory.add(field);
						}
					}
				}
			}

			fos = new BufferedOutputStream(new FileOutputStream(tmpFile));
			ExifRewriter exifRewriter = new ExifRewriter();
			exifRewriter.updateExifMetadataLossless(destFile, fos, outputSet);
			// Closing here flushes the buffer before the destination is deleted. Otherwise the
			// renamed file could be truncated.
			fos.close();
			// replace the destination with the rewritten copy
			if (destFile.delete())
				tmpFile.renameTo(destFile);
		}
		catch (ImageReadException e)
		{
			e.printStackTrace();
		}
		catch (ImageWriteException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (fos != null)
			{
				try
				{
					// Covers the exception paths. After the normal close above, closing again has
					// no effect.
					fos.close();
				}
				catch (IOException e)
				{
					/*
					 * Ignore close exception in finally clause.
					 */
				}
			}
			// After a successful rename the temporary file no longer exists, so this only removes
			// a leftover when writing or deleting failed. In that case the destination keeps its
			// old content.
			if (tmpFile != null && tmpFile.exists())
				tmpFile.delete();
		}

	}

	/**
	 * Writes the EXIF data of sourceFile into destFile.
	 */
	public static void copySourceExifData(File sourceFile, File destFile)
	{

		String newFileName = destFile.getAbsolutePath() + ".tmp";
		OutputStream fos = null;
		File tmpFile = null;

		try
		{
			tmpFile = new File(newFileName);
			TiffOutputSet outputSet = getSanselanOutputSet(sourceFile);
			fos = new BufferedOutputStream(new FileOutputStream(tmpFile));
			ExifRewriter exifRewriter = new ExifRewriter();
			exifRewriter.updateExifMetadataLossless(destFile, fos, outputSet);
			fos.close();
			// replace the destination with the rewritten copy
			if (destFile.delete())
				tmpFile.renameTo(destFile);
		}
		catch (ImageReadException e)
		{
			e.printStackTrace();
		}
		catch (ImageWriteException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e)
				{
					/*
					 * Ignore close exception in finally clause.
					 */
				}
			}
			if (tmpFile != null && tmpFile.exists())
				tmpFile.delete();
		}
	}

	/**
	 * Replaces the XMP packet of destFile with the one from sourceFile. Failures are only logged.
	 */
	public static void copySourceXMPData(File sourceFile, File destFile)
	{
		String newFileName = destFile.getAbsolutePath() + ".tmp";
		try
		{
			String xmpXml = Sanselan.getXmpXml(sourceFile);
			// With no XMP in the source, destFile is left untouched.
			if (xmpXml == null || xmpXml.isEmpty()) {
				Log.d("iWatermark+","Empty xmp xml");
				return;
			}
			
			File tmpFile = new File(newFileName);
			JpegXmpRewriter rewriter = new JpegXmpRewriter();
			ByteSourceFile srcByteFile=new ByteSourceFile(destFile);		
			rewriter.updateXmpXml(srcByteFile, new BufferedOutputStream(new FileOutputStream(tmpFile)), xmpXml);
			
			if (destFile.delete())
				tmpFile.renameTo(destFile);
			if (tmpFile != null && tmpFile.exists())
				tmpFile.delete();
		
		}
		catch (Exception e)
		{
			Log.d("iWatermark+","xmp exception =" +e.getMessage());
		}
	}
	
	/**
	 * Copies the Photoshop APP13 segment from sourceFile into destFile. The non-IPTC blocks are
	 * carried over together with the IPTC records.
	 */
	public static void copyIPTCData(File sourceFile, File destFile)
	{
		String newFileName = destFile.getAbsolutePath() + ".tmp";
		try
		{
			HashMap<String, Boolean> params= new HashMap<String, Boolean>();
			// Thumbnails are not needed to read the APP13 segment.
			params.put("READ_THUMBNAILS", false);
			
			JpegImageParser parser = new JpegImageParser();
			ByteSourceFile srcByteFile=new ByteSourceFile(sourceFile);
			
			JpegPhotoshopMetadata pMetaData=parser.getPhotoshopMetadata(srcByteFile,params);
			// A source without Photoshop metadata leaves destFile untouched.
			if (pMetaData == null) {
				Log.d("iWatermark+","No IPTC record found");
				return;
			}
			
			List<?> imageBlocks = pMetaData.photoshopApp13Data.getNonIptcBlocks();
			List<IPTCRecord> iptcRecords=pMetaData.photoshopApp13Data.getRecords();
		
			PhotoshopApp13Data pApp13Data=new PhotoshopApp13Data(iptcRecords,imageBlocks);
			
			File tmpFile = new File(newFileName);
			JpegIptcRewriter rewriter=new JpegIptcRewriter();
			ByteSourceFile dstByteFile=new ByteSourceFile(destFile);
			BufferedOutputStream outputStream=new BufferedOutputStream(new FileOutputStream(tmpFile));
			rewriter.writeIPTC(dstByteFile, outputStream, pApp13Data);
			
			if (destFile.delete())
				tmpFile.renameTo(destFile);
			if (tmpFile != null && tmpFile.exists())
				tmpFile.delete();
		
		}
		catch (Exception e)
		{
			Log.d("iWatermark+","xmp exception =" +e.getMessage());
		}
	}
	
	/**
	 * Never returns null. A file with no JPEG metadata or no EXIF yields an empty set, and otherwise
	 * the set starts as a copy of the existing fields.
	 */
	private static TiffOutputSet getSanselanOutputSet(File jpegImageFile)
			throws IOException, ImageReadException, ImageWriteException
	{
		TiffOutputSet outputSet = null;

		// note that metadata might be null if no metadata is found.
		IImageMetadata metadata = Sanselan.getMetadata(jpegImageFile);
		JpegImageMetadata jpegMetadata = metadata instanceof JpegImageMetadata ? (JpegImageMetadata) metadata : null;
		if (null != jpegMetadata)
		{
			// note that exif might be null if no Exif metadata is found.
			TiffImageMetadata exif = jpegMetadata.getExif();

			if (null != exif)
			{
				// TiffImageMetadata class is immutable (read-only).
				// TiffOutputSet class represents the Exif data to write.
				//
				// Usually, we want to update existing Exif metadata by
				// changing
				// the values of a few fields, or adding a field.
				// In these cases, it is easiest to use getOutputSet() to
				// start with a "copy" of the fields read from the image.
				outputSet = exif.getOutputSet();
			}
		}

		// if file does not contain any exif metadata, we create an empty
		// set of exif metadata. Otherwise, we keep all of the other
		// existing tags.
		if (null == outputSet)
		{
			outputSet = new TiffOutputSet();
		}

		return outputSet;
	}

	/**
	 * Finds the output directory of the same type as inputDirectory and creates it if absent.
	 * Returns null if it cannot be added, and the caller then skips that directory.
	 */
	private static TiffOutputDirectory getOrCreateDirectory(
			TiffOutputSet outputSet, TiffOutputDirectory inputDirectory)
	{
		TiffOutputDirectory directory = outputSet
				.findDirectory(inputDirectory.type);
		if (directory == null)
		{
			directory = new TiffOutputDirectory(inputDirectory.type);
			try
			{
				outputSet.addDirectory(directory);
			}
			catch (ImageWriteException e)
			{
				directory = null;
			}
		}
		return directory;
	}


	/**
	 * Sets the image description to a fixed text and drops any user comment, then rewrites
	 * jpegImageFile in place. The dst argument is not read, and exceptions are swallowed.
	 */
	public static void changeExifMetadata(File jpegImageFile, File dst)
			throws IOException, ImageReadException, ImageWriteException
	{
		TiffOutputSet outputSet = null;
		try
		{
			// note that metadata might be null if no metadata is found.
			IImageMetadata metadata = Sanselan.getMetadata(jpegImageFile);
			JpegImageMetadata jpegMetadata = (JpegImageMetadata) metadata;
			if (null != jpegMetadata)
			{
				// note that exif might be null if no Exif metadata is found.
				TiffImageMetadata exif = jpegMetadata.getExif();

				if (null != exif)
				{
					// TiffImageMetadata class is immutable (read-only).
					// TiffOutputSet class represents the Exif data to write.
					//
					// Usually, we want to update existing Exif metadata by
					// changing
					// the values of a few fields, or adding a field.
					// In these cases, it is easiest to use getOutputSet() to
					// start with a "copy" of the fields read from the image.
					outputSet = exif.getOutputSet();
				}
			}

			// if file does not contain any exif metadata, we create an empty
			// set of exif metadata. Otherwise, we keep all of the other
			// existing tags.
			if (null == outputSet)
			{
				outputSet = new TiffOutputSet();
			}

		
			TiffOutputField descriptionTag = createAsciiField(
					TiffConstants.EXIF_TAG_IMAGE_DESCRIPTION, outputSet.byteOrder,
					"Photo watermarked with iWatermark");

			
			TiffOutputDirectory exifDirectory = outputSet
					.getOrCreateExifDirectory();
			// make sure to remove old value if present (this method will
			// not fail if the tag does not exist).
			exifDirectory
					.removeField(TiffConstants.EXIF_TAG_IMAGE_DESCRIPTION);
			// The user comment is removed so only the new description remains.
			exifDirectory.removeField(TiffConstants.EXIF_TAG_USER_COMMENT);
			exifDirectory.add(descriptionTag);

			File tmpFile = new File(jpegImageFile.getAbsolutePath() + ".tmp");
			BufferedOutputStream outputStream = new BufferedOutputStream(
					new FileOutputStream(tmpFile));

			new ExifRewriter().updateExifMetadataLossless(jpegImageFile,
					outputStream, outputSet);
			outputStream.close();
			if (jpegImageFile.delete())
				tmpFile.renameTo(jpegImageFile);
		}
		catch (Exception e)
		{
			// failures are ignored
		}
		
		
	}
	
	/**
	 * Sanselan 0.97's TiffOutputField.create refuses these ASCII tags ("Tag has unexpected data
	 * type"), so the field is built from its ASCII bytes.
	 */
	private static TiffOutputField createAsciiField(TagInfo tagInfo, int byteOrder, String value)
			throws ImageWriteException
	{
		byte[] bytes = TiffConstants.FIELD_TYPE_ASCII.writeData(value, byteOrder);
		return new TiffOutputField(tagInfo, TiffConstants.FIELD_TYPE_ASCII, bytes.length, bytes);
	}

	public static void setExifMetadata(File jpegImageFile, String author,String keywords,String copyRight, String comments)
			throws IOException, ImageReadException, ImageWriteException
	{
		try
		{
			Log.d("iWatermark+","author="+author+" copyRight="+copyRight+ " comments="+comments);
			TiffOutputSet outputSet = null;
			// note that metadata might be null if no metadata is found.
			IImageMetadata metadata = Sanselan.getMetadata(jpegImageFile);
			JpegImageMetadata jpegMetadata = (JpegImageMetadata) metadata;
			if (null != jpegMetadata)
			{
				// note that exif might be null if no Exif metadata is found.
				TiffImageMetadata exif = jpegMetadata.getExif();
	
				if (null != exif)
				{
					// TiffImageMetadata class is immutable (read-only).
					// TiffOutputSet class represents the Exif data to write.
					//
					// Usually, we want to update existing Exif metadata by
					// changing
					// the values of a few fields, or adding a field.
					// In these cases, it is easiest to use getOutputSet() to
					// start with a "copy" of the fields read from the image.
					outputSet = exif.getOutputSet();
				}
			}
	
			// if file does not contain any exif metadata, we create an empty
			// set of exif metadata. Otherwise, we keep all of the other
			// existing tags.
			if (null == outputSet)
			{
				outputSet = new TiffOutputSet();
			}
	
			String descriptionField=keywords+"::::"+comments;
			TiffOutputField authorTag = createAsciiField(TiffConstants.EXIF_TAG_ARTIST, outputSet.byteOrder,
					author);
			TiffOutputField copyRightTag = createAsciiField(TiffConstants.EXIF_TAG_COPYRIGHT, outputSet.byteOrder,
					copyRight);
			TiffOutputField descriptionTag = createAsciiField(TiffConstants.EXIF_TAG_IMAGE_DESCRIPTION, outputSet.byteOrder,
					descriptionField);
	
			// Artist, Copyright and the description belong to the root directory (IFD0), where EXIF readers look
			TiffOutputDirectory rootDirectory = outputSet
					.getOrCreateRootDirectory();
			// make sure to remove old value if present (this method will
			// not fail if the tag does not exist).
			rootDirectory
					.removeField(TiffConstants.EXIF_TAG_ARTIST);
			rootDirectory.removeField(TiffConstants.EXIF_TAG_COPYRIGHT);
			rootDirectory.removeField(TiffConstants.EXIF_TAG_IMAGE_DESCRIPTION);
			// Old values were removed above, so each tag appears once.
			rootDirectory.add(authorTag);
			rootDirectory.add(copyRightTag);
			rootDirectory.add(descriptionTag);
	
			File tmpFile = new File(jpegImageFile.getAbsolutePath() + ".tmp");
			BufferedOutputStream outputStream = new BufferedOutputStream(
					new FileOutputStream(tmpFile));
	
			new ExifRewriter().updateExifMetadataLossless(jpegImageFile,
					outputStream, outputSet);
			outputStream.close();
			if (jpegImageFile.delete())
				tmpFile.renameTo(jpegImageFile);
		}
		catch (Exception e)
		{
			Log.d("iWatermark+","exception="+e.getMessage());
			
		}

	
	}

	public static void getExifTagsValues(File jpegImageFile,Vector<String> values)
			throws IOException, ImageReadException, ImageWriteException
	{
		
		// note that metadata might be null if no metadata is found.
		IImageMetadata metadata = Sanselan.getMetadata(jpegImageFile);
		if (metadata instanceof JpegImageMetadata)
		{
			JpegImageMetadata jpegMetadata = (JpegImageMetadata) metadata;
			// Jpeg EXIF metadata is stored in a TIFF-based directory structure
			// and is identified with TIFF tags.
			//
			// see the TiffConstants file for a list of TIFF tags.
	
			String description = getTagValue(jpegMetadata,
					ExifTagConstants.EXIF_TAG_IMAGE_DESCRIPTION);
			String keywords="n/a";
			String userComments="n/a";
			String author="n/a";
			String copyRight="n/a";
			String valColor="";
			if (!description.equalsIgnoreCase("n/a"))
			{
				// StringTokenizer treats each ':' as a separate delimiter and drops empty tokens.
				// For example, "sunset::::nice light" gives "sunset" and "nice light", but any
				// text containing its own ':' is split further.
				StringTokenizer strTokens=new StringTokenizer(description,"::::");
				String aux=null;
				if (strTokens.hasMoreTokens()) {
					aux=strTokens.nextToken();
					// Single-character tokens are ignored. The added quotes restore a pair around
					// each part when the whole description arrives wrapped in single quotes.
					if (aux.length()>1)
						keywords=aux+"'";
				}
					
				if (strTokens.hasMoreTokens()) {
					aux=strTokens.nextToken();
					if (aux.length()>1)
						userComments="'"+aux;
				}
					
			}
		
		
			values.add(keywords);
	
			values.add(getTagValue(jpegMetadata, GPSTagConstants.GPS_TAG_GPS_LATITUDE));
			values.add(getTagValue(jpegMetadata, GPSTagConstants.GPS_TAG_GPS_LONGITUDE));
	
			values.add(getTagValue(jpegMetadata, TiffTagConstants.TIFF_TAG_XRESOLUTION));
			
			values.add(getTagValue(jpegMetadata, TiffTagConstants.TIFF_TAG_YRESOLUTION));
	
			valColor= getTagValue(jpegMetadata, ExifTagConstants.EXIF_TAG_COLOR_SPACE);
			
			values.add(valColor);
	
			values.add(getTagValue(jpegMetadata, TiffTagConstants.TIFF_TAG_MODEL));
			
			String aux=getTagValue(jpegMetadata,ExifTagConstants.EXIF_TAG_ARTIST);
			
			// A value of two characters or fewer, such as an empty quoted string '', keeps "n/a".
			author=(aux.length()>2)? aux:author;
			
			values.add(author);
			
			aux=getTagValue(jpegMetadata,ExifTagConstants.EXIF_TAG_COPYRIGHT);
			
			copyRight=(aux.length()>2)? aux:copyRight;
			
			values.add(copyRight);
			
			values.add(userComments);
		}
	}

	/**
	 * Appends one entry per requested tag, in the same order as iwatermark_tags. Nothing is
	 * appended for non-JPEG files.
	 */
	public static void getExifMetadata(File jpegImageFile, TagInfo[] iwatermark_tags,Vector<String> tagsValues) throws IOException,
	ImageReadException, ImageWriteException
		{	
		
		// note that metadata might be null if no metadata is found.
		IImageMetadata metadata = Sanselan.getMetadata(jpegImageFile);
		if (metadata instanceof JpegImageMetadata)
		{
			JpegImageMetadata jpegMetadata = (JpegImageMetadata) metadata;
			// Jpeg EXIF metadata is stored in a TIFF-based directory structure
			// and is identified with TIFF tags.
			//
			// see the TiffConstants file for a list of TIFF tags.
			
			for(int i=0;i<iwatermark_tags.length;i++)
			{	
				String tagValue=getTagValue(jpegMetadata,iwatermark_tags[i]);	
				if (tagValue == null )
					tagsValues.add("n/a");
				else
					tagsValues.add(tagValue);
			}
		}
	}
	
	/**
	 * Returns "" when the file has no JPEG metadata and "n/a" when the tag is missing, so callers
	 * can tell the two apart.
	 */
	public static String getExifTagValue(File jpegImageFile, TagInfo iwatermark_tag)
			throws IOException, ImageReadException, ImageWriteException
	{	
		String value="";
		// note that metadata might be null if no metadata is found.
		IImageMetadata metadata = Sanselan.getMetadata(jpegImageFile);
		if (metadata instanceof JpegImageMetadata)
		{
			JpegImageMetadata jpegMetadata = (JpegImageMetadata) metadata;
			// Jpeg EXIF metadata is stored in a TIFF-based directory structure
			// and is identified with TIFF tags.
			//
			// see the TiffConstants file for a list of TIFF tags.
			
			value = getTagValue(jpegMetadata,iwatermark_tag);
			if (value == null)
				value = "";		
		}
		return value;
	}

	
	/**
	 * A missing field, a null description, or the text "null" in any case all become "n/a". A
	 * stored value of "n/a" therefore looks the same as a missing one.
	 */
	public static String getTagValue(JpegImageMetadata jpegMetadata,TagInfo tagInfo)
	{
		
		TiffField field = jpegMetadata.findEXIFValue(tagInfo);
		if (field == null)
		{
			return "n/a";
		}
		else
		{
			if (field.getValueDescription() == null)
				return "n/a";
			else 
			{
				if (field.getValueDescription().equalsIgnoreCase("null"))
					return "n/a";
				else
					return field.getValueDescription();
			}
		}

	}

	/**
	 * Logging only; returns nothing.
	 */
	public static void printTagValue(JpegImageMetadata jpegMetadata,TagInfo tagInfo)
	{

		TiffField field = jpegMetadata.findEXIFValue(tagInfo);
		if (field == null)
		{
			Log.d("iWatermark+",tagInfo.name + ": " + "Not Found.");
		} else
		{
			Log.d("iWatermark+",tagInfo.name + ": "
					+ field.getValueDescription());
		}
	}
	

    /**
     * Returns null if the file cannot be read. Otherwise each field is null when its tag is
     * absent.
     */
    public ExifData getExifData(String filePath)
    {
    	ExifData ed = new ExifData();
    	
    	try {
			ExifInterface exif = new ExifInterface(filePath);
			
			ed.TAG_APERTURE = exif.getAttribute(ExifInterface.TAG_APERTURE);
			
			ed.TAG_DATETIME = exif.getAttribute(ExifInterface.TAG_DATETIME);
			ed.TAG_EXPOSURE_TIME = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
			ed.TAG_FLASH = exif.getAttribute(ExifInterface.TAG_FLASH);

			ed.TAG_FOCAL_LENGTH = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
			ed.TAG_GPS_ALTITUDE = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE);
			ed.TAG_GPS_ALTITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF);
			ed.TAG_GPS_DATESTAMP = exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);
			ed.TAG_GPS_LATITUDE = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
			ed.TAG_GPS_LATITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
			ed.TAG_GPS_LONGITUDE = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
			ed.TAG_GPS_LONGITUDE_REF = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
			ed.TAG_GPS_PROCESSING_METHOD = exif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD);
			ed.TAG_GPS_TIMESTAMP = exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);

			ed.TAG_IMAGE_LENGTH = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
			ed.TAG_IMAGE_WIDTH = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
			ed.TAG_ISO = exif.getAttribute(ExifInterface.TAG_ISO);
			ed.TAG_MAKE = exif.getAttribute(ExifInterface.TAG_MAKE);
			ed.TAG_MODEL = exif.getAttribute(ExifInterface.TAG_MODEL);
			ed.TAG_ORIENTATION = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

			ed.TAG_WHITE_BALANCE = exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
			ed.WHITEBALANCE_AUTO = exif.getAttribute("0");
			ed.WHITEBALANCE_MANUAL = exif.getAttribute("1");

		} catch (Exception e) {
			Log.d("iWatermark+","Exception=" +e.getMessage());
			ed = null;
		}
		
    	return ed;
    }

	
}
