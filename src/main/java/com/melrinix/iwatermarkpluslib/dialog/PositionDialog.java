/*
 * Positions one watermark view on the photo frame, either by dragging a horizontal and a vertical
 * seek bar or by tapping left/center/right and top/center/bottom presets. The view is one of three
 * static fields of WatermarkActivity: ftvWM for "text", fimgWM for "graphics" and "qrcode", and
 * ftvArcWM otherwise. Bar progress is the watermark's centre in frame pixels, and the listeners
 * turn it into offsetX/offsetY (centre minus half the view size) before calling setPosition.
 * Presets work out a target centre, push it through the bar so it is clamped, mark the axis fixed
 * and store a code "1"-"3". A drag clears that flag and stores a percentage of the frame size
 * instead. Closing writes a readable summary into the caller's TextView.
 */
package com.melrinix.iwatermarkpluslib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.melrinix.iwatermarkpluslib.R;
import com.melrinix.iwatermarkpluslib.WatermarkActivity;

import java.util.ArrayList;

/**
 * Every view and drawable is bound in onCreate, so the public highlight and position methods below
 * only work after the dialog has been created. Before that they dereference null fields.
 */
public class PositionDialog extends Dialog {
    /**
     * The views hidden and shown together during a drag. The list is filled only at the end of
     * onCreate, so before then hideControls affects only the top bar.
     */
    ArrayList<View> pControl = new ArrayList<>();
    private FrameLayout flSettingFeedbackContainer;
    private LinearLayout flSettingFeedback;
    private SeekBar sbSettingFeedback;
    private RelativeLayout rlContainer;
    private RelativeLayout rlTopBar;
    private TextView tvCancel;
    private TextView tvHorizontalLbl;
    private TextView tvHorzLeftPosition;
    private GradientDrawable tvHorzLeftPositionGda;
    private TextView tvHorzCenterPosition;
    private GradientDrawable tvHorzCenterPositionGda;
    private TextView tvHorzRightPosition;
    private GradientDrawable tvHorzRightPositionGda;
    private TextView tvVerticalLbl;
    private TextView tvVertTopPosition;
    private GradientDrawable tvVertTopPositionGda;
    private SeekBar sbHorizontalPosition;
    private TextView tvVertCenterPosition;
    private GradientDrawable tvVertCenterPositionGda;
    private TextView tvVertBottomPosition;
    private GradientDrawable tvVertBottomPositionGda;
    private SeekBar sbVerticalPosition;
    private Switch swtHorzAuto;
    private Switch swtVertAuto;
    /**
     * The caller's layout, made INVISIBLE while a bar is dragged and VISIBLE again on release, so
     * the photo frame behind the dialog can be seen.
     */
    private RelativeLayout parentContainer;
    private int layout;
    private String title;
    /**
     * Chooses which static watermark view every listener and method moves. It is compared
     * case-sensitively in onCreate and getPositionText, but with equalsIgnoreCase in the two
     * setter methods.
     */
    private String type;
    private Resources res;
    /**
     * The caller's label, given the "Horizontal - Vertical" text from getPositionText when the
     * dialog closes.
     */
    private TextView tvPosition;
    private Context context = null;

    int hOffset = 10;
    int yOffset = 10;

