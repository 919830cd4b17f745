package com.melrinix.iwatermarkpluslib;

import android.content.Context;
import android.widget.ImageView;

/**
 * The graphic watermark on WatermarkActivity's photo frame, with the position that PositionDialog
 * sets.
 */
public class GraphicWatermarkView extends ImageView {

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
	// Pixel size of the graphic
	public int loadedImgWidth = 0;
	public int loadedImgHeight = 0;

	public GraphicWatermarkView(Context context) {
		super(context);
		// PositionDialog's left, right, top and bottom presets allow for 50 px around the graphic
		setPadding(50, 50, 50, 50);
	}

	public void setPosition() {
		setX(offsetX);
		setY(offsetY);
	}
}
