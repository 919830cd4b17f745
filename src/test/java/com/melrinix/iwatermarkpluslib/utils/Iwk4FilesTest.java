package com.melrinix.iwatermarkpluslib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import com.melrinix.iwatermarkpluslib.datacontainer.GraphicWatermarkData;
import com.melrinix.iwatermarkpluslib.datacontainer.MetadataWatermarkData;
import com.melrinix.iwatermarkpluslib.datacontainer.ResizePhotoData;
import com.melrinix.iwatermarkpluslib.datacontainer.StegomarkData;
import com.melrinix.iwatermarkpluslib.datacontainer.TextWatermarkData;

import java.io.File;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Iwk4FilesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void textWatermarkComesBack() {
		TextWatermarkData data = new TextWatermarkData();
		data.setName("Sig & <me>");
		data.setString_UTF8TEXT("© 2026");
		data.setTextFontName("DejaVuSerif");
		data.setHorizontalPosition("3");
		data.setForegroundColorRGBA(Iwk4Helper.toIwk4Color(Color.BLUE));
		data.setOffsetX("42");
		data.setVersion("V4.2");
		data.setEnabled("false");
		data.setReadOnly("true");
		data.setRepeat("true");
		data.writeIwk4File(path("t.iwk4"));

		TextIwk4XmlParser parser = new TextIwk4XmlParser(context(), path("t.iwk4"));
		parser.fetchXML();
		TextWatermarkData read = parser.getTextWatermarkData();
		assertEquals("Sig & <me>", read.getName());
		assertEquals("© 2026", read.getString_UTF8TEXT());
		assertEquals("DejaVuSerif", read.getTextFontName());
		assertEquals("3", read.getHorizontalPosition());
		assertEquals(Color.BLUE, Iwk4Helper.fromIwk4Color(read.getForegroundColorRGBA()));
		assertEquals("42", read.getOffsetX());
		assertEquals("V4.2", read.getVersion());
		assertEquals("false", read.getEnabled());
		assertEquals("true", read.getReadOnly());
		assertEquals("true", read.getRepeat());
		assertEquals("false", read.getShared());
	}

	@Test
	public void graphicWatermarkComesBackWithItsImbeddedGraphic() {
		GraphicWatermarkData data = new GraphicWatermarkData();
		data.setName("Logo");
		data.setImbeddedString("logo.png");
		data.setImbeddedData("iVBORw0KGgo=");
		data.setScale("50");
		data.setVersion("V4.2");
		data.setEnabled("false");
		data.setShared("true");
		data.writeIwk4File(path("g.iwk4"));

		GraphicIwk4XmlParser parser = new GraphicIwk4XmlParser(context(), path("g.iwk4"));
		parser.fetchXML();
		GraphicWatermarkData read = parser.getGraphicWatermarkData();
		assertEquals("Logo", read.getName());
		assertEquals("logo.png", read.getImbeddedString());
		assertEquals("iVBORw0KGgo=", read.getImbeddedData());
		assertEquals("50", read.getScale());
		assertEquals("V4.2", read.getVersion());
		assertEquals("false", read.getEnabled());
		assertEquals("true", read.getShared());
	}

	@Test
	public void resizeSettingsComeBackWithTheirColour() {
		ResizePhotoData data = new ResizePhotoData();
		data.setName("Square");
		data.setWidth("640");
		data.setHeight("480");
		data.setHorizontalMirror("1");
		data.setBgColor(Color.RED);
		data.writeIwk4File(path("r.iwk4"));

		ResizePhotoIwk4XmlParser parser = new ResizePhotoIwk4XmlParser(context(), path("r.iwk4"));
		parser.fetchXML();
		ResizePhotoData read = parser.getResizePhotoData();
		assertEquals("Square", read.getName());
		assertEquals("640", read.getWidth());
		assertEquals("480", read.getHeight());
		assertEquals("1", read.getHorizontalMirror());
		assertEquals(Color.RED, read.getBgColor());
	}

	@Test
	public void stegomarkComesBack() {
		StegomarkData data = new StegomarkData();
		data.reset();
		data.setName("Hidden");
		data.setText("mine");
		data.setPassword("s3cret");
		data.writeIwk4File(path("s.iwk4"));

		StegomarkIwk4XmlParser parser = new StegomarkIwk4XmlParser(context(), path("s.iwk4"));
		parser.fetchXML();
		StegomarkData read = parser.getStegomarkData();
		assertEquals("Hidden", read.getName());
		assertEquals("mine", read.getText());
		assertEquals("s3cret", read.getPassword());
		assertEquals("stegomark", read.getWMType());
	}

	@Test
	public void aFailedSaveSaysSoAndKeepsTheOldFile() {
		TextWatermarkData data = new TextWatermarkData();
		data.setName("First");
		assertTrue(data.writeIwk4File(path("t.iwk4")));
		// a control character that XML cannot hold
		data.setName("Bad\u0001");
		assertFalse(data.writeIwk4File(path("t.iwk4")));
		assertEquals("First", Iwk4Helper.getIwk4Node(path("t.iwk4"), "Name"));

		assertFalse(new GraphicWatermarkData().writeIwk4File(path("none/g.iwk4")));
		assertFalse(new ResizePhotoData().writeIwk4File(path("none/r.iwk4")));
		assertFalse(new StegomarkData().writeIwk4File(path("none/s.iwk4")));
		assertFalse(new MetadataWatermarkData().writeIwk4File(path("none/m.iwk4")));
	}

	@Test
	public void metadataValuesReadOneByOne() {
		MetadataWatermarkData data = new MetadataWatermarkData();
		data.setAuthor("Ann");
		data.setCopyRight("© Ann");
		data.setKeywords("sea,sky");
		data.writeIwk4File(path("m.iwk4"));

		assertEquals("Ann", Iwk4Helper.getIwk4Node(path("m.iwk4"), "Author"));
		assertEquals("© Ann", Iwk4Helper.getIwk4Node(path("m.iwk4"), "copyright"));
		assertEquals("sea,sky", Iwk4Helper.getIwk4Node(path("m.iwk4"), "Keywords"));
		assertEquals("", Iwk4Helper.getIwk4Node(path("m.iwk4"), "Missing"));
	}

	@Test
	public void missingFileLeavesTheDefaults() {
		TextIwk4XmlParser parser = new TextIwk4XmlParser(context(), path("none.iwk4"));
		parser.fetchXML();
		assertEquals("", parser.getTextWatermarkData().getName());
		assertEquals("V4.1", parser.getTextWatermarkData().getVersion());
		assertEquals("", Iwk4Helper.getIwk4Node(path("none.iwk4"), "Author"));
	}

	@Test
	public void coloursConvertBothWays() {
		int colour = Color.argb(128, 255, 0, 51);
		assertEquals("RGBA:1.000000,0.000000,0.200000,0.501961", Iwk4Helper.toIwk4Color(colour));
		assertEquals(colour, Iwk4Helper.fromIwk4Color("RGBA:1.000000,0.000000,0.200000,0.501961"));
	}

	@Test
	public void opacityConvertsBothWaysAndFallsBackToOpaque() {
		assertEquals("0.50", Iwk4Helper.toIwk4Opacity(128));
		assertEquals(127, Iwk4Helper.fromIwk4Opacity("0.50"));
		assertEquals(255, Iwk4Helper.fromIwk4Opacity(null));
		assertEquals(255, Iwk4Helper.fromIwk4Opacity("half"));
	}

	@Test
	public void anglesReverseTheirDirection() {
		assertEquals("30", Iwk4Helper.toIwk4Angle(-30));
		assertEquals("330", Iwk4Helper.toIwk4Angle(30));
		assertEquals("0", Iwk4Helper.toIwk4Angle(0));
		assertEquals(-30, Iwk4Helper.fromIwk4Angle(30));
		assertEquals(30, Iwk4Helper.fromIwk4Angle(330));
		assertEquals(0, Iwk4Helper.fromIwk4Angle(0));
	}

	@Test
	public void aDecimalCommaLocaleStillWritesPoints() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("RGBA:1.000000,0.000000,0.200000,0.501961", Iwk4Helper.toIwk4Color(Color.argb(128, 255, 0, 51)));
			assertEquals("0.50", Iwk4Helper.toIwk4Opacity(128));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
