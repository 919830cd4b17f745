/*
 * Builds a two-level picker over the public DCIM and Pictures folders. showAlbums scans each
 * subfolder with IMAGE_FILTER and lists one MediaImageData per folder that holds images; tapping
 * an album calls showPhotos, which relists that folder's images with check marks. Whether
 * falPhotos is null is the shared state that tells the item listener, the back key and the button
 * which level is on screen. The button copies the checked photos into SelectedImages, rewinds it
 * with moveToFirst and starts WatermarkActivity, which reads the current photo from there.
 */
package com.melrinix.iwatermarkpluslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.melrinix.iwatermarkpluslib.adapter.PhotoListAdapter;
import com.melrinix.iwatermarkpluslib.datacontainer.ExifData;
import com.melrinix.iwatermarkpluslib.datacontainer.MediaImageData;
import com.melrinix.iwatermarkpluslib.datacontainer.SelectedImages;
import com.melrinix.iwatermarkpluslib.utils.Directory;
import com.melrinix.iwatermarkpluslib.utils.ExifHandler;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher. Lists the albums, i.e. the folders directly under DCIM and Pictures that hold
 * images; tapping an album lists its photos to pick, and the button hands the picked photos to
 * SelectedImages and opens WatermarkActivity.
 */
public class PhotoGalleryActivity extends Activity {

	// Photos to delete, non-null only in a delete mode; this gallery has none, so it stays null
	public static ArrayList<MediaImageData> deletePhoto = null;

	/**
	 * The name is lower-cased before matching, so "b.PNG" and "c.jpeg" count as images and
	 * "notes.txt" does not; matches() must fit the whole name, so "a.jpg.bak" is rejected.
	 */
	private static final FilenameFilter IMAGE_FILTER = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			return name.toLowerCase().matches(".*\\.(jpg|jpeg|png)");
		}
	};

	private Directory fDirectory;
	private ListView flvGallery;
	private ArrayList<MediaImageData> falAlbums;
	// The listed album's photos, null while the albums are listed
	private ArrayList<MediaImageData> falPhotos = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_gallery);

		fDirectory = new Directory(this);
		flvGallery = (ListView) findViewById(R.id.lv_gallery);
		flvGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions line up because each level's adapter is built over the very list
				// indexed here: falAlbums while albums show, falPhotos while photos show.
				if (falPhotos == null) {
					showPhotos(falAlbums.get(position));
				} else {
					MediaImageData photo = falPhotos.get(position);
					photo.setFbSelected(!photo.isFbSelected());
					((PhotoListAdapter) flvGallery.getAdapter()).notifyDataSetChanged();
				}
			}
		});

		findViewById(R.id.btn_watermark).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<MediaImageData> alPicked = new ArrayList<MediaImageData>();
				// While albums are listed falPhotos is null, so nothing can be picked and the
				// button only shows the toast.
				if (falPhotos != null) {
					for (MediaImageData photo : falPhotos) {
						if (photo.isFbSelected()) alPicked.add(photo);
					}
				}
				if (alPicked.isEmpty()) {
					Toast.makeText(PhotoGalleryActivity.this, R.string.no_photo_picked, Toast.LENGTH_SHORT).show();
					return;
				}
				SelectedImages.setFileData(alPicked);
				SelectedImages.moveToFirst();
				startActivity(new Intent(PhotoGalleryActivity.this, WatermarkActivity.class));
			}
		});

		showAlbums();
	}

	@Override
	public void onBackPressed() {
		if (falPhotos != null) {
			showAlbums();
		} else {
			super.onBackPressed();
		}
	}

	private void showAlbums() {
		falAlbums = new ArrayList<MediaImageData>();
		for (String sType : new String[] {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
			File[] folders = fDirectory.getFiles(Environment.getExternalStoragePublicDirectory(sType).getPath(), null);
			// getFiles returns null for a missing path, so an absent DCIM or Pictures folder is
			// skipped.
			if (folders == null) continue;
			Arrays.sort(folders);
			for (File folder : folders) {
				File[] photos = folder.isDirectory() ? fDirectory.getFiles(folder.getPath(), IMAGE_FILTER) : null;
				if (photos != null && photos.length > 0) {
					// Sorting by path makes photos[0] the first image by name, which becomes the
					// album's thumbnail, and photos.length becomes its count.
					Arrays.sort(photos);
					falAlbums.add(new MediaImageData(folder.getName(), photos.length, photos[0].getPath(), getOrientation(photos[0])));
				}
			}
		}
		// Clearing falPhotos returns the listener, the back key and the button to album mode;
		// checks made on the old photo list are dropped with it.
		falPhotos = null;
		flvGallery.setAdapter(new PhotoListAdapter(this, falAlbums));
	}

	private void showPhotos(MediaImageData album) {
		// An album keeps only its first photo's path, so its folder is recovered as that path's
		// parent.
		File[] photos = fDirectory.getFiles(new File(album.getFsThumbNailPath()).getParent(), IMAGE_FILTER);
		Arrays.sort(photos);
		falPhotos = new ArrayList<MediaImageData>();
		for (File photo : photos) {
			falPhotos.add(new MediaImageData(photo.getName(), 1, photo.getPath(), getOrientation(photo)));
		}
		PhotoListAdapter adapter = new PhotoListAdapter(this, falPhotos);
		adapter.setFbShowCheck(true);
		flvGallery.setAdapter(adapter);
	}

	// The EXIF orientation in degrees: 6 is 90, 3 is 180, 8 is 270, anything else 0
	private static int getOrientation(File photo) {
		ExifData ed = new ExifHandler().getExifData(photo.getPath());
		String sOrientation = (ed == null) ? null : ed.TAG_ORIENTATION;
		if ("6".equals(sOrientation)) return 90;
		if ("3".equals(sOrientation)) return 180;
		if ("8".equals(sOrientation)) return 270;
		return 0;
	}
}
