/*
 * Robolectric tests for the gallery, run with native graphics so that real JPEG and PNG files can
 * be written and decoded. The first test builds DCIM and Pictures folders and walks the activity
 * from the album list into an album. It picks a photo there and checks what reaches SelectedImages
 * and WatermarkActivity. The second test drives PhotoListAdapter directly. It checks that a row
 * reused for another item ends up with that item's thumbnail once Universal Image Loader's
 * background loads finish.
 */
package com.melrinix.iwatermarkpluslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrinix.iwatermarkpluslib.adapter.PhotoListAdapter;
import com.melrinix.iwatermarkpluslib.datacontainer.MediaImageData;
import com.melrinix.iwatermarkpluslib.datacontainer.SelectedImages;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoGalleryActivityTest {

	/**
	 * Writes a solid-colour bitmap of the given size as PNG when the name ends in .png in any
	 * case, else as JPEG at quality 90. The tests get real files whose width and height tell them
	 * apart.
	 */
	public static File writePhoto(File dir, String name, int width, int height) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xFF336699);
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/**
	 * Asks the adapter for a fresh row rather than a ListView child, so the checks see the
	 * adapter's current data even though no layout pass has run.
	 */
	private static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String rowText(ListView lv, int position) {
		return ((TextView) row(lv, position).findViewById(R.id.pi_tvFilename)).getText().toString();
	}

	@Test
	public void albumsListPhotosToPickAndHandThemOn() throws Exception {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// Camera gets two images and a text file, Trips gets one .jpeg and Empty gets none. The
		// expected list is "Camera (2)" then "Trips (1)": Empty is dropped and notes.txt is not
		// counted.
		writePhoto(new File(dcim, "Camera"), "a.jpg", 40, 30);
		writePhoto(new File(dcim, "Camera"), "b.PNG", 40, 30);
		new File(dcim, "Camera/notes.txt").createNewFile();
		writePhoto(new File(pictures, "Trips"), "c.jpeg", 40, 30);
		new File(pictures, "Empty").mkdirs();

		PhotoGalleryActivity activity = Robolectric.setupActivity(PhotoGalleryActivity.class);
		ListView lv = (ListView) activity.findViewById(R.id.lv_gallery);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("Camera (2)", rowText(lv, 0));
		assertEquals("Trips (1)", rowText(lv, 1));

		// nothing picked: the button opens nothing
		activity.findViewById(R.id.btn_watermark).performClick();
		// Only albums are on screen, so nothing is picked and no intent is recorded.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Tapping Camera relists its two photos sorted by path: a.jpg, then b.PNG.
		lv.performItemClick(null, 0, 0);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("b.PNG", rowText(lv, 1));
		// Rows start unchecked, and a tap on row 1 toggles only that photo's check.
		assertEquals(View.GONE, row(lv, 1).findViewById(R.id.pi_imgCheck).getVisibility());
		lv.performItemClick(null, 1, 0);
		assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.pi_imgCheck).getVisibility());
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.pi_imgCheck).getVisibility());

		activity.findViewById(R.id.btn_watermark).performClick();
		// Only b.PNG was checked, so SelectedImages holds one photo, and that photo is current.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WatermarkActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, SelectedImages.getCount());
		assertEquals("b.PNG", SelectedImages.getCurrent().getFsName());

		// back from the photos lists the albums again
		activity.onBackPressed();
		// Back from the photo level rescans the folders, so the albums are listed again.
		assertEquals("Trips (1)", rowText(lv, 1));
	}

	// Waits until the loader has cached the photo's thumbnail, then runs what it posted
	private static void awaitThumbnail(File photo) throws Exception {
		for (int i = 0; i < 50 && MemoryCacheUtil.findCachedBitmapsForImageUri("file://" + photo.getPath(), ImageLoader.getInstance().getMemoryCache()).isEmpty(); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aRecycledRowKeepsItsOwnThumbnail() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		// Wide is 40×20 and tall is 20×40, so the shape of the shown bitmap tells which photo a
		// row displays.
		File wide = writePhoto(dir, "wide.jpg", 40, 20);
		File tall = writePhoto(dir, "tall.jpg", 20, 40);
		ArrayList<MediaImageData> items = new ArrayList<MediaImageData>();
		items.add(new MediaImageData("wide", 1, wide.getPath(), 0));
		items.add(new MediaImageData("tall", 1, tall.getPath(), 0));
		PhotoListAdapter adapter = new PhotoListAdapter(RuntimeEnvironment.getApplication(), items);
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		// Loading tall first puts it in the memory cache before the row is reused for it.
		adapter.getView(1, null, parent);
		awaitThumbnail(tall);

		// the row is recycled for the tall photo, cached by now, before the wide one has loaded
		View row = adapter.getView(0, null, parent);
		// The row first asked for wide is reused for tall. If wide's later load still landed on
		// it, the row would show a landscape bitmap and the height check would fail.
		adapter.getView(1, row, parent);
		awaitThumbnail(wide);
		Bitmap shown = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.pi_imgImage)).getDrawable()).getBitmap();
		assertTrue(shown.getHeight() > shown.getWidth());
	}
}
