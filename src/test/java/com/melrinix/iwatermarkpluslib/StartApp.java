package com.melrinix.iwatermarkpluslib;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this machine, with Robolectric as its host (left out of the test run):
 * puts two photos in the device's Pictures folder, launches the launcher activity and writes its
 * screen to target/gallery.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		PhotoGalleryActivityTest.writePhoto(new File(pictures, "Holiday"), "beach.jpg", 320, 240);
		PhotoGalleryActivityTest.writePhoto(new File(pictures, "Holiday"), "hills.jpg", 240, 320);

		PhotoGalleryActivity activity = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
		// the thumbnails load on the image loader's threads
		for (int i = 0; i < 10; i++) {
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
		}

		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		FileOutputStream out = new FileOutputStream("target/gallery.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Wrote target/gallery.png");
	}
}
