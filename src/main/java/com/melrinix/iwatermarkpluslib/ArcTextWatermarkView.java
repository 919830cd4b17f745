package com.melrinix.iwatermarkpluslib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import com.melrinix.iwatermarkpluslib.utils.Helper;

import java.io.File;

/**
 * The arc text watermark: fsText drawn along a circle of radius inside a square of maxSize, in the
 * font that fsCurFontName names, with the position that PositionDialog sets.
 */
public class ArcTextWatermarkView extends View {

	// Left-top corner in the frame
	public int offsetX = 0;
	public int offsetY = 0;
	// Preset codes "1", "2" or "3"
	public String fsHorizPosition = "1";
	public String fsVertPosition = "1";
	public int isFixedPisitionX = 1;
	public int isFixedPisitionY = 1;
	public double percentX = 0;
	public double percentY = 0;
	public int fiOnScreenWidth = 0;
	public int fiOnScreenHeight = 0;
	// A font name without ".ttf"; "" is the default typeface
	public String fsCurFontName = "";
	public String fsText = "";
	public int maxSize = 240;
	public int radius = 90;

	private Paint fPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// The font that fPaint holds
	private String fsPaintFontName = "";

	public ArcTextWatermarkView(Context context) {
		super(context);
		fPaint.setColor(Color.WHITE);
		fPaint.setTextSize(28);
	}

	public void setPosition() {
		setX(offsetX);
		setY(offsetY);
	}

	/**
	 * The font that fsCurFontName names: from Helper.getFontStorage() first, then the assets'
	 * Fonts/, else the default typeface.
	 */
	public Typeface getFontTypeface() {
		File fontFile = new File(Helper.getFontStorage() + "/" + fsCurFontName + ".ttf");
		if (fontFile.exists()) {
			return Typeface.createFromFile(fontFile);
		}
		try {
			return Typeface.createFromAsset(getContext().getAssets(), "Fonts/" + fsCurFontName + ".ttf");
		} catch (RuntimeException e) {
			return Typeface.DEFAULT;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(maxSize, maxSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!fsCurFontName.equals(fsPaintFontName)) {
			fPaint.setTypeface(getFontTypeface());
			fsPaintFontName = fsCurFontName;
		}
		Path path = new Path();
		path.addCircle(maxSize / 2f, maxSize / 2f, radius, Path.Direction.CW);
		canvas.drawTextOnPath(fsText, path, 0, 0, fPaint);
	}
}
