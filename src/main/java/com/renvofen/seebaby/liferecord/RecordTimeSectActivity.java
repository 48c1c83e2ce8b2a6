/*
 * Lets the user choose how record time is grouped: today, the photo section, or a custom date
 * picked on wheels. The current choice arrives as sect_index using the codes 666, 667 and 668. The
 * new choice goes out as a "com.seebaby.record.time.sect" broadcast carrying time_type with the
 * same codes, plus time_custom in the custom case. Picking the section that is already active,
 * with an unchanged custom date, sends nothing and just closes the screen.
 */
package com.renvofen.seebaby.liferecord;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.widget.mypicker.DatePicker2;
import com.widget.mypicker.PickerConfig;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.Calendar;
import java.util.Locale;

public class RecordTimeSectActivity extends BaseActivity implements View.OnClickListener {
	private View[] sectViews;
	private int sectIndex;
	Dialog pickerDialog;
	DatePicker2 datePicker;
	String customTime;
	
	private void initViews() {
		((TextView) findViewById(R.id.tv_topview_content)).setText(R.string.set_time_sect);
		findViewById(R.id.tv_topview_back).setOnClickListener(this);
		findViewById(R.id.ll_sect_today).setOnClickListener(this);
		findViewById(R.id.ll_sect_photo).setOnClickListener(this);
		findViewById(R.id.ll_sect_custom).setOnClickListener(this);
		sectViews = new View[3];
		sectViews[0] = findViewById(R.id.iv_sect_today);
		sectViews[1] = findViewById(R.id.iv_sect_photo);
		sectViews[2] = findViewById(R.id.iv_sect_custom);
		// Codes map to indices: 667 becomes 1, 668 becomes 2, and anything else, including the
		// default 0 when the extra is missing, becomes 0. Only the matching check mark is made
		// visible.
		sectIndex = getIntent().getIntExtra("sect_index", 0);
		if (sectIndex == 667) sectIndex = 1;
		else if (sectIndex == 668) sectIndex = 2;
		else sectIndex = 0;
		sectViews[sectIndex].setVisibility(View.VISIBLE);
		String today = getIntent().getStringExtra("time_current");
		// Without a time_current extra, today's date is built as year-month-day with two-digit
		// month and day; Calendar.MONTH counts from 0, hence the + 1.
		if (TextUtils.isEmpty(today)) {
			final Calendar calendar = Calendar.getInstance();
			today = String.format(Locale.CHINA, "%d-%02d-%02d", calendar.get(Calendar.YEAR),
					(calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DATE));
		}
		((TextView) findViewById(R.id.tv_time_today)).setText(today);
		final String photoSect = getIntent().getStringExtra("time_photo");
		// The photo section falls back to the same today string.
		if (TextUtils.isEmpty(photoSect)) ((TextView) findViewById(R.id.tv_time_photo)).setText(today);
		else ((TextView) findViewById(R.id.tv_time_photo)).setText(photoSect);
		customTime = getIntent().getStringExtra("time_custom");
		((TextView) findViewById(R.id.tv_time_custom)).setText(customTime);
	}
	
	/**
	 * Clears the app-visible flag first, and every path ends by closing the screen; a broadcast
	 * goes out only when the choice differs from what was passed in.
	 */
	final void onSectSelected(int index) {
		KBBApplication.getInstance().setAppVisible(false);
		switch (index) {
		case 0: {
			if (sectIndex == 0) {
				finish();
				break;
			}
			Intent intent = new Intent("com.seebaby.record.time.sect");
			intent.putExtra("time_type", 666);
			sendBroadcast(intent);
			break;
		}
		case 1: {
			if (sectIndex == 1) {
				finish();
				break;
			}
			Intent intent = new Intent("com.seebaby.record.time.sect");
			intent.putExtra("time_type", 667);
			sendBroadcast(intent);
			break;
		}
		case 2: {
			// The custom case also counts as a change when customTime differs from the time_custom
			// extra it started from.
			if (sectIndex != 2 || !customTime.equals(getIntent().getStringExtra("time_custom"))) {
				Intent intent = new Intent("com.seebaby.record.time.sect");
				intent.putExtra("time_type", 668);
				intent.putExtra("time_custom", customTime);
				sendBroadcast(intent);
			}
			else finish();
		}
		default: break; 
		}
		finish();
	}
	
	private void showDatePicker() {
		try {
			if (pickerDialog == null || !pickerDialog.isShowing()) {
				final View pickerView = LayoutInflater.from(this).inflate(R.layout.widget_date_picker_misc, null);
				PickerConfig pickerHelper = new PickerConfig(this);
				// The picker accepts dates from 1990-01-01 to 2200-12-31; its wheels start on
				// today and are then moved to customTime.
				datePicker = new DatePicker2(this, pickerView, 1990, 1, 1, 2200, 12, 31);
				datePicker.state = pickerHelper.getState();
				final Calendar calendar = Calendar.getInstance();
				datePicker.initWheels(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1),
						calendar.get(Calendar.DATE));
				datePicker.setDateTime(customTime);
				TimeSectConfirmListener listener = new TimeSectConfirmListener(this);
				pickerView.findViewById(R.id.tv_confirm).setOnClickListener(listener);
				pickerView.findViewById(R.id.tv_cancel).setOnClickListener(listener);
				pickerDialog = new Dialog(this, R.style.MyDialog);
				pickerDialog.setContentView(pickerView);
				WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
				params.gravity = Gravity.BOTTOM;
				// Width comes from the same PickerConfig that supplied the picker state.
				params.width = pickerHelper.getWidth();
				pickerDialog.getWindow().setAttributes(params);
				pickerDialog.getWindow().setWindowAnimations(R.style.DialogAnimationRight);
				pickerDialog.show();
				// The dismiss listener is attached after show(), so it only sees the dismissal.
				pickerDialog.setOnDismissListener(new TimeSectDismissListener(this));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void customFinishActivity(Intent intent)
	{
		finish();
	}
	
	@Override
	protected void initAfterLogin() {
		
	}
	
	@Override
	protected void initLayout() {
		// The layout must be set before initViews looks up its views.
		setContentView(R.layout.activity_time_section);
		initViews();
	}
	
	@Override
	public void onBackPressed() {
		// Clears the app-visible flag before the default back handling, as the other exit paths
		// do.
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				case R.id.tv_topview_back: {
					KBBApplication.getInstance().setAppVisible(false);
					finish();
					break;
				}
				case R.id.ll_sect_today: {
					onSectSelected(0);
					break;
				}
				case R.id.ll_sect_photo: {
					onSectSelected(1);
					break;
				}
				case R.id.ll_sect_custom: {
					showDatePicker();
					break;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void userTickoff() {
		
	}
}
