/*
 * Tests ExifHandler's writing, reading and copying of metadata on small JPEGs made by
 * PhotoGalleryActivityTest.writePhoto, and its reading of ExifData. Tag values read back through
 * getExifTagValue come wrapped in single quotes, and an absent tag reads "n/a". The TIFF, XMP and
 * IPTC inputs are built directly with Sanselan, so the copy methods are also tested on data
 * ExifHandler did not write.
 */
package com.melrinix.iwatermarkpluslib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.ExifInterface;

import com.melrinix.iwatermarkpluslib.PhotoGalleryActivityTest;
import com.melrinix.iwatermarkpluslib.datacontainer.ExifData;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.sanselan.ImageFormat;
import org.apache.sanselan.Sanselan;
import org.apache.sanselan.common.byteSources.ByteSourceFile;
import org.apache.sanselan.formats.jpeg.JpegImageParser;
import org.apache.sanselan.formats.jpeg.iptc.IPTCConstants;
import org.apache.sanselan.formats.jpeg.iptc.IPTCRecord;
import org.apache.sanselan.formats.jpeg.iptc.JpegIptcRewriter;
import org.apache.sanselan.formats.jpeg.iptc.PhotoshopApp13Data;
import org.apache.sanselan.formats.jpeg.xmp.JpegXmpRewriter;
import org.apache.sanselan.formats.tiff.constants.ExifTagConstants;
import org.apache.sanselan.formats.tiff.constants.TagInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExifHandlerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File photo(String name) throws Exception {
		return PhotoGalleryActivityTest.writePhoto(tmp.getRoot(), name, 40, 30);
	}

	@Test
	public void authorAndCopyrightAreSetAndCopied() throws Exception {
		File src = photo("src.jpg");
		File dst = photo("dst.jpg");
		ExifHandler.setExifMetadata(src, "Ann", "sea", "(c) Ann", "nice");
		assertEquals("'Ann'", ExifHandler.getExifTagValue(src, ExifTagConstants.EXIF_TAG_ARTIST));
		assertEquals("'(c) Ann'", ExifHandler.getExifTagValue(src, ExifTagConstants.EXIF_TAG_COPYRIGHT));
		// in the root directory, where EXIF readers look
		assertEquals("Ann", new ExifInterface(src.getPath()).getAttribute(ExifInterface.TAG_ARTIST));
		Vector<String> values = new Vector<String>();
		ExifHandler.getExifTagsValues(src, values);
		assertEquals("'sea'", values.get(0));
		assertEquals("'nice'", values.get(9));

		List<TagInfo> drop = new ArrayList<TagInfo>();
		drop.add(ExifTagConstants.EXIF_TAG_COPYRIGHT);
		ExifHandler.copyExifData(src, dst, drop);
		assertEquals("'Ann'", ExifHandler.getExifTagValue(dst, ExifTagConstants.EXIF_TAG_ARTIST));
		assertEquals("n/a", ExifHandler.getExifTagValue(dst, ExifTagConstants.EXIF_TAG_COPYRIGHT));
	}

	@Test
	public void exifFromATiffSourceLeavesTheDestination() throws Exception {
		File dst = photo("dst.jpg");
		ExifHandler.setExifMetadata(dst, "Ann", "sea", "(c) Ann", "nice");
		File tiff = new File(tmp.getRoot(), "src.tif");
		// A 4 by 3 TIFF with no options; copying from it must not wipe the artist already set on
		// the destination.
		Sanselan.writeImage(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), tiff, ImageFormat.IMAGE_FORMAT_TIFF, new HashMap<String, Object>());
		ExifHandler.copyExifData(tiff, dst, new ArrayList<TagInfo>());
		assertEquals("'Ann'", ExifHandler.getExifTagValue(dst, ExifTagConstants.EXIF_TAG_ARTIST));
	}

	@Test
	public void descriptionIsStamped() throws Exception {
		File photo = photo("a.jpg");
		// A null second argument still stamps a description, which must start with 'Photo
		// watermarked.
		ExifHandler.changeExifMetadata(photo, null);
		assertTrue(ExifHandler.getExifTagValue(photo, ExifTagConstants.EXIF_TAG_IMAGE_DESCRIPTION).startsWith("'Photo watermarked"));
	}

	@Test
	public void xmpAndIptcAreCopied() throws Exception {
		File src = photo("src.jpg");
		File dst = photo("dst.jpg");
		File withXmp = photo("xmp.jpg");
		String xmp = "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF/></x:xmpmeta>";
		OutputStream os = new BufferedOutputStream(new FileOutputStream(withXmp));
		// Writes src's pixels plus the XMP packet into withXmp, leaving src untouched for now.
		new JpegXmpRewriter().updateXmpXml(new ByteSourceFile(src), os, xmp);
		os.close();
		List<IPTCRecord> records = Collections.singletonList(new IPTCRecord(IPTCConstants.IPTC_TYPE_KEYWORDS, "sea"));
		os = new BufferedOutputStream(new FileOutputStream(src));
		// The IPTC rewrite reads withXmp and overwrites src, so src ends up holding both the XMP
		// packet and the keyword record; reversing the two writes would lose one of them.
		new JpegIptcRewriter().writeIPTC(new ByteSourceFile(withXmp), os, new PhotoshopApp13Data(records, new ArrayList<Object>()));
		os.close();

		ExifHandler.copySourceXMPData(src, dst);
		ExifHandler.copyIPTCData(src, dst);
		assertEquals(xmp, Sanselan.getXmpXml(dst));
		// The first Photoshop IPTC record read back from the destination must be the keyword
		// copied from src.
		IPTCRecord copied = (IPTCRecord) new JpegImageParser().getPhotoshopMetadata(new ByteSourceFile(dst), new HashMap<String, Object>())
			.photoshopApp13Data.getRecords().get(0);
		assertEquals("sea", copied.getValue());
	}

	@Test
	public void exifDataReadsTheFileAndIsNullWhenMissing() throws Exception {
		ExifData ed = new ExifHandler().getExifData(photo("a.jpg").getPath());
		// Width and length come back as strings matching the 40 by 30 photo, and a missing file
		// yields null rather than an exception.
		assertEquals("40", ed.TAG_IMAGE_WIDTH);
		assertEquals("30", ed.TAG_IMAGE_LENGTH);
		assertNull(new ExifHandler().getExifData(new File(tmp.getRoot(), "none.jpg").getPath()));
	}
}
