/*
 * Pins down the small library helpers with Robolectric: Directory's listing and counting with a
 * filter, ActivityFinder's lookup of activities registered with the shadow package manager, the
 * SelectedImages cursor over picked photos, and the Preferences count of changed settings.
 */
package com.melrinix.iwatermarkpluslib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.melrinix.iwatermarkpluslib.datacontainer.MediaImageData;
import com.melrinix.iwatermarkpluslib.datacontainer.Preferences;
import com.melrinix.iwatermarkpluslib.datacontainer.SelectedImages;
import com.melrinix.iwatermarkpluslib.utils.ActivityFinder;
import com.melrinix.iwatermarkpluslib.utils.Directory;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryHelpersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void directoryCountsAndListsWithItsFilter() throws Exception {
		// Three entries, a matching file, a non-matching file and a folder, make the counts with
		// and without the filter differ: 1 against 3.
		File photo = tmp.newFile("a.jpg");
		tmp.newFile("b.txt");
		tmp.newFolder("sub");
		FilenameFilter jpgs = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith(".jpg");
			}
		};
		Directory directory = new Directory(RuntimeEnvironment.getApplication());
		String root = tmp.getRoot().getPath();
		assertEquals(1, directory.getFileCount(root, jpgs));
		// A null filter counts every entry, the folder included.
		assertEquals(3, directory.getFileCount(root, null));
		assertArrayEquals(new String[] {"a.jpg"}, directory.getFileNames(root, jpgs));
		// a plain file stands for itself, whatever the filter
		assertEquals(1, directory.getFileCount(new File(root, "b.txt").getPath(), jpgs));
		// Given a file path, getFiles yields an array holding just that file.
		assertArrayEquals(new File[] {photo}, directory.getFiles(photo.getPath(), jpgs));
		// a missing path
		assertEquals(0, directory.getFileCount(root + "/none", jpgs));
		// A missing path counts as 0 but lists as null, so callers of getFiles and getFileNames
		// need a null check, as showAlbums has.
		assertNull(directory.getFileNames(root + "/none", jpgs));
		assertNull(directory.getFiles(root + "/none", jpgs));
	}

	@Test
	public void activityFinderFindsARegisteredActivity() {
		Context context = RuntimeEnvironment.getApplication();
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "com.example.mail";
		mail.activityInfo.name = "com.example.mail.Send";
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/jpeg");
		// One ResolveInfo answers both intents; the send intent carries the MIME type because the
		// lookup below passes "image/jpeg".
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(send, mail);
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("com.example.EDIT"), mail);

		// With "mail" the lookup returns the registered activity; with "chat" it returns null.
		assertEquals("com.example.mail", ActivityFinder.getActivityInfo(context, Intent.ACTION_SEND, "image/jpeg", "mail").activityInfo.packageName);
		assertNull(ActivityFinder.getActivityInfo(context, Intent.ACTION_SEND, "image/jpeg", "chat"));
		// isActivityAvailable takes just an action: "com.example.EDIT" was registered and
		// "com.example.VIEW" was not.
		assertTrue(ActivityFinder.isActivityAvailable(context, "com.example.EDIT"));
		assertFalse(ActivityFinder.isActivityAvailable(context, "com.example.VIEW"));
	}

	@Test
	public void selectedImagesStepThroughThePickedPhotos() {
		ArrayList<MediaImageData> alPhotos = new ArrayList<MediaImageData>();
		for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
			alPhotos.add(new MediaImageData(name, 1, "/p/" + name, 0));
		}
		SelectedImages.setFileData(alPhotos);
		// The cursor is rewound explicitly after setFileData, the same order PhotoGalleryActivity
		// uses before it starts WatermarkActivity.
		SelectedImages.moveToFirst();
		assertEquals(3, SelectedImages.getCount());
		assertFalse(SelectedImages.hasPrevious());
		SelectedImages.moveToNext();
		SelectedImages.moveToNext();
		assertEquals("c.jpg", SelectedImages.getCurrent().getFsName());
		assertFalse(SelectedImages.hasNext());
		assertTrue(SelectedImages.hasPrevious());
		// past the end
		SelectedImages.moveToNext();
		// Stepping past the third photo makes getCurrent return null; the cursor does not wrap
		// around or stay on the last photo.
		assertNull(SelectedImages.getCurrent());
		SelectedImages.clear();
		// clear empties the list and also resets the cursor index to 0.
		assertTrue(SelectedImages.isEmpty());
		assertEquals(0, SelectedImages.getCurrentIndex());
	}

	@Test
	public void preferencesCountChangesAndReset() {
		Preferences prefs = new Preferences();
		// A fresh Preferences counts no changed settings. Each setter that moves a setting off its
		// default adds one to the count, and resetToDefault brings the count back to 0 and every
		// is...Default check back to true.
		assertEquals(0, prefs.getNonDefaultPrefCount());
		prefs.setWmAlbumName("Trips");
		assertEquals(1, prefs.getNonDefaultPrefCount());
		prefs.setQuality(80);
		assertEquals(2, prefs.getNonDefaultPrefCount());
		prefs.resetToDefault();
		assertEquals(0, prefs.getNonDefaultPrefCount());
		assertTrue(prefs.isWmAlbumNameDefault());
		assertTrue(prefs.isQualityDefault());
	}
}
