package com.melrinix.iwatermarkpluslib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Settings of the arc text watermark: a font row and a position row.
 */
public class ArcTextWatermarkActivity extends Activity {

	public static TextView tvFont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watermark_setting);

		tvFont = (TextView) findViewById(R.id.tv_font_name);
		tvFont.setText(WatermarkActivity.ftvArcWM.fsCurFontName);
		WatermarkSettingActivity.setRows(this, "arctext");
	}
}
