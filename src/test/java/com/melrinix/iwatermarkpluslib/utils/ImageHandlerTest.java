/*
 * Exercises ImageHandler's bitmap operations on synthetic bitmaps whose pixels can be probed. The
 * bitmaps are solid fills, or red and green halves whose colours show mirroring and placement.
 * Each test calls one method and checks output sizes and a few pixels, plus decoding of a written
 * JPEG and null on a missing file.
 */
package com.melrinix.iwatermarkpluslib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.melrinix.iwatermarkpluslib.PhotoGalleryActivityTest;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHandlerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// Left half red, right half green
	private static Bitmap halves(int width, int height) {
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Green fills the whole bitmap first, and the loop paints columns below width/2 red; with
		// an odd width the middle column stays green.
		bmp.eraseColor(Color.GREEN);
		for (int x = 0; x < width / 2; x++) {
			for (int y = 0; y < height; y++) {
				bmp.setPixel(x, y, Color.RED);
			}
		}
		return bmp;
	}

	private static Bitmap filled(int width, int height, int color) {
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		return bmp;
	}

	@Test
	public void decodeFileFitsTheLongerSideToMaxSize() throws Exception {
		File photo = PhotoGalleryActivityTest.writePhoto(tmp.getRoot(), "big.jpg", 400, 300);
		Bitmap small = ImageHandler.decodeFile(photo, 100);
		// Worked numbers: the longer side 400 is fitted to 100, a factor of 0.25, so the height
		// becomes 300 × 0.25 = 75.
		assertEquals(100, small.getWidth());
		assertEquals(75, small.getHeight());
		// under 1.41 times MAX_SIZE, where the sample size stays 1
		assertEquals(300, ImageHandler.decodeFile(photo, 300).getWidth());
		Bitmap whole = ImageHandler.decodeFile(photo, 1000);
		assertEquals(400, whole.getWidth());
		assertEquals(300, whole.getHeight());
		// A missing file gives null rather than throwing.
		assertNull(ImageHandler.decodeFile(new File(tmp.getRoot(), "none.jpg"), 100));
	}

	@Test
	public void contrastScalesTheChannelsAndClamps() {
		Bitmap out = ImageHandler.changeBitmapContrast(filled(4, 4, Color.rgb(100, 200, 0)), 1.5f);
		// Worked numbers: 100 × 1.5 = 150, 200 × 1.5 = 300 clamped to 255, and 0 stays 0.
		assertEquals(Color.rgb(150, 255, 0), out.getPixel(1, 1));
	}

	@Test
	public void onlyLightPixelsTurnTransparent() {
		Bitmap bmp = filled(2, 1, Color.rgb(200, 200, 200));
		bmp.setPixel(1, 0, Color.rgb(64, 200, 200));
		// Only the pixel whose red channel was lowered to 64 keeps full alpha; the even 200 grey
		// takes the given alpha 0x40.
		Bitmap out = ImageHandler.makeBitmapColorTransparent(bmp, 0x40);
		assertEquals(0x40, Color.alpha(out.getPixel(0, 0)));
		assertEquals(0xFF, Color.alpha(out.getPixel(1, 0)));
	}

	@Test
	public void borderFramesTheShrunkImage() {
		// The output keeps the 200 by 100 size: points 2 pixels in from opposite corners lie
		// inside the 10-pixel border, and the centre stays red.
		Bitmap out = ImageHandler.createBitmapBorder(filled(200, 100, Color.RED), Color.BLUE, 10);
		assertEquals(200, out.getWidth());
		assertEquals(100, out.getHeight());
		assertEquals(Color.BLUE, out.getPixel(2, 2));
		assertEquals(Color.BLUE, out.getPixel(197, 97));
		assertEquals(Color.RED, out.getPixel(100, 50));
	}

	@Test
	public void squareImageLetterboxesOnTheBackground() {
		// Worked numbers: 400 by 300 fitted to 300 wide is 225 high, leaving about 37 pixels of
		// background above and below, so y=10 is black.
		Bitmap out = ImageHandler.squareImage(filled(400, 300, Color.RED), Color.BLACK, -999999, -999999);
		assertEquals(300, out.getWidth());
		assertEquals(300, out.getHeight());
		assertEquals(Color.BLACK, out.getPixel(150, 10));
		assertEquals(Color.RED, out.getPixel(150, 150));
	}

	@Test
	public void resizeSquaresMirrorsAndScales() {
		// "1" mirrors horizontally; the result is a 150 square with black above the fitted photo,
		// and the red and green halves swapped.
		Bitmap out = ImageHandler.applyResizePhotSettings(halves(400, 300), 100, Color.BLACK, 150, -999999, -999999, "1", "0");
		assertEquals(150, out.getWidth());
		assertEquals(150, out.getHeight());
		assertEquals(Color.BLACK, out.getPixel(75, 5));
		// mirrored: the green half is on the left
		assertEquals(Color.GREEN, out.getPixel(20, 75));
		assertEquals(Color.RED, out.getPixel(130, 75));
	}

	@Test
	public void zoomKeepsTheSizeAndScalesAboutTheCentre() {
		// Worked numbers: at factor 0.5 the 100 square shrinks to 50, centred from 25 to 75, so
		// (5,5) is transparent, x=30 is in the red half and x=70 in the green.
		Bitmap out = ImageHandler.zoomImage(halves(100, 100), 0.5f);
		assertEquals(100, out.getWidth());
		assertEquals(0, Color.alpha(out.getPixel(5, 5)));
		assertEquals(Color.RED, out.getPixel(30, 50));
		assertEquals(Color.GREEN, out.getPixel(70, 50));
	}

	@Test
	public void shadowShowsBesideTheFittedImage() {
		// The output is 120 wide and 100 high; the pixel at x=107, right of the red image, must be
		// partly opaque with no red, and the bottom-left corner must stay transparent.
		Bitmap out = ImageHandler.createBitmapShadow(filled(50, 50, Color.RED), 100, 120, Color.BLACK, 4, 6, 6);
		assertEquals(120, out.getWidth());
		assertEquals(100, out.getHeight());
		assertEquals(Color.RED, out.getPixel(50, 50));
		int shadow = out.getPixel(107, 50);
		assertTrue(Color.alpha(shadow) > 0);
		assertEquals(0, Color.red(shadow));
		assertEquals(0, Color.alpha(out.getPixel(2, 98)));
	}
}
