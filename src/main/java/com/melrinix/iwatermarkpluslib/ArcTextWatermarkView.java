package com.melrinix.iwatermarkpluslib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.melrinix.iwatermarkpluslib.utils.Helper;

import java.io.File;

/**
 * The arc text watermark: its text drawn along a circle of radius inside a square of maxSize, in
 * the font that fsCurFontName names, with the position that PositionDialog sets.
 */
public class ArcTextWatermarkView extends TextWatermarkView {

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

	/**
	 * The font that fsCurFontName names, without ".ttf": from Helper.getFontStorage() first, then
	 * the assets' Fonts/, else the default typeface.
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
		canvas.drawTextOnPath(getText().toString(), path, 0, 0, fPaint);
	}
}
