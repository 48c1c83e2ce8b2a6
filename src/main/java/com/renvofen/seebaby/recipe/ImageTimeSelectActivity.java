/*
 * Edits a start and an end date that arrive as the "startime" and "endtime" extras and are shown
 * in two text views. Tapping either row opens a bottom date-wheel dialog, built by showTimePicker,
 * whose click listener gets the row's title resource and the picker. The right title button
 * requires both dates. It returns them in the result intent only when either differs from the
 * incoming extras, and otherwise returns RESULT_OK with no data. The left button also returns
 * RESULT_OK with no data.
 */
package com.renvofen.seebaby.recipe;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public class ImageTimeSelectActivity extends BaseActivity implements
		View.OnClickListener {

	TextView staryTimeView;
	TextView endTimeView;

	Dialog dialog;

	String startTime;
	String endTime;

	@Override
	protected void initLayout() {
		setContentView(R.layout.company_context_list_activity);

		startTime = getIntent().getStringExtra("startime");
		endTime = getIntent().getStringExtra("endtime");

		bindViews();

		findViewById(R.id.imageViewLeft).setOnClickListener(this);
		findViewById(R.id.imageViewRight).setOnClickListener(this);

		findViewById(R.id.viewStartTime).setOnClickListener(this);
		findViewById(R.id.viewEndTime).setOnClickListener(this);
	}

	private void bindViews() {
		staryTimeView = (TextView) findViewById(R.id.tvStartTime);
		endTimeView = (TextView) findViewById(R.id.tvEndTime);

		((ImageView) findViewById(R.id.imageViewRight)).setImageResource(R.drawable.btn_back_selector);
		((TextView) findViewById(R.id.TextViewCenter)).setText(R.string.ac_question_date);

		staryTimeView.setText(startTime);
		endTimeView.setText(endTime);
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.imageViewLeft:// 返回
				KBBApplication.getInstance().setAppVisible(false);
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.imageViewRight:// 提交
				// Each empty-date check shows a toast and returns before finishing, so the screen
				// stays open.
				if (TextUtils.isEmpty(startTime)) {
					ToastUtils.showToast(this,R.string.have_start_day);
					return;
				}
				if (TextUtils.isEmpty(endTime)) {
					ToastUtils.showToast(this,R.string.str_tip_endtime);
					return;
				}
				KBBApplication.getInstance().setAppVisible(false);
				// A missing incoming extra never equals a set date, so in that case both dates are
				// always returned.
				if (!startTime.equals(getIntent().getStringExtra("startime"))
						|| !endTime.equals(getIntent().getStringExtra("endtime"))) {
					Intent inten = new Intent();
					inten.putExtra("startime", startTime);// 开始时间
					inten.putExtra("endtime", endTime);// 结束时间
					setResult(RESULT_OK, inten);
				} else
					setResult(RESULT_OK);
				finish();
				break;

			case R.id.viewStartTime:
				showTimePicker(R.string.ac_raiders_quest, startTime);
				break;
			case R.id.viewEndTime:
				showTimePicker(R.string.ac_question_birthday, endTime);
				break;
			}
		} catch (Exception ignore) {
		}
	}

	/**
	 * index is a string resource id used both as the dialog title and as the key passed to
	 * TimePickerClickListener.
	 */
	private void showTimePicker(final int index, final String value) {
		try {
			// Returns early while a picker is already showing, so a second tap cannot stack
			// dialogs.
			if (dialog != null && dialog.isShowing()) {
				return;
			}
			View layout = LayoutInflater.from(this).inflate(
					R.layout.cus_dialog_content_data_upd, null);
			((TextView) layout.findViewById(R.id.tv_content)).setText(index);
			PickerConfig pickerConfig = new PickerConfig(this);

			Calendar now = Calendar.getInstance();

			// The wheels span January 1 of last year through December 31 of next year. If the
			// current year is Y, the range is Y-1 to Y+1.
			int from_year = now.get(Calendar.YEAR) - 1;
			int from_month = 1;
			int from_day = 1;

			int to_year = now.get(Calendar.YEAR) + 1;
			int to_month = 12;
			int to_day = 31;

			final DatePicker2 datePicker = new DatePicker2(this, layout,
					from_year, from_month, from_day, to_year, to_month, to_day);
			datePicker.setCyclic(false);
			datePicker.state = pickerConfig.getState();
			// An empty value leaves the wheels starting at today's date.
			if (!TextUtils.isEmpty(value))
				now = DateUtil.parseCalendar(value, 32);
			// Calendar months are zero-based, so one is added to give the wheels a 1 to 12 month.
			datePicker.initWheels(now.get(Calendar.YEAR),
					now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
			TimePickerClickListener listener = new TimePickerClickListener(this, index, datePicker);
			layout.findViewById(R.id.tvcancle).setOnClickListener(listener);
			layout.findViewById(R.id.tvSave).setOnClickListener(listener);

			dialog = new Dialog(this, R.style.Theme_dialog);
			dialog.setContentView(layout);
			android.view.WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			params.gravity = Gravity.BOTTOM;
			params.width = pickerConfig.getWidth();
			dialog.getWindow().setAttributes(params);
			dialog.getWindow().setWindowAnimations(
					R.style.notification_bottom_dialog_animation);

			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Marks the app not visible before the default back handling finishes the screen.
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	@Override
	protected void userTickoff() {
		
	}
	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}
}
