package com.melrinix.iwatermarkpluslib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrinix.iwatermarkpluslib.dialog.PositionDialog;
import com.melrinix.iwatermarkpluslib.utils.FontDialog;

/**
 * Settings of the text or graphic watermark, the type "text" or "graphics" from the intent: a font
 * row (text only) and a position row.
 */
public class WatermarkSettingActivity extends Activity {

	public static TextView tvWMFontName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watermark_setting);

		String sType = getIntent().getStringExtra("type");
		tvWMFontName = (TextView) findViewById(R.id.tv_font_name);
		tvWMFontName.setText(WatermarkActivity.ftvWM.fsCurFontName);
		if (sType.equals("graphics")) {
			findViewById(R.id.ll_font_row).setVisibility(View.GONE);
		}
		setRows(this, sType);
	}

	/**
	 * The font row opens FontDialog and the position row PositionDialog, both for type.
	 */
	static void setRows(final Activity activity, final String type) {
		final RelativeLayout rlRoot = (RelativeLayout) activity.findViewById(R.id.rl_setting);
		final TextView tvPosition = (TextView) activity.findViewById(R.id.tv_position);

		activity.findViewById(R.id.ll_font_row).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new FontDialog(activity, R.layout.dialog_font, activity.getString(R.string.font), type).show();
			}
		});
		activity.findViewById(R.id.ll_position_row).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PositionDialog(activity, R.layout.dialog_position, rlRoot, activity.getResources(), type, tvPosition).show();
			}
		});
	}
}