    /**
     * Only stores its arguments. No views are touched until onCreate, because the content view
     * does not exist yet.
     */
    public PositionDialog(Context context, int layout, RelativeLayout pLayout, Resources res, String type, TextView tvPosition) {
        super(context, R.style.Theme_Transparent);
        parentContainer = pLayout;
        this.context = context;
        this.layout = layout;
        this.type = type;
        this.res = res;
        this.tvPosition = tvPosition;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain every id looked up below. findViewById returns null for a
        // missing id, and the first call on that view then fails.
        setContentView(layout);

        // The feedback container and its seek bar mirror the bar being dragged, while the real
        // controls are hidden.
        flSettingFeedbackContainer = (FrameLayout) findViewById(R.id.rl_setting_feedback_container);

        flSettingFeedback = (LinearLayout) findViewById(R.id.rl_setting_feedback);

        sbSettingFeedback = (SeekBar) findViewById(R.id.sb_setting_feedback);

        rlContainer = (RelativeLayout) findViewById(R.id.container);

        rlTopBar = (RelativeLayout)findViewById(R.id.top_bar);

        tvCancel = (TextView)findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions are applied to the watermark live, as bars move and presets are
                // tapped. Closing therefore keeps them and only refreshes the caller's label.
                tvPosition.setText(getPositionText());
                dismiss();
            }
        });

        tvHorizontalLbl = (TextView)findViewById(R.id.tv_horizontal);
        tvPinHorz = (TextView)findViewById(R.id.tv_pin_horz);
        tvHorzAuto = (TextView)findViewById(R.id.tv_horz_auto);
        tvHorzAutoText = (TextView)findViewById(R.id.tv_horz_auto_text);
        vLine1 = findViewById(R.id.line1);

        tvHorzLeftPosition = (TextView)findViewById(R.id.tv_horz_left);
        // The cast needs the layout to give each preset button a GradientDrawable background; any
        // other drawable type throws ClassCastException. The highlight methods recolour these
        // drawables directly.
        tvHorzLeftPositionGda = (GradientDrawable)tvHorzLeftPosition.getBackground();
        tvHorzLeftPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight runs first and the move second. setHorizontalPosition does not
                // change button colours.
                horzLeftPositionClicked();
                setHorizontalPosition("1");
            }
        });

        tvHorzCenterPosition = (TextView)findViewById(R.id.tv_horz_center);
        tvHorzCenterPositionGda = (GradientDrawable)tvHorzCenterPosition.getBackground();
        tvHorzCenterPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horzCenterPositionClicked();
                setHorizontalPosition("2");
            }
        });

        tvHorzRightPosition = (TextView)findViewById(R.id.tv_horz_right);
        tvHorzRightPositionGda = (GradientDrawable)tvHorzRightPosition.getBackground();

        tvHorzRightPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horzRightPositionClicked();
                setHorizontalPosition("3");
            }
        });

        sbHorizontalPosition = (SeekBar)findViewById(R.id.sb_horz_pos);
        // The range is the frame width in pixels, and progress means the x of the watermark's
        // centre. If the frame has not been laid out, its width is 0, the max is 0 and every
        // progress clamps to 0.
        sbHorizontalPosition.setMax(WatermarkActivity.fflPhotoFrame.getWidth());

        // This runs before the listener is attached at the next statement, so storing the raw
        // offsetX here does not rewrite offsetX or move the view. The restore block below then
        // puts the bar at the centre or at a preset.
        if (type.equals("text")) {
            sbHorizontalPosition.setProgress(WatermarkActivity.ftvWM.offsetX);
        } else if (type.equals("graphics") || type.equals("qrcode")) {
            sbHorizontalPosition.setProgress(WatermarkActivity.fimgWM.offsetX);
        } else {
            sbHorizontalPosition.setProgress(WatermarkActivity.ftvArcWM.offsetX);
        }

        sbHorizontalPosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int seekProgress, boolean fromUser) {
                // Keeps the feedback bar's thumb in step with the hidden real bar.
                sbSettingFeedback.setProgress(seekProgress);

                // With progress 500 and a view 200 wide, offsetX becomes 500 - 100 = 400, so the
                // view's centre sits at x = 500.
                if (type.equals("text")) {
                    WatermarkActivity.ftvWM.offsetX = seekProgress - WatermarkActivity.ftvWM.getWidth() / 2;
                    WatermarkActivity.ftvWM.setPosition();
                } else if (type.equals("graphics") || type.equals("qrcode")) {
                    WatermarkActivity.fimgWM.offsetX = seekProgress - (WatermarkActivity.fimgWM.getWidth() / 2);
                    WatermarkActivity.fimgWM.setPosition();
                } else {
                    WatermarkActivity.ftvArcWM.offsetX = seekProgress - WatermarkActivity.ftvArcWM.getWidth() / 2;
                    WatermarkActivity.ftvArcWM.setPosition();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Clears the dialog background and hides the caller's layout and the controls, so
                // only the photo and the feedback bar remain during the drag.
                rlContainer.setBackgroundColor(Color.TRANSPARENT);
                parentContainer.setVisibility(View.INVISIBLE);
                hideControls();

                showFeedbackSeekbar(sbHorizontalPosition);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Undoes each step of onStartTrackingTouch and hides the feedback bar again.
                rlContainer.setBackgroundColor(Color.WHITE);
                parentContainer.setVisibility(View.VISIBLE);
                showControls();

                flSettingFeedbackContainer.setVisibility(View.GONE);
                if (type.equals("text")) {
                    // A value of 0 marks the horizontal position as dragged. fsHorizPosition is
                    // left alone, so getPositionText still names the last preset.
                    WatermarkActivity.ftvWM.isFixedPisitionX = 0;
                    if (WatermarkActivity.ftvWM.offsetX > 0) {
                        // Stores the left offset as a share of the frame width, together with that
                        // width. For example, offsetX 400 on a 1000-pixel frame gives 40.0. A view
                        // sitting at or past the left edge stores 0.
                        double percent = ((double) WatermarkActivity.ftvWM.offsetX * 100 / WatermarkActivity.fflPhotoFrame.getWidth());

                        WatermarkActivity.ftvWM.percentX = percent;
                        WatermarkActivity.ftvWM.fiOnScreenWidth = WatermarkActivity.fflPhotoFrame.getWidth();
                    } else {
                        WatermarkActivity.ftvWM.fiOnScreenWidth = WatermarkActivity.fflPhotoFrame.getWidth();
                        WatermarkActivity.ftvWM.percentX = 0;
                    }
                } else if (type.equals("graphics") || type.equals("qrcode")) {
                    WatermarkActivity.fimgWM.isFixedPisitionX = 0;
                    if (WatermarkActivity.fimgWM.offsetX > 0) {
                        double percent = ((double) WatermarkActivity.fimgWM.offsetX * 100 / WatermarkActivity.fflPhotoFrame.getWidth());

                        WatermarkActivity.fimgWM.percentX = percent;
                        WatermarkActivity.fimgWM.fiOnScreenWidth = WatermarkActivity.fflPhotoFrame.getWidth();
                    } else {
                        WatermarkActivity.fimgWM.percentX = 0;
                        WatermarkActivity.fimgWM.fiOnScreenWidth = WatermarkActivity.fflPhotoFrame.getWidth();
                    }
                } else {
                    WatermarkActivity.ftvArcWM.isFixedPisitionX = 0;
                    if (WatermarkActivity.ftvArcWM.offsetX > 0) {
                        double percent = ((double) WatermarkActivity.ftvArcWM.offsetX * 100 / WatermarkActivity.fflPhotoFrame.getWidth());

                        WatermarkActivity.ftvArcWM.percentX = percent;
                        WatermarkActivity.ftvArcWM.fiOnScreenWidth = WatermarkActivity.fflPhotoFrame.getWidth();
                    } else {
                        WatermarkActivity.ftvArcWM.percentX = 0;
                        WatermarkActivity.ftvArcWM.fiOnScreenWidth = WatermarkActivity.fflPhotoFrame.getWidth();
                    }
                }
            }
        });

        // Opening the dialog re-applies the last preset chosen with a button, which resets
        // percentX to 0 and isFixedPisitionX to 1. A dragged position (isFixedPisitionX 0) is kept
        // and the bar moves to its centre. Any code other than "1" or "2" is treated as right.
        if (type.equals("text")) {
            if (WatermarkActivity.ftvWM.isFixedPisitionX == 0) {
                // For a dragged position, the bar goes to the view's centre. With offsetX 400 and
                // width 200, progress becomes 500, and the listener computes 500 - 100 = 400 again
                // before calling setPosition. If the new progress equals the current one, no
                // callback fires.
                sbHorizontalPosition.setProgress(WatermarkActivity.ftvWM.offsetX + WatermarkActivity.ftvWM.getWidth() / 2);
            } else if (WatermarkActivity.ftvWM.fsHorizPosition.equals("1")) {
                horzLeftPositionClicked();
                setHorizontalPosition("1");
            } else if (WatermarkActivity.ftvWM.fsHorizPosition.equals("2")) {
                horzCenterPositionClicked();
                setHorizontalPosition("2");
            } else {
                horzRightPositionClicked();
                setHorizontalPosition("3");
            }
        } else if (type.equals("graphics") || type.equals("qrcode")) {
            if (WatermarkActivity.fimgWM.isFixedPisitionX == 0) {
                sbHorizontalPosition.setProgress(WatermarkActivity.fimgWM.offsetX + WatermarkActivity.fimgWM.getWidth() / 2);
            } else if (WatermarkActivity.fimgWM.fsHorizPosition.equals("1")) {
                horzLeftPositionClicked();
                setHorizontalPosition("1");
            } else if (WatermarkActivity.fimgWM.fsHorizPosition.equals("2")) {
                horzCenterPositionClicked();
                setHorizontalPosition("2");
            } else {
                horzRightPositionClicked();
                setHorizontalPosition("3");
            }
        } else {
            // Only the type "arctext" is restored here. Any other unmatched type keeps the
            // progress set earlier from ftvArcWM.offsetX.
            if (type.equals("arctext")) {
                if (WatermarkActivity.ftvArcWM.isFixedPisitionX == 0) {
                    sbHorizontalPosition.setProgress(WatermarkActivity.ftvArcWM.offsetX + WatermarkActivity.ftvArcWM.getWidth() / 2);
                } else if (WatermarkActivity.ftvArcWM.fsHorizPosition.equals("1")) {
                    horzLeftPositionClicked();
                    setHorizontalPosition("1");
                } else if (WatermarkActivity.ftvArcWM.fsHorizPosition.equals("2")) {
                    horzCenterPositionClicked();
                    setHorizontalPosition("2");
                } else {
                    horzRightPositionClicked();
                    setHorizontalPosition("3");
                }
            }
        }

        tvVerticalLbl = (TextView)findViewById(R.id.tv_vertical);
        tvPinVert = (TextView)findViewById(R.id.tv_pin_vert);
        tvVertAuto = (TextView)findViewById(R.id.tv_vert_auto);
        tvVertAutoText = (TextView)findViewById(R.id.tv_vert_auto_text);
        vLine2 = findViewById(R.id.line2);

        tvVertTopPosition = (TextView)findViewById(R.id.tv_vert_top);
        tvVertTopPositionGda = (GradientDrawable)tvVertTopPosition.getBackground();
        tvVertTopPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vertTopPositionClicked();
                setVerticalPosition("1");
            }
        });

        tvVertCenterPosition = (TextView)findViewById(R.id.tv_vert_center);
        tvVertCenterPositionGda = (GradientDrawable)tvVertCenterPosition.getBackground();

        tvVertCenterPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vertCenterPositionClicked();
                setVerticalPosition("2");
            }
        });

        tvVertBottomPosition = (TextView)findViewById(R.id.tv_vert_right);
        tvVertBottomPositionGda = (GradientDrawable)tvVertBottomPosition.getBackground();
        tvVertBottomPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vertRightPositionClicked();
                setVerticalPosition("3");
            }
        });

        sbVerticalPosition = (SeekBar)findViewById(R.id.sb_vert_pos);
        // The vertical range is the frame height, and progress is the y of the watermark's centre,
        // following the same rules as the horizontal bar.
        sbVerticalPosition.setMax(WatermarkActivity.fflPhotoFrame.getHeight());

        // As for the horizontal bar, this raw value is stored before the listener exists, so it
        // does not move the view.
        if (type.equals("text")) {
            sbVerticalPosition.setProgress(WatermarkActivity.ftvWM.offsetY);
        } else if (type.equals("graphics") || type.equals("qrcode")) {
            sbVerticalPosition.setProgress(WatermarkActivity.fimgWM.offsetY);
        } else {
           sbVerticalPosition.setProgress(WatermarkActivity.ftvArcWM.offsetY);
        }

        sbVerticalPosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int seekProgress, boolean fromUser) {
                // With progress 300 and a view 120 high, offsetY becomes 300 - 60 = 240.
                sbSettingFeedback.setProgress(seekProgress);
                if (type.equals("text")) {
                    WatermarkActivity.ftvWM.offsetY = seekProgress - WatermarkActivity.ftvWM.getHeight() / 2;
                    WatermarkActivity.ftvWM.setPosition();
                } else if (type.equals("graphics") || type.equals("qrcode")) {
                    WatermarkActivity.fimgWM.offsetY = seekProgress - (WatermarkActivity.fimgWM.getHeight() / 2);
                    WatermarkActivity.fimgWM.setPosition();
                } else {
                    WatermarkActivity.ftvArcWM.offsetY = seekProgress - (WatermarkActivity.ftvArcWM.getHeight() / 2);
                    WatermarkActivity.ftvArcWM.setPosition();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                rlContainer.setBackgroundColor(Color.TRANSPARENT);

                parentContainer.setVisibility(View.INVISIBLE);
                hideControls();

                showFeedbackSeekbar(sbVerticalPosition);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                rlContainer.setBackgroundColor(Color.WHITE);

                parentContainer.setVisibility(View.VISIBLE);
                showControls();

                flSettingFeedbackContainer.setVisibility(View.GONE);
                if (type.equals("text")) {
                    // Marks the vertical axis as dragged and leaves fsVertPosition unchanged.
                    WatermarkActivity.ftvWM.isFixedPisitionY = 0;
                    if (WatermarkActivity.ftvWM.offsetY > 0) {
                        // For example, offsetY 150 on a 600-pixel frame stores percentY 25.0.
                        // Offsets at or above the top edge store 0. The frame height is always
                        // recorded.
                        double percent = ((double) WatermarkActivity.ftvWM.offsetY * 100 / WatermarkActivity.fflPhotoFrame.getHeight());

                        WatermarkActivity.ftvWM.percentY = percent;
                        WatermarkActivity.ftvWM.fiOnScreenHeight = WatermarkActivity.fflPhotoFrame.getHeight();
                    } else {
                        WatermarkActivity.ftvWM.percentY = 0;
                        WatermarkActivity.ftvWM.fiOnScreenHeight = WatermarkActivity.fflPhotoFrame.getHeight();
                    }
                } else if (type.equals("graphics") || type.equals("qrcode")) {
                    WatermarkActivity.fimgWM.isFixedPisitionY = 0;
                    if (WatermarkActivity.fimgWM.offsetY > 0) {
                        double percent = ((double) WatermarkActivity.fimgWM.offsetY * 100 / WatermarkActivity.fflPhotoFrame.getHeight());

                        WatermarkActivity.fimgWM.percentY = percent;
                        WatermarkActivity.fimgWM.fiOnScreenHeight = WatermarkActivity.fflPhotoFrame.getHeight();
                    } else {
                        WatermarkActivity.fimgWM.percentY = 0;
                        WatermarkActivity.fimgWM.fiOnScreenHeight = WatermarkActivity.fflPhotoFrame.getHeight();
                    }
                } else {
                    WatermarkActivity.ftvArcWM.isFixedPisitionY = 0;
                    if (WatermarkActivity.ftvArcWM.offsetY > 0) {
                        double percent = ((double) WatermarkActivity.ftvArcWM.offsetY * 100 / WatermarkActivity.fflPhotoFrame.getHeight());

                        WatermarkActivity.ftvArcWM.percentY = percent;
                        WatermarkActivity.ftvArcWM.fiOnScreenHeight = WatermarkActivity.fflPhotoFrame.getHeight();
                    } else {
                        WatermarkActivity.ftvArcWM.percentY = 0;
                        WatermarkActivity.ftvArcWM.fiOnScreenHeight = WatermarkActivity.fflPhotoFrame.getHeight();
                    }
                }
            }
        });

        if (type.equals("text")) {
            // The same restore rule as for the horizontal axis: a dragged value re-centres the
            // bar, and otherwise the stored code is re-applied. Any code other than "1" or "2"
            // becomes bottom.
            if (WatermarkActivity.ftvWM.isFixedPisitionY == 0) {
                sbVerticalPosition.setProgress(WatermarkActivity.ftvWM.offsetY + WatermarkActivity.ftvWM.getHeight() / 2);
            } else if (WatermarkActivity.ftvWM.fsVertPosition.equals("1")) {
                vertTopPositionClicked();
                setVerticalPosition("1");
            } else if (WatermarkActivity.ftvWM.fsVertPosition.equals("2")) {
                vertCenterPositionClicked();
                setVerticalPosition("2");
            } else {
                vertRightPositionClicked();
                setVerticalPosition("3");
            }
        } else if (type.equals("graphics") || type.equals("qrcode")) {
            if (WatermarkActivity.fimgWM.isFixedPisitionY == 0) {
                sbVerticalPosition.setProgress(WatermarkActivity.fimgWM.offsetY + WatermarkActivity.fimgWM.getHeight() / 2);
            } else if (WatermarkActivity.fimgWM.fsVertPosition.equals("1")) {
                vertTopPositionClicked();
                setVerticalPosition("1");
            } else if (WatermarkActivity.fimgWM.fsVertPosition.equals("2")) {
                vertCenterPositionClicked();
                setVerticalPosition("2");
            } else {
                vertRightPositionClicked();
                setVerticalPosition("3");
            }
        } else {
            if (WatermarkActivity.ftvArcWM.isFixedPisitionY == 0) {
                sbVerticalPosition.setProgress(WatermarkActivity.ftvArcWM.offsetY + WatermarkActivity.ftvArcWM.getHeight() / 2);
            } else if (WatermarkActivity.ftvArcWM.fsVertPosition.equals("1")) {
                vertTopPositionClicked();
                setVerticalPosition("1");
            } else if (WatermarkActivity.ftvArcWM.fsVertPosition.equals("2")) {
                vertCenterPositionClicked();
                setVerticalPosition("2");
            } else {
                vertRightPositionClicked();
                setVerticalPosition("3");
            }
        }


        // Filled after every lookup so that no null enters the list. tvPinHorz and tvPinVert are
        // not added, so hideControls and showControls leave them as they are.
        pControl.add(tvHorizontalLbl);
        pControl.add(sbHorizontalPosition);
        pControl.add(tvHorzAuto);
        pControl.add(tvHorzLeftPosition);
        pControl.add(tvHorzCenterPosition);
        pControl.add(tvHorzRightPosition);
        pControl.add(tvHorzAutoText);
        pControl.add(vLine1);
        pControl.add(tvVerticalLbl);
        pControl.add(sbVerticalPosition);
        pControl.add(tvVertAuto);
        pControl.add(tvVertTopPosition);
        pControl.add(tvVertCenterPosition);
        pControl.add(tvVertBottomPosition);
        pControl.add(tvVertAutoText);
        pControl.add(vLine2);
    }

    /**
     * INVISIBLE rather than GONE keeps each view's space, so nothing reflows while the finger is
     * still on the now-hidden bar.
     */
    private void hideControls() {
        rlTopBar.setVisibility(View.INVISIBLE);
        for (int i = 0; i < pControl.size(); i++) {
            pControl.get(i).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reverses hideControls for the top bar and every view in pControl.
     */
    private void showControls() {
        rlTopBar.setVisibility(View.VISIBLE);
        for (int i = 0; i < pControl.size(); i++) {
            pControl.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copying the dragged bar's max lets the same progress value put the feedback thumb at the
     * same relative place.
     */
    private void showFeedbackSeekbar(SeekBar sb) {
        flSettingFeedbackContainer.setVisibility(View.VISIBLE);
        sbSettingFeedback.setMax(sb.getMax());

        // Copies the current parameters, so only the margins set below differ.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(flSettingFeedback.getLayoutParams());

        int[] labelLocation = new int[2];
        tvHorizontalLbl.getLocationOnScreen(labelLocation);

        int[] viewLocation = new int[2];
        sb.getLocationOnScreen(viewLocation);

        // The top margin is measured from the horizontal label for both bars, minus a fixed 30
        // pixels. A bar at screen (40, 900) with the label at y 600 gives margins of 40 left and
        // 270 top.
        flp.setMargins(viewLocation[0], viewLocation[1] - labelLocation[1] - 30, 0, 0);
        flSettingFeedback.setLayoutParams(flp);
    }

    /**
     * The three horizontal highlight methods act like a radio group: the chosen button gets white
     * text on the tab colour, and the other two get tab-colour text on white.
     */
    public void horzLeftPositionClicked() {
        tvHorzLeftPosition.setTextColor(Color.WHITE);
        tvHorzLeftPositionGda.setColor(res.getColor(R.color.img_info_tab_color));

        tvHorzCenterPosition.setTextColor(res.getColor(R.color.img_info_tab_color));
        tvHorzCenterPositionGda.setColor(Color.WHITE);

        tvHorzRightPosition.setTextColor(res.getColor(R.color.img_info_tab_color));
        tvHorzRightPositionGda.setColor(Color.WHITE);
    }

    public void horzCenterPositionClicked() {
        tvHorzCenterPosition.setTextColor(Color.WHITE);
        tvHorzCenterPositionGda.setColor(res.getColor(R.color.img_info_tab_color));

        tvHorzLeftPosition.setTextColor(res.getColor(R.color.img_info_tab_color));
        tvHorzLeftPositionGda.setColor(Color.WHITE);

        tvHorzRightPosition.setTextColor(res.getColor(R.color.img_info_tab_color));
        tvHorzRightPositionGda.setColor(Color.WHITE);
    }

    public void horzRightPositionClicked() {
        tvHorzRightPosition.setTextColor(Color.WHITE);
        tvHorzRightPositionGda.setColor(res.getColor(R.color.img_info_tab_color));

        tvHorzLeftPosition.setTextColor(res.getColor(R.color.img_info_tab_color));
        tvHorzLeftPositionGda.setColor(Color.WHITE);

        tvHorzCenterPosition.setTextColor(res.getColor(R.color.img_info_tab_color));
        tvHorzCenterPositionGda.setColor(Color.WHITE);
    }

    /**
     * Same pattern for the vertical buttons; vertRightPositionClicked highlights the bottom button,
     * bound to code "3".
     */
    public void vertTopPositionClicked() {
        tvVertTopPosition.setTextColor(Color.WHITE);
        tvVertTopPositionGda.setColor(res.getColor(R.color.img_info_tab_color));

        tvVertCenterPosition.setTextColor(res.getColor(R.color.img_info_tab_color));
        tvVertCenterPositionGda.setColor(Color.WHITE);

        tvVertBottomPosition.setTextColor(res.getColor(R.color.img_info_tab_color));
        tvVertBottomPositionGda.setColor(Color.WHITE);
    }

    public void vertCenterPositionClicked() {
        tvVertCenterPosition.setTextColor(Color.WHITE);
        tvVertCenterPositionGda.setColor(res.getColor(R.color.img_info_tab_color));

        tvVertTopPosition.setTextColor(res.getColor(R.color.img_info_tab_color));
        tvVertTopPositionGda.setColor(Color.WHITE);

        tvVertBottomPosition.setTextColor(res.getColor(R.color.img_info_tab_color));
        tvVertBottomPositionGda.setColor(Color.WHITE);
    }

    public void vertRightPositionClicked() {
        tvVertBottomPosition.setTextColor(Color.WHITE);
        tvVertBottomPositionGda.setColor(res.getColor(R.color.img_info_tab_color));

        tvVertTopPosition.setTextColor(res.getColor(R.color.img_info_tab_color));
        tvVertTopPositionGda.setColor(Color.WHITE);

        tvVertCenterPosition.setTextColor(res.getColor(R.color.img_info_tab_color));
        tvVertCenterPositionGda.setColor(Color.WHITE);
    }

    /**
     * Applies a preset on the horizontal axis. It resets percentX, sets isFixedPisitionX to 1 and
     * stores the code, then computes a target centre x in offsetX. That value goes through the
     * bar, which clamps it to 0..frame width, and is converted back to a left offset. A type not
     * listed leaves everything unchanged.
     */
    public void setHorizontalPosition(String position) {
        int sWidth;
        int arOffset = 0;

        if (type.equalsIgnoreCase("text")) {
            WatermarkActivity.ftvWM.percentX = 0;
            WatermarkActivity.ftvWM.isFixedPisitionX = 1;

            // Measures the text's drawn width using the view's own size and typeface. The gap
            // between this and the view width sets the left and right edge offsets.
            Paint paint = new Paint();
            paint.setTextSize(WatermarkActivity.ftvWM.getTextSize());
            paint.setTypeface(WatermarkActivity.ftvWM.getTypeface());

            sWidth = (int)paint.measureText(WatermarkActivity.ftvWM.getText().toString());

            WatermarkActivity.ftvWM.fsHorizPosition = position;
            // For a view 300 wide with text 200 wide, the centre is 150 - 50 = 100, and offsetX
            // ends at 100 - 150 = -50. The view starts half of its 100 spare pixels left of the
            // frame.
            if (position.equals("1")) {//Left Pos
                WatermarkActivity.ftvWM.offsetX = WatermarkActivity.ftvWM.getWidth() / 2 - ((WatermarkActivity.ftvWM.getWidth() - sWidth) / 2);
            } else if (position.equals("2")) {//Center Pos
                // The centre x is half the frame width. On a 1000-pixel frame, a view 300 wide
                // ends with offsetX 500 - 150 = 350.
                WatermarkActivity.ftvWM.offsetX = WatermarkActivity.fflPhotoFrame.getWidth() / 2;
            } else {//Right Pos
                // On a 1000-pixel frame with the same 300/200 sizes, the centre is 1000 - 150 + 50
                // = 900, and offsetX is 750. The right edge lands at 1050, 50 past the frame.
                WatermarkActivity.ftvWM.offsetX = WatermarkActivity.fflPhotoFrame.getWidth() - WatermarkActivity.ftvWM.getWidth() / 2 + (WatermarkActivity.ftvWM.getWidth() - sWidth) / 2;
            }

            // setProgress clamps to 0..max. If the value differs from the current one, it calls
            // onProgressChanged, which replaces offsetX with progress minus half the view width;
            // an unchanged value calls nothing, so the same is done here before setPosition runs.
            sbHorizontalPosition.setProgress(WatermarkActivity.ftvWM.offsetX);
            WatermarkActivity.ftvWM.offsetX = sbHorizontalPosition.getProgress() - WatermarkActivity.ftvWM.getWidth() / 2;
            WatermarkActivity.ftvWM.setPosition();
        } else if (type.equalsIgnoreCase("graphics")) {
            WatermarkActivity.fimgWM.percentX = 0;
            WatermarkActivity.fimgWM.isFixedPisitionX = 1;
            WatermarkActivity.fimgWM.fsHorizPosition = position;
            // Only images taller than wide get an extra margin: a quarter of the width the image
            // shows at the view's height. A 400x800 image in a view 300 high gives aspect 2.0,
            // newWidth 150 and arOffset 37. A zero loaded width makes the ratio infinite, newWidth
            // 0 and arOffset 0.
            if (WatermarkActivity.fimgWM.loadedImgHeight > WatermarkActivity.fimgWM.loadedImgWidth){
                double aspectRatio = (double)WatermarkActivity.fimgWM.loadedImgHeight /WatermarkActivity.fimgWM.loadedImgWidth;
                int newWidth=(int)(WatermarkActivity.fimgWM.getHeight()/aspectRatio);

                arOffset = newWidth / 4;
            }
            if (position.equals("1")) {//Left Pos
                // With width 300 and arOffset 37, the centre is 150 - 50 - 37 = 63, and offsetX
                // ends at -87. For width 100 the centre would be -37, which the bar clamps to 0,
                // giving offsetX -50.
                WatermarkActivity.fimgWM.offsetX = WatermarkActivity.fimgWM.getWidth() / 2 - 50 - arOffset;
            } else if (position.equals("2")) {//Center Pos
                WatermarkActivity.fimgWM.offsetX = WatermarkActivity.fflPhotoFrame.getWidth() / 2;
            } else {//Right Pos
                WatermarkActivity.fimgWM.offsetX = WatermarkActivity.fflPhotoFrame.getWidth() - WatermarkActivity.fimgWM.getWidth() / 2 + 50 + arOffset;
            }

            sbHorizontalPosition.setProgress(WatermarkActivity.fimgWM.offsetX);
            WatermarkActivity.fimgWM.offsetX = sbHorizontalPosition.getProgress() - WatermarkActivity.fimgWM.getWidth() / 2;
            WatermarkActivity.fimgWM.setPosition();
        } else if (type.equalsIgnoreCase("qrcode")) {
            WatermarkActivity.fimgWM.percentX = 0;
            WatermarkActivity.fimgWM.isFixedPisitionX = 1;

            WatermarkActivity.fimgWM.fsHorizPosition = position;
            if (position.equals("1")) {//Left Pos
                // QR codes use a fixed 60-pixel extension past the frame edge and no aspect-ratio
                // margin.
                WatermarkActivity.fimgWM.offsetX = WatermarkActivity.fimgWM.getWidth() / 2 - 60;
            } else if (position.equals("2")) {//Center Pos
                WatermarkActivity.fimgWM.offsetX = WatermarkActivity.fflPhotoFrame.getWidth() / 2;
            } else {//Right Pos
                WatermarkActivity.fimgWM.offsetX = WatermarkActivity.fflPhotoFrame.getWidth() - WatermarkActivity.fimgWM.getWidth() / 2 + 60;
            }

            sbHorizontalPosition.setProgress(WatermarkActivity.fimgWM.offsetX);
            WatermarkActivity.fimgWM.offsetX = sbHorizontalPosition.getProgress() - WatermarkActivity.fimgWM.getWidth() / 2;
            WatermarkActivity.fimgWM.setPosition();
        } else if (type.equalsIgnoreCase("arctext")) {
            WatermarkActivity.ftvArcWM.percentX = 0;
            WatermarkActivity.ftvArcWM.isFixedPisitionX = 1;

            WatermarkActivity.ftvArcWM.fsHorizPosition = position;
            if (position.equals("1")) {//Left Pos
                // Arc text uses maxSize / 2 - radius as the edge margin. With maxSize 400 and
                // radius 150 that is 50, so a view 400 wide gets centre 150 and offsetX -50.
                WatermarkActivity.ftvArcWM.offsetX = WatermarkActivity.ftvArcWM.getWidth() / 2 - (WatermarkActivity.ftvArcWM.maxSize / 2 - WatermarkActivity.ftvArcWM.radius);
            } else if (position.equals("2")) {//Center Pos
                WatermarkActivity.ftvArcWM.offsetX = WatermarkActivity.fflPhotoFrame.getWidth() / 2;
            } else {//Right Pos
                WatermarkActivity.ftvArcWM.offsetX = WatermarkActivity.fflPhotoFrame.getWidth() - WatermarkActivity.ftvArcWM.getWidth() / 2 + (WatermarkActivity.ftvArcWM.maxSize / 2 - WatermarkActivity.ftvArcWM.radius);
            }

            sbHorizontalPosition.setProgress(WatermarkActivity.ftvArcWM.offsetX);
            WatermarkActivity.ftvArcWM.offsetX = sbHorizontalPosition.getProgress() - WatermarkActivity.ftvArcWM.getWidth() / 2;
            WatermarkActivity.ftvArcWM.setPosition();
        }
    }

    /**
     * The vertical counterpart of setHorizontalPosition, using fsVertPosition, isFixedPisitionY,
     * percentY and the vertical bar, with frame height as the limit.
     */
    public void setVerticalPosition(String position) {
        int sHeight;
        int arOffset = 0;

        if (type.equalsIgnoreCase("text")) {
            WatermarkActivity.ftvWM.percentY = 0;
            WatermarkActivity.ftvWM.isFixedPisitionY = 1;

            Paint paint = new Paint();
            paint.setTextSize(WatermarkActivity.ftvWM.getTextSize());
            paint.setTypeface(WatermarkActivity.ftvWM.getTypeface());

            // Text height from the font metrics is the ascent plus the descent, both taken as
            // absolute values, since ascent is negative.
            sHeight = (int) (Math.abs(paint.ascent()) + Math.abs(paint.descent()));

            WatermarkActivity.ftvWM.fsVertPosition = position;
            if (position.equals("1")) {//Top Pos
                // The first two terms cancel, so the centre is sHeight / 2. For a view 120 high
                // and sHeight 60, the progress is 30 and offsetY is 30 - 60 = -30.
                WatermarkActivity.ftvWM.offsetY = WatermarkActivity.ftvWM.getHeight() / 2 - (WatermarkActivity.ftvWM.getHeight() / 2) + sHeight / 2;
            } else if (position.equals("2")) {//Center Pos
                WatermarkActivity.ftvWM.offsetY = WatermarkActivity.fflPhotoFrame.getHeight() / 2;
            } else {//Bottom Pos
                // The middle terms cancel, leaving frame height - sHeight / 2. On an 800-pixel
                // frame this gives progress 770 and offsetY 710, so the view's bottom is at 830.
                WatermarkActivity.ftvWM.offsetY = WatermarkActivity.fflPhotoFrame.getHeight() - (WatermarkActivity.ftvWM.getHeight() / 2) + (WatermarkActivity.ftvWM.getHeight() / 2) - sHeight / 2;
            }

            sbVerticalPosition.setProgress(WatermarkActivity.ftvWM.offsetY);
            WatermarkActivity.ftvWM.offsetY = sbVerticalPosition.getProgress() - WatermarkActivity.ftvWM.getHeight() / 2;
            WatermarkActivity.ftvWM.setPosition();
        } else if (type.equalsIgnoreCase("graphics")) {
            WatermarkActivity.fimgWM.percentY = 0;
            WatermarkActivity.fimgWM.isFixedPisitionY = 1;

            WatermarkActivity.fimgWM.fsVertPosition = position;
            // Only images wider than tall get the extra margin, a quarter of the height shown at
            // the view's width. An 800x400 image in a view 300 wide gives aspect 2.0, newHeight
            // 150 and arOffset 37.
            if (WatermarkActivity.fimgWM.loadedImgWidth > WatermarkActivity.fimgWM.loadedImgHeight) {
                double aspectRatio = (double)WatermarkActivity.fimgWM.loadedImgWidth / WatermarkActivity.fimgWM.loadedImgHeight;

                int newHeight=(int)(WatermarkActivity.fimgWM.getWidth()/aspectRatio);
                arOffset = newHeight / 4;
            }
            if (position.equals("1")) {//Top Pos
                // With height 300 and arOffset 37, the centre is 150 - 50 - 37 = 63, and offsetY
                // ends at -87. Values below 0 are clamped by the bar.
                WatermarkActivity.fimgWM.offsetY = WatermarkActivity.fimgWM.getHeight() / 2 - 50 - arOffset;
            } else if (position.equals("2")) {//Center Pos
                WatermarkActivity.fimgWM.offsetY = WatermarkActivity.fflPhotoFrame.getHeight() / 2;
            } else {//Bottom Pos
                WatermarkActivity.fimgWM.offsetY = WatermarkActivity.fflPhotoFrame.getHeight() - WatermarkActivity.fimgWM.getHeight() / 2 + 50 + arOffset;
            }

            sbVerticalPosition.setProgress(WatermarkActivity.fimgWM.offsetY);
            WatermarkActivity.fimgWM.offsetY = sbVerticalPosition.getProgress() - WatermarkActivity.fimgWM.getHeight() / 2;
            WatermarkActivity.fimgWM.setPosition();
        } else if (type.equalsIgnoreCase("qrcode")) {
            WatermarkActivity.fimgWM.percentY = 0;
            WatermarkActivity.fimgWM.isFixedPisitionY = 1;

            WatermarkActivity.fimgWM.fsVertPosition = position;
            if (position.equals("1")) {//Top Pos
                // As on the horizontal axis, QR codes extend a fixed 60 pixels past the top or
                // bottom edge.
                WatermarkActivity.fimgWM.offsetY = WatermarkActivity.fimgWM.getHeight() / 2 - 60;
            } else if (position.equals("2")) {//Center Pos
                WatermarkActivity.fimgWM.offsetY = WatermarkActivity.fflPhotoFrame.getHeight() / 2;
            } else {//Bottom Pos
                WatermarkActivity.fimgWM.offsetY = WatermarkActivity.fflPhotoFrame.getHeight() - WatermarkActivity.fimgWM.getHeight() / 2 + 60;
            }

            sbVerticalPosition.setProgress(WatermarkActivity.fimgWM.offsetY);
            WatermarkActivity.fimgWM.offsetY = sbVerticalPosition.getProgress() - WatermarkActivity.fimgWM.getHeight() / 2;
            WatermarkActivity.fimgWM.setPosition();
        } else if (type.equalsIgnoreCase("arctext")) {
            WatermarkActivity.ftvArcWM.percentY = 0;
            WatermarkActivity.ftvArcWM.isFixedPisitionY = 1;

            WatermarkActivity.ftvArcWM.fsVertPosition = position;
            if (position.equals("1")) {//Top Pos
                // The same maxSize / 2 - radius margin as horizontally. With height 400, maxSize
                // 400 and radius 150, the progress is 150 and offsetY is -50.
                WatermarkActivity.ftvArcWM.offsetY = WatermarkActivity.ftvArcWM.getHeight() / 2 - (WatermarkActivity.ftvArcWM.maxSize / 2 - WatermarkActivity.ftvArcWM.radius);
            } else if (position.equals("2")) {//Center Pos
                WatermarkActivity.ftvArcWM.offsetY = WatermarkActivity.fflPhotoFrame.getHeight() / 2;
            } else {//Bottom Pos
                WatermarkActivity.ftvArcWM.offsetY = WatermarkActivity.fflPhotoFrame.getHeight() - WatermarkActivity.ftvArcWM.getHeight() / 2 + (WatermarkActivity.ftvArcWM.maxSize / 2 - WatermarkActivity.ftvArcWM.radius);
            }

            sbVerticalPosition.setProgress(WatermarkActivity.ftvArcWM.offsetY);
            WatermarkActivity.ftvArcWM.offsetY = sbVerticalPosition.getProgress() - WatermarkActivity.ftvArcWM.getHeight() / 2;
            WatermarkActivity.ftvArcWM.setPosition();
        }
    }

    /**
     * These auto labels and divider lines are looked up in onCreate and added to pControl, so they
     * hide during a drag.
     */
    private TextView tvVertAuto;

    private TextView tvVertAutoText;

    private View vLine2;

    private View vLine1;

    private TextView tvHorzAuto;
    private TextView tvPinHorz;

    private TextView tvPinVert;

    private TextView tvHorzAutoText;

    /**
     * Builds a label from the stored preset codes. A dragged axis still reports its last preset,
     * because drags never change the codes.
     */
    private String getPositionText() {
        String hPos = "Left";
        String vPos ="Top";

        // The code strings must be non-null, since equals is called on them. Any code other than
        // "2" or "3", "1" included, reads as Left or Top. An unmatched type returns "Left - Top".
        if (type.equals("graphics") || type.equals("qrcode")) {
            if (WatermarkActivity.fimgWM.fsHorizPosition.equals("2"))  {
                hPos = "Center";
            } else if (WatermarkActivity.fimgWM.fsHorizPosition.equals("3")) {
                hPos = "Right";
            }

            if (WatermarkActivity.fimgWM.fsVertPosition.equals("2")) {
                vPos = "Center";
            } else if (WatermarkActivity.fimgWM.fsVertPosition.equals("3")) {
                vPos = "Bottom";
            }
        } else if (type.equals("text")) {
            if (WatermarkActivity.ftvWM.fsHorizPosition.equals("2"))  {
                hPos = "Center";
            } else if (WatermarkActivity.ftvWM.fsHorizPosition.equals("3")) {
                hPos = "Right";
            }

            if (WatermarkActivity.ftvWM.fsVertPosition.equals("2")) {
                vPos = "Center";
            } else if (WatermarkActivity.ftvWM.fsVertPosition.equals("3")) {
                vPos = "Bottom";
            }
        } else if (type.equals("arctext")) {
            if (WatermarkActivity.ftvArcWM.fsHorizPosition.equals("2"))  {
                hPos = "Center";
            } else if (WatermarkActivity.ftvArcWM.fsHorizPosition.equals("3")) {
                hPos = "Right";
            }

            if (WatermarkActivity.ftvArcWM.fsVertPosition.equals("2")) {
                vPos = "Center";
            } else if (WatermarkActivity.ftvArcWM.fsVertPosition.equals("3")) {
                vPos = "Bottom";
            }
        }

        // For example, codes "2" and "3" produce "Center - Bottom".
        return hPos + " - " + vPos;
    }
}
