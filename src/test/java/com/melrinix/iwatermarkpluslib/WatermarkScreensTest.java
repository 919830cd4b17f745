/*
 * Drives WatermarkActivity and the settings screens it opens, under Robolectric with native
 * graphics. The tests check that the position and font dialogs move and restyle the text, graphic
 * and arc watermarks, and that resizing uses the loaded photo's size. setUp makes a 400 by 300
 * JPEG the only selected image and starts WatermarkActivity. Each test then taps a watermark
 * button, builds the activity from the recorded intent, taps rows to open dialogs, and reads the
 * results from static fields of WatermarkActivity and the settings activities. The main looper is
 * idled after each step, so posted clicks and layout run before the asserts.
 */
package com.melrinix.iwatermarkpluslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrinix.iwatermarkpluslib.datacontainer.MediaImageData;
import com.melrinix.iwatermarkpluslib.datacontainer.SelectedImages;
import com.melrinix.iwatermarkpluslib.utils.Helper;
import com.melrinix.iwatermarkpluslib.utils.ImageHandler;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkScreensTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private WatermarkActivity fWatermark;
	private File fPhoto;

	@Before
	public void setUp() throws Exception {
		// The 400 by 300 size is what resizeUsesTheLoadedPhotoSize expects back in loadedImgWidth
		// and loadedImgHeight.
		fPhoto = PhotoGalleryActivityTest.writePhoto(tmp.getRoot(), "p.jpg", 400, 300);
		ArrayList<MediaImageData> alPhotos = new ArrayList<MediaImageData>();
		alPhotos.add(new MediaImageData("p.jpg", 1, fPhoto.getPath(), 0));
		// The static selection is filled and its cursor moved to the first entry before the
		// activity is built, so the activity's setup works on this one photo.
		SelectedImages.setFileData(alPhotos);
		SelectedImages.moveToFirst();
		fWatermark = Robolectric.buildActivity(WatermarkActivity.class).setup().get();
		// Runs main-thread work queued during setup, such as layout, so frame and view sizes are
		// set before any test reads them.
		idle();
	}

	private static void idle() {
		// With Robolectric's paused looper, posted work runs only when this is called, so every
		// helper calls it after a click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Taps a watermark's button on WatermarkActivity and starts the settings screen it asks for
	private Activity openSettings(int buttonId) throws Exception {
		fWatermark.findViewById(buttonId).performClick();
		// Robolectric records the intent instead of starting the activity, so the next started
		// intent is the one the click asked for.
		Intent intent = shadowOf(fWatermark).getNextStartedActivity();
		// The class is resolved from the intent's component, so this one helper serves the text,
		// graphic and arc buttons whatever screen each opens.
		Class<? extends Activity> settings = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(settings, intent).setup().get();
		idle();
		return activity;
	}

	private static Dialog tapRow(Activity settings, int rowId) {
		settings.findViewById(rowId).performClick();
		idle();
		// Returns the most recently shown dialog; if the tap opened none, this is an earlier
		// dialog or null.
		return ShadowDialog.getLatestDialog();
	}

	// Center, then Bottom, then closes the position dialog; returns the row's label
	private String placeCenterBottom(int buttonId) throws Exception {
		Activity settings = openSettings(buttonId);
		Dialog dialog = tapRow(settings, R.id.ll_position_row);
		dialog.findViewById(R.id.tv_horz_center).performClick();
		// This second click is the vertical choice that the "Center - Bottom" label check expects.
		dialog.findViewById(R.id.tv_vert_right).performClick();
		dialog.findViewById(R.id.tv_cancel).performClick();
		// Lets the cancel click's follow-up work run before the row's label is read.
		idle();
		return ((TextView) settings.findViewById(R.id.tv_position)).getText().toString();
	}

	@Test
	public void positionMovesTheTextWatermarkToCenterBottom() throws Exception {
		assertEquals("Center - Bottom", placeCenterBottom(R.id.btn_text));
		FrameLayout frame = WatermarkActivity.fflPhotoFrame;
		TextWatermarkView wm = WatermarkActivity.ftvWM;
		assertEquals(frame.getWidth() / 2f, wm.getX() + wm.getWidth() / 2f, 1);
		// The tolerance is a quarter of the view's height, so the text's bottom edge only has to
		// lie near the frame's bottom.
		assertEquals(frame.getHeight(), wm.getY() + wm.getHeight(), wm.getHeight() / 4f);
	}

	@Test
	public void positionMovesTheGraphicWatermarkToCenterBottom() throws Exception {
		assertEquals("Center - Bottom", placeCenterBottom(R.id.btn_graphic));
		FrameLayout frame = WatermarkActivity.fflPhotoFrame;
		GraphicWatermarkView wm = WatermarkActivity.fimgWM;
		assertEquals(frame.getWidth() / 2f, wm.getX() + wm.getWidth() / 2f, 1);
		// The bottom padding is subtracted so that the drawn bottom edge, not the padded box,
		// meets the frame's bottom within 1 pixel.
		assertEquals(frame.getHeight(), wm.getY() + wm.getHeight() - wm.getPaddingBottom(), 1);
	}

	@Test
	public void positionMovesTheArcWatermarkToCenterBottom() throws Exception {
		assertEquals("Center - Bottom", placeCenterBottom(R.id.btn_arc_text));
		FrameLayout frame = WatermarkActivity.fflPhotoFrame;
		ArcTextWatermarkView wm = WatermarkActivity.ftvArcWM;
		assertEquals(frame.getWidth() / 2f, wm.getX() + wm.getWidth() / 2f, 1);
		// the circle's lowest point
		assertEquals(frame.getHeight(), wm.getY() + wm.maxSize / 2f + wm.radius, 1);
	}

	@Test
	public void aPresetTappedTwiceAndADraggedPositionStay() throws Exception {
		// A preset tapped twice must stay centred, and a position set by dragging must survive
		// closing and reopening the dialog, which shows that reopening does not reapply a preset.
		Activity settings = openSettings(R.id.btn_text);
		Dialog dialog = tapRow(settings, R.id.ll_position_row);
		TextWatermarkView wm = WatermarkActivity.ftvWM;
		dialog.findViewById(R.id.tv_horz_center).performClick();
		dialog.findViewById(R.id.tv_horz_center).performClick();
		assertEquals(WatermarkActivity.fflPhotoFrame.getWidth() / 2f, wm.getX() + wm.getWidth() / 2f, 1);

		SeekBar sb = (SeekBar) dialog.findViewById(R.id.sb_horz_pos);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(sb).getOnSeekBarChangeListener();
		// setProgress alone fires only onProgressChanged, so the start and stop tracking calls are
		// made by hand to bracket the change the way a finger drag would.
		drag.onStartTrackingTouch(sb);
		sb.setProgress(sb.getProgress() + 40);
		drag.onStopTrackingTouch(sb);
		float dragged = wm.getX();
		dialog.findViewById(R.id.tv_cancel).performClick();
		idle();
		tapRow(settings, R.id.ll_position_row);
		// Exact equality: reopening the dialog must leave the dragged x untouched.
		assertEquals(dragged, wm.getX(), 0);
	}

	@Test
	public void resizeUsesTheLoadedPhotoSize() {
		assertEquals(400, WatermarkActivity.loadedImgWidth);
		assertEquals(300, WatermarkActivity.loadedImgHeight);
		Bitmap photo = ImageHandler.decodeFile(fPhoto, 2048);
		// Worked numbers: the 400 by 300 photo pinned to 200 wide becomes 150 high, so 25-pixel
		// bands lie above and below; y=5 falls in the top band and y=100 falls in the photo.
		Bitmap resized = ImageHandler.applyResizePhotSettings2(photo, 100, Color.BLACK, 200, 200, -999999, -999999, "0", "0");
		assertEquals(200, resized.getWidth());
		assertEquals(200, resized.getHeight());
		// the width is pinned, so black bars lie above and below the photo
		assertEquals(Color.BLACK, resized.getPixel(100, 5));
		assertFalse(resized.getPixel(100, 100) == Color.BLACK);
	}

	// Picks the font at position (or none with -1) in the font dialog of a settings screen, then Done
	private static TextView pickFont(Activity settings, int position) {
		Dialog dialog = tapRow(settings, R.id.ll_font_row);
		ListView lv = (ListView) dialog.findViewById(R.id.lv_wm_font);
		if (position >= 0) {
			// A row view is built from the adapter so that performItemClick fires the list's item
			// listener as a real tap would; with -1 the helper presses Done with no row picked.
			lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getAdapter().getItemId(position));
		}
		dialog.findViewById(R.id.btn_font_done).performClick();
		idle();
		// The sample view is looked up on the dialog after Done, so its typeface can be compared
		// with the watermark's.
		return (TextView) dialog.findViewById(R.id.tv_sample);
	}

	@Test
	public void fontDialogSetsTheTextWatermarkFont() throws Exception {
		Activity settings = openSettings(R.id.btn_text);
		TextView tvSample = pickFont(settings, 1);
		// Row 1 of the list is DejaVuSerif; the arc test shows row 0 is DejaVuSansMono.
		assertEquals("DejaVuSerif", WatermarkSettingActivity.tvWMFontName.getText().toString());
		assertEquals("DejaVuSerif", WatermarkActivity.ftvWM.fsCurFontName);
		// assertSame requires the very Typeface instance the dialog's sample shows, not just an
		// equal one.
		assertSame(tvSample.getTypeface(), WatermarkActivity.ftvWM.getTypeface());
	}

	@Test
	public void fontDialogSetsTheArcWatermarkFont() throws Exception {
		Activity settings = openSettings(R.id.btn_arc_text);
		pickFont(settings, 0);
		assertEquals("DejaVuSansMono", ArcTextWatermarkActivity.tvFont.getText().toString());
		assertEquals("DejaVuSansMono", WatermarkActivity.ftvArcWM.fsCurFontName);
	}

	@Test
	public void fontDialogListsTheUsersFontsAfterTheAssets() throws Exception {
		// Storage is marked mounted so that the font storage folder can be created and listed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File storage = new File(Helper.getFontStorage());
		storage.mkdirs();
		Files.copy(Paths.get("src/main/assets/Fonts/DejaVuSerif.ttf"), new File(storage, "Mine.ttf").toPath());
		Activity settings = openSettings(R.id.btn_text);
		pickFont(settings, 2);
		// The user's font appears at row 2, after the two bundled fonts, and is named without its
		// .ttf extension.
		assertEquals("Mine", WatermarkActivity.ftvWM.fsCurFontName);
	}

	@Test
	public void fontDialogDoneWithNoFontChangesNothing() throws Exception {
		Activity settings = openSettings(R.id.btn_text);
		pickFont(settings, -1);
		// Done with nothing picked leaves both the label and the watermark's font name empty and
		// closes the dialog.
		assertEquals("", WatermarkSettingActivity.tvWMFontName.getText().toString());
		assertEquals("", WatermarkActivity.ftvWM.fsCurFontName);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
