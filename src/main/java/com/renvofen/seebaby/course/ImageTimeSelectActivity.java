/*
 * Lets the user pick the start and end dates of an image course and returns them to the caller.
 * The starting values come from the "starttime" and "endtime" intent extras. Each label opens a
 * bottom date-picker dialog whose DateRangeClickListener handles cancel and confirm. Save requires
 * both dates and returns RESULT_OK, with the dates attached only when either differs from what was
 * passed in.
 */
package com.renvofen.seebaby.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.util.DateUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtils;
import com.widget.mypicker.DatePicker2;
import com.widget.mypicker.PickerConfig;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.Calendar;

/**
 * 图片课表时间选择
 *
 */
public class ImageTimeSelectActivity extends BaseActivity implements
        View.OnClickListener {
    TextView startText;
    TextView endText;
    /**
     * Current start date text; read from the intent before initViews shows it.
     */
    String startTime;
    String endTime;
    /**
     * Last date dialog shown; showDatePicker checks it so that a second picker does not open while
     * one is showing.
     */
    Dialog pickerDialog;
    @Override
    protected void userTickoff() {

    }

    /**
     * Needs startTime and endTime read first, because it writes them into the two labels;
     * initLayout keeps that order.
     */
    private void initViews() {
        startText = (TextView) findViewById(R.id.tv_it_start_value);
        endText = (TextView) findViewById(R.id.tv_it_end_value);
        ((ImageView) findViewById(R.id.iv_mc_edit))
                .setImageResource(R.drawable.btn_save);
        ((TextView) findViewById(R.id.tv_mc_title)).setText(getIntent()
                .getStringExtra("classname"));
        startText.setText(startTime);
        endText.setText(endTime);
    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_image_time);
        startTime = getIntent().getStringExtra("starttime");
        endTime = getIntent().getStringExtra("endtime");
        initViews();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_mc_edit).setOnClickListener(this);
        findViewById(R.id.tv_it_start).setOnClickListener(this);
        findViewById(R.id.tv_it_end).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // The back icon also reports RESULT_OK with no data, the same as a save where nothing
            // changed.
            if (id == R.id.iv_back) {
                KBBApplication.getInstance().setAppVisible(false);
                setResult(Activity.RESULT_OK);
                finish();
            } else if (id == R.id.tv_it_start) {
                showDatePicker(R.string.hint_start, startTime);
            } else if (id == R.id.tv_it_end) {
                showDatePicker(R.string.hint_end, endTime);
            } else if (id == R.id.iv_mc_edit) {
                // The start date is checked before the end date; a missing end date shows the
                // hint_end text as its message.
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtils.showToast(this, R.string.image_no_start_time);
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    ToastUtils.showToast(this, R.string.hint_end);
                    return;
                }
                KBBApplication.getInstance().setAppVisible(false);
                // startTime is non-empty here, so equals is safe to call; if an extra was absent,
                // equals returns false and both dates are sent back.
                if (startTime.equals(getIntent().getStringExtra("starttime"))
                        && endTime.equals(getIntent().getStringExtra("endtime"))) {
                    setResult(Activity.RESULT_OK);
                } else {
                    Intent result = new Intent();
                    result.putExtra("starttime", startTime);
                    result.putExtra("endtime", endTime);
                    setResult(Activity.RESULT_OK, result);
                }
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens a bottom-aligned date picker titled with stringId and preset to the given time, or to
     * today when time is empty. The wheel bounds are built from today's year: from last year's 1/1
     * to next year's 12/31.
     */
    private void showDatePicker(int stringId, String time) {
        try {
            // Nothing opens while a picker dialog is already showing, so repeated taps produce
            // only one dialog.
            if (pickerDialog == null || !pickerDialog.isShowing()) {
                View contentView = LayoutInflater.from(this).inflate(
                        R.layout.pop_datepick2, null);
                ((TextView) contentView.findViewById(R.id.tv_dp2_title))
                        .setText(stringId);
                PickerConfig config = new PickerConfig(this);
                Calendar calendar = Calendar.getInstance();
                final DatePicker2 picker = new DatePicker2(this, contentView,
                        calendar.get(Calendar.YEAR) - 1, 1, 1, calendar.get(Calendar.YEAR) + 1, 12,
                        31);
                picker.setCyclic(false);
                picker.state = config.getState();
                if (!TextUtils.isEmpty(time)) {
                    // A preset date replaces today's calendar only for the initial wheel position;
                    // the bounds above stay based on today's year.
                    calendar = DateUtil.parseCalendar(time, 12);
                }
                // Calendar months are 0-based, hence the +1 for the wheel; for example, March is 2
                // and becomes 3.
                picker.initWheels(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
                // One listener serves both cancel and confirm and receives the title id and the
                // picker.
                DateRangeClickListener dateRangeClickListener = new DateRangeClickListener(
                        this, stringId, picker);

                contentView.findViewById(R.id.tv_dp2_cancel).setOnClickListener(
                        dateRangeClickListener);
                contentView.findViewById(R.id.tv_dp2_confirm)
                        .setOnClickListener(dateRangeClickListener);
                pickerDialog = new Dialog(this,
                        R.style.RecordingTip_Dialog);
                pickerDialog.setContentView(contentView);
                WindowManager.LayoutParams layoutParams = pickerDialog
                        .getWindow().getAttributes();
                // The dialog is placed at the bottom, takes its width from PickerConfig, and uses
                // the BottomAnimation window animation.
                layoutParams.gravity = Gravity.BOTTOM;

                layoutParams.width = config.getWidth();
                pickerDialog.getWindow().setAttributes(layoutParams);

                pickerDialog.getWindow().setWindowAnimations(
                        R.style.BottomAnimation);
                pickerDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
