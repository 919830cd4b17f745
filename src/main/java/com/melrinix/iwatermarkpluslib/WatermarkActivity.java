/*
 * Loads SelectedImages' current photo and stacks three watermark views over it in fflPhotoFrame;
 * only the text watermark starts out visible. The frame, the views and the photo's pixel size are
 * public statics, which the settings screens read, for example ftvWM.fsCurFontName. Each button
 * first makes its own watermark the only visible one, then starts its settings screen with a
 * "type" extra, which those screens pass on to FontDialog and PositionDialog.
 */
package com.melrinix.iwatermarkpluslib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melrinix.iwatermarkpluslib.datacontainer.MediaImageData;
import com.melrinix.iwatermarkpluslib.datacontainer.SelectedImages;
import com.melrinix.iwatermarkpluslib.utils.ImageHandler;

import java.io.File;

/**
 * Shows SelectedImages' current photo in fflPhotoFrame with the three watermark views. Each button
 * shows its watermark alone and opens that watermark's settings screen.
 */
public class WatermarkActivity extends Activity {

	private static final int MAX_SIZE = 2048;

	public static FrameLayout fflPhotoFrame;
	public static TextWatermarkView ftvWM;
	public static GraphicWatermarkView fimgWM;
	public static ArcTextWatermarkView ftvArcWM;
	// Pixel size of the loaded photo
	public static int loadedImgWidth;
	public static int loadedImgHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watermark);

		fflPhotoFrame = (FrameLayout) findViewById(R.id.fl_photo_frame);

		MediaImageData photo = SelectedImages.getCurrent();
		// With no current photo, no image is set, and the static sizes keep whatever values they
		// already had.
		if (photo != null) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without loading pixels, so
			// loadedImgWidth and loadedImgHeight hold the file's full size; the bitmap that is
			// shown comes from a separate decode.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(photo.getFsThumbNailPath(), o);
			loadedImgWidth = o.outWidth;
			loadedImgHeight = o.outHeight;
			((ImageView) findViewById(R.id.img_photo)).setImageBitmap(ImageHandler.decodeFile(new File(photo.getFsThumbNailPath()), MAX_SIZE));
		}

		ftvWM = new TextWatermarkView(this);
		ftvWM.setText(R.string.default_text_wm);
		ftvWM.setTextColor(Color.WHITE);
		ftvWM.setTextSize(24);

		fimgWM = new GraphicWatermarkView(this);
		Bitmap graphic = BitmapFactory.decodeResource(getResources(), R.drawable.wm_graphic);
		fimgWM.setImageBitmap(graphic);
		fimgWM.loadedImgWidth = graphic.getWidth();
		fimgWM.loadedImgHeight = graphic.getHeight();
		fimgWM.setVisibility(View.INVISIBLE);

		ftvArcWM = new ArcTextWatermarkView(this);
		ftvArcWM.setText(R.string.default_arc_wm);
		ftvArcWM.setVisibility(View.INVISIBLE);

		// FrameLayout draws children in the order they were added, so a later view is drawn over
		// an earlier one. WRAP_CONTENT lets each view size itself; the arc view always measures as
		// a maxSize square.
		fflPhotoFrame.addView(ftvWM, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		fflPhotoFrame.addView(fimgWM, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		fflPhotoFrame.addView(ftvArcWM, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		setButton(R.id.btn_text, ftvWM, "text", WatermarkSettingActivity.class);
		setButton(R.id.btn_graphic, fimgWM, "graphics", WatermarkSettingActivity.class);
		setButton(R.id.btn_arc_text, ftvArcWM, "arctext", ArcTextWatermarkActivity.class);
	}

	// The button shows wmView alone and opens its settings screen for type
	private void setButton(int id, final View wmView, final String type, final Class<?> settings) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three visibilities are set on every click, so after any button exactly one
				// watermark is visible, whatever was shown before.
				ftvWM.setVisibility(wmView == ftvWM ? View.VISIBLE : View.INVISIBLE);
				fimgWM.setVisibility(wmView == fimgWM ? View.VISIBLE : View.INVISIBLE);
				ftvArcWM.setVisibility(wmView == ftvArcWM ? View.VISIBLE : View.INVISIBLE);
				startActivity(new Intent(WatermarkActivity.this, settings).putExtra("type", type));
			}
		});
	}

	/**
	 * Measures ftvWM for its current text and typeface at once, so that its size is right before
	 * the next layout pass, and re-applies its position.
	 */
	public static void setTWMDimensions() {
		// UNSPECIFIED lets the text take its natural size. Laying it out at 0,0 makes getWidth()
		// and getHeight() correct at once. Because setX and setY act relative to that left-top
		// corner, setPosition then places the view at offsetX and offsetY.
		ftvWM.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		ftvWM.layout(0, 0, ftvWM.getMeasuredWidth(), ftvWM.getMeasuredHeight());
		ftvWM.setPosition();
	}
}
