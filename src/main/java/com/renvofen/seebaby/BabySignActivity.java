/*
 * Shows a month calendar of a baby's sign records above a photo list and lets the user move
 * between months. Each month is keyed by a "yyyy-MM" string built from currentDate; refreshMonth
 * reads it from cache or asks ApiClient.requestBabySign for it, and request 1086's reply goes to
 * BabySignResultTask on the UI thread. A month change, from the arrow buttons or the month picker,
 * replaces the single calendar child of cal_root with a new CalendarView, slides the list by the
 * change in row count and then calls refreshMonth. The arrow buttons cannot go later than the
 * current real month or earlier than five months before it. A "babysign.update" receiver is
 * registered in initLayout and unregistered in onDestroy.
 */
package com.renvofen.seebaby;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.Record;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.ui.adapter.FeedAdapter3;
import com.ui.base.CalendarView;
import com.ui.base.MyShareImageView;
import com.ui.base.DatePickerListener;
import com.ui.base.util.CalendarPickListener;
import com.ui.base.util.MonthPickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class BabySignActivity extends BaseActivity implements View.OnClickListener, ResponseListener, CalendarPickListener {

	private TextView monthLabel;
	private LinearLayout calendarContainer;
	
	com.ui.base.util.LoadingDialog loader = new com.ui.base.util.LoadingDialog();
	/**
	 * initialDate comes from the intent extras; currentDate is the month on screen and is moved by
	 * switchMonth or replaced by switchToDate.
	 */
	Calendar initialDate, currentDate;
	private CalendarView calendarView;
	private FeedAdapter3 adapter;
	private MyShareImageView imageView;
	ListView listView;
	/**
	 * dateString holds the "yyyy-MM-dd" day last chosen by showDate.
	 */
	String dateString, babyId = "";
	ApiClient presenter;
	
	/**
	 * Static, so one value is shared by every instance; togglePanel sets it true on both opening
	 * and closing.
	 */
	public static boolean panelVisible = false;
	
	Dialog dialog;
	Map<String, ArrayList<Object>> monthData;
	/**
	 * Keys are "yyyy-MM" month strings; refreshMonth and hasMonthData look a month up here before
	 * any request is sent, and onDestroy clears it.
	 */
	@SuppressLint("UseSparseArrays") Map<String, Map<String, ArrayList<Object>>> cache = new HashMap<String, Map<String, ArrayList<Object>>>();
	
	/**
	 * In its own month refreshMonth selects baseDate's day instead of day 1, and every rebuilt
	 * CalendarView receives it as the third selection argument.
	 */
	Calendar baseDate;
	
	float defaultOffset = -3;
	/**
	 * Set by startLoading and cleared by stopLoading; the refresh button sends no request while it
	 * is true.
	 */
	private boolean loading = false;
	
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_babysgin);
		
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.cal_toggle_bar).setOnClickListener(this);
		findViewById(R.id.btn_arrow).setOnClickListener(this);
		findViewById(R.id.btn_prev_month).setOnClickListener(this);
		findViewById(R.id.btn_next_month).setOnClickListener(this);
		findViewById(R.id.btn_next_month).setVisibility(View.INVISIBLE);
		findViewById(R.id.tx_refresh).setOnClickListener(this);
		calendarContainer = (LinearLayout) findViewById(R.id.cal_root);
		monthLabel = (TextView) findViewById(R.id.cal_txt_month);
		
		initialDate = Calendar.getInstance();
		// The month extra is 1-based, so 1 is subtracted for Calendar.MONTH; the given defaults
		// apply when an extra is absent.
		initialDate.set(getIntent().getIntExtra("selectedYear", 2015), getIntent().getIntExtra("selectedMonth", 1) - 1, getIntent().getIntExtra("selectedDay", 1));

		// baseDate and currentDate each start as a separate copy of initialDate, so an add() on
		// one of them does not move the others.
		baseDate = (Calendar) initialDate.clone();
		
		currentDate = (Calendar) initialDate.clone();
		
		
		monthLabel.setText(getIntent().getStringExtra("baby_name"));
		LinearLayout outer = new LinearLayout(this);
		outer.setOrientation(LinearLayout.VERTICAL);
		CalendarView cal = new CalendarView(this);
		// The first calendar gets initialDate for all three selection arguments, while later
		// rebuilds pass null as the second.
		cal.setSelection(initialDate.getTime(), initialDate.getTime(), initialDate.getTime());
		cal.setOnItemClickListener(itemClickListener);
		this.calendarView = cal;
		outer.addView(cal);
		// Each month view is a vertical LinearLayout with the CalendarView at index 0 and the sign
		// legend after it; switchMonth, switchToDate and setupList cast getChildAt(0) on that
		// order.
		outer.addView(LayoutInflater.from(this).inflate(R.layout.llayout_signtag, null));
		calendarContainer.addView(outer);
		
		
		presenter = new ApiClient();
		presenter.setListener(this);
		babyId = getIntent().getStringExtra("baby_id");
		// The month is zero-padded after adding 1, e.g. Calendar.MONTH 2 becomes "03" after the
		// year and dash.
		presenter.requestBabySign("", initialDate.get(Calendar.YEAR)+"-"+String.format("%02d", initialDate.get(Calendar.MONTH)+1), babyId, false);
		
		loader.show(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("babysign.update");
		this.registerReceiver(updateReceiver, filter);
		
	}

	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}


	@Override
	protected void userTickoff() {
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void customFinishActivity(Intent data) {
		finish();
	}

	@Override
	public void onResponse(int requestCode, String resultCode, Object response) {
		// Only 1086 is handled; other request codes are dropped here and super.onResponse is not
		// called.
		switch(requestCode) {
        case 1086:
        	runOnUiThread(new BabySignResultTask(this, resultCode, response, requestCode));
        	break;
        }
	}

	private BroadcastReceiver updateReceiver = new BabySignUpdateReceiver(this); 
	
	@Override
    protected void onDestroy() {
		// Unregistering inside try lets super.onDestroy still run if it throws; the exception is
		// only printed, and cache.clear is skipped in that case.
		try {
			unregisterReceiver(updateReceiver);
			cache.clear();
		} catch(Exception e) {
			e.printStackTrace();
		}
        super.onDestroy();
    }

	void togglePanel(boolean open) {
		findViewById(R.id.cal_panel).clearAnimation();
		// The slide distance is cal_root's current height negated, so closing moves the panel up
		// by its full height, e.g. 300px tall gives -300.
		float toYDelta = -findViewById(R.id.cal_root).getHeight();
		Log.d("1458", "toYDelta="+toYDelta);
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, toYDelta);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		if(open) {
			// Opening runs the reverse, from minus the height back to 0, with an overshoot at the
			// end.
			animation = new TranslateAnimation(0, 0, toYDelta, 0);
			animation.setInterpolator(new OvershootInterpolator());
		} 
		animation.setDuration(200);
		animation.setAnimationListener(new BabySignAnimationListener(this, open));
		if(open) {
			// Only the opening path changes visibility here; BabySignAnimationListener receives
			// open for the rest.
			findViewById(R.id.cal_root).setVisibility(View.VISIBLE);
		}
		panelVisible = true;
		findViewById(R.id.cal_panel).startAnimation(animation);
	}
	
	private DatePickerListener itemClickListener = new BabySignDateListener(this); 
	
	
	private void startLoading() {
		loading = true;
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
		animation.setInterpolator(new LinearInterpolator());
		findViewById(R.id.icon_tx_refresh).startAnimation(animation);
	}
	
	final void stopLoading() {
		loading = false;
		findViewById(R.id.icon_tx_refresh).clearAnimation();
	}
	
	/**
	 * Used by the month picker; unlike switchMonth it applies no range check and assigns
	 * selectedDate itself to currentDate instead of moving the existing Calendar.
	 */
	private void switchToDate(Calendar selectedDate) {
		hideHint();
		// If the full-screen list is showing, it is swapped back for the normal list container.
		if(findViewById(R.id.list_fs).getVisibility() == View.VISIBLE) {
			findViewById(R.id.list_root_container).setVisibility(View.VISIBLE);
			findViewById(R.id.list_fs).setVisibility(View.GONE);
		}
		
		if(findViewById(R.id.cal_root).getVisibility() == View.GONE) {
			togglePanel(true);
		}
		if(calendarContainer.getChildCount() <= 0) {
			return;
		}
		View v = calendarContainer.getChildAt(0);
		CalendarView oldCal = (CalendarView) ((LinearLayout) v).getChildAt(0);
		float lineHeight = oldCal.getCellLineH();
		int oldLines = oldCal.getCurMonthLines();
		// A later date slides the old month out to the left and the new one in from the right; an
		// earlier or equal date does the opposite.
		if(selectedDate.getTimeInMillis() > currentDate.getTimeInMillis()) {
			v.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left));
		} else {
			v.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right));
		}
		v.setVisibility(View.GONE);
		// Only one month view is kept in calendarContainer, so the next getChildAt(0) refers to
		// the one added below.
		calendarContainer.removeView(v);
			LinearLayout outer = new LinearLayout(this);
			outer.setOrientation(LinearLayout.VERTICAL);
			CalendarView cal = new CalendarView(this);
			cal.setSelection(selectedDate.getTime(), null, baseDate.getTime());
			cal.setOnItemClickListener(itemClickListener);
			this.calendarView = cal;
			outer.addView(cal);
			outer.addView(LayoutInflater.from(this).inflate(R.layout.llayout_signtag, null));
		if(selectedDate.getTimeInMillis() > currentDate.getTimeInMillis()) {
			outer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right));
		} else {
			outer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left));
		}
		calendarContainer.addView(outer);
		SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.sign_month_format));
		monthLabel.setText(sdf.format(selectedDate.getTime()));
		
		int newLines = cal.getCurMonthLines();
		// Shifts the list by the change in calendar rows: going from 6 rows to 5 with 40px rows
		// gives -40, and animateOffset then slides the list from 40px below back to 0.
		animateOffset(- lineHeight * (oldLines - newLines));
		currentDate = selectedDate;
		// Must follow the currentDate assignment, because refreshMonth builds its month key from
		// currentDate.
		refreshMonth();
		// The next button hides only in the current real month and the previous button only in the
		// month exactly five months back; other months show both.
		Calendar now = Calendar.getInstance();
		if(now.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
				&& now.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)) {
			findViewById(R.id.btn_next_month).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.btn_next_month).setVisibility(View.VISIBLE);
		}
		now.add(Calendar.MONTH, -5);
		if(now.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
				&& now.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)) {
			findViewById(R.id.btn_prev_month).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.btn_prev_month).setVisibility(View.VISIBLE);
		}
	}

	// direction: 10000 = next month, 10086 = previous month
	private void switchMonth(int direction, Calendar currentDate) {
				if(findViewById(R.id.list_fs).getVisibility() == View.VISIBLE) {
					findViewById(R.id.list_root_container).setVisibility(View.VISIBLE);
					findViewById(R.id.list_fs).setVisibility(View.GONE);
				}
				
				if(findViewById(R.id.cal_root).getVisibility() == View.GONE) {
					togglePanel(true);
				}
				
			
				Calendar now = Calendar.getInstance();
				// Next is refused when the shown month is the current real month or later, e.g.
				// shown month index 5 against now index 5 in the same year.
				if(direction == 10000 && (currentDate.get(Calendar.YEAR) > now.get(Calendar.YEAR) || (currentDate.get(Calendar.YEAR) == now.get(Calendar.YEAR) && currentDate.get(Calendar.MONTH) >= now.get(Calendar.MONTH)))) {
					Toast.makeText(this, this.getPrefix() + this.getString(R.string.sign_calendar_no_later), Toast.LENGTH_SHORT).show();
					return;
				}
				if(direction == 10086) {
					// Previous is refused once the shown month is at or before five months back:
					// with now at month index 7 in the same year, index 2 is refused and index 3
					// may move to 2.
					now.add(Calendar.MONTH, -5);
					if(currentDate.get(Calendar.YEAR) == now.get(Calendar.YEAR) && currentDate.get(Calendar.MONTH) <= now.get(Calendar.MONTH)
						|| currentDate.get(Calendar.YEAR) < now.get(Calendar.YEAR)) {
						Toast.makeText(this, this.getPrefix() + this.getString(R.string.sign_calendar_no_earlier), Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				// The hint is hidden only after both limit checks pass, so a refused move leaves
				// it as it was.
				hideHint();
				if(calendarContainer.getChildCount() <= 0) {
					return;
				}
				View v = calendarContainer.getChildAt(0);
				CalendarView oldCal = (CalendarView) ((LinearLayout) v).getChildAt(0);
				float lineHeight = oldCal.getCellLineH();
				int oldLines = oldCal.getCurMonthLines();
				if(direction == 10000) {
					v.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left));
				} else {
					v.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right));
				}
				v.setVisibility(View.GONE);
				calendarContainer.removeView(v);
				if(direction == 10000) {
					// currentDate here is the caller's Calendar, and onClick passes the field
					// itself, so add moves this.currentDate directly and the later assignment
					// keeps the same object.
					currentDate.add(Calendar.MONTH, 1);
				} else {
					currentDate.add(Calendar.MONTH, -1);
				}
					LinearLayout outer = new LinearLayout(this);
					outer.setOrientation(LinearLayout.VERTICAL);
					CalendarView cal = new CalendarView(this);
					cal.setSelection(currentDate.getTime(), null, baseDate.getTime());
					cal.setOnItemClickListener(itemClickListener);
					this.calendarView = cal;
					outer.addView(cal);
					outer.addView(LayoutInflater.from(this).inflate(R.layout.llayout_signtag, null));
				if(direction == 10000) {
					outer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right));
				} else {
					outer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left));
				}
				calendarContainer.addView(outer);
				SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.sign_month_format));
				monthLabel.setText(sdf.format(currentDate.getTime()));
				int newLines = cal.getCurMonthLines();
				// Same row-count shift as in switchToDate, measured against the month just moved
				// to.
				animateOffset(- lineHeight * (oldLines - newLines));
				this.currentDate = currentDate;
				
				refreshMonth();
				// Same button visibility rule as in switchToDate, checked against the new month.
				Calendar today = Calendar.getInstance();
				if(today.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
						&& today.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)) {
					findViewById(R.id.btn_next_month).setVisibility(View.INVISIBLE);
				} else {
					findViewById(R.id.btn_next_month).setVisibility(View.VISIBLE);
				}
				today.add(Calendar.MONTH, -5);
				if(today.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
						&& today.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)) {
					findViewById(R.id.btn_prev_month).setVisibility(View.INVISIBLE);
				} else {
					findViewById(R.id.btn_prev_month).setVisibility(View.VISIBLE);
				}
			
					
	}
	
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            	KBBApplication.getInstance().setAppVisible(false);
                finish();
                break;
            case R.id.btn_prev_month:
				switchMonth(10086, currentDate);
            break;
            case R.id.btn_next_month:
            {
				switchMonth(10000, currentDate);
            } break;
            case R.id.btn_arrow:
            {
            	// The picker gets 6 and currentDate; the picked month comes back through
            	// onMonthPicked.
            	MonthPickerDialog picker = new MonthPickerDialog(this, 6, currentDate);
            	picker.setListener(this);
            	picker.show();
            } break;
            case R.id.cal_toggle_bar:
            	Log.d("1458", "点击3");
            	if(findViewById(R.id.cal_root).getVisibility() == View.GONE) {
            		togglePanel(true);
            	} else {
            		togglePanel(false);
            	}
            	break;
            case R.id.tx_refresh:
            	// The loading flag keeps repeated taps from stacking requests while the refresh
            	// icon spins.
            	if(!loading) {
            		// With cached data, the list is only redrawn. Otherwise the request is for
            		// currentDate's month.
            		if(hasMonthData()) {
            			findViewById(R.id.list_root_container).setVisibility(View.VISIBLE);
            			findViewById(R.id.list_fs).setVisibility(View.GONE);
            			refreshMonth();
            			return;
            		}
            		// Same "yyyy-MM" key format that refreshMonth uses for cache lookups.
            		String selectedMonthString = currentDate.get(Calendar.YEAR) + "-" + String.format("%02d", currentDate.get(Calendar.MONTH) + 1);
            		startLoading();
            		presenter.requestBabySign("", selectedMonthString, babyId, false);
            	}
            	break;
        }
    }
	
	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}
	
	final void refreshMonth() {
		String monthString = currentDate.get(Calendar.YEAR) + "-" + String.format("%02d", currentDate.get(Calendar.MONTH) + 1);
		// A cached month goes straight to the calendar; otherwise a request is sent and a hint
		// naming the 1-based month is shown, e.g. Calendar.MONTH 3 shows 4.
		if(cache.containsKey(monthString)) {
			monthData = cache.get(monthString);
			calendarView.setDatas(monthData);
		} else {
			presenter.requestBabySign("", monthString, babyId, false);
			showHint(this.getString(R.string.sign_month_no_record, currentDate.get(Calendar.MONTH)+1));
		}
		
		// In baseDate's own month the selected day is baseDate's day; in any other month it is day
		// 1.
		if(isStartMonth()) {
			showDate(baseDate.get(Calendar.YEAR), baseDate.get(Calendar.MONTH) + 1, baseDate.get(Calendar.DAY_OF_MONTH));
		} else {
			showDate(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH) + 1, 1);
		}
	}
	
	/**
	 * Compares year and month only, so the day of month does not matter.
	 */
	private boolean isStartMonth() {
		return currentDate.get(Calendar.YEAR) == baseDate.get(Calendar.YEAR)
				&& currentDate.get(Calendar.MONTH) == baseDate.get(Calendar.MONTH);
	}
	
	final boolean hasMonthData() {
		String monthString = currentDate.get(Calendar.YEAR) + "-" + String.format("%02d", currentDate.get(Calendar.MONTH) + 1);
		return cache.containsKey(monthString);
	}
	
	private void showHint(String msg) {
		View view = findViewById(R.id.list_hint);
		((TextView) view.findViewById(R.id.tx_hint_info)).setText(msg);
		view.setVisibility(View.VISIBLE);
	}
	
	final void hideHint() {
		View view = findViewById(R.id.list_hint);
		view.setVisibility(View.GONE);
	}
	
	final void showDate(int year, int month, int day) {
		// Month and day are zero-padded, e.g. month 3 and day 7 give "-03-07" after the year.
		dateString = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
		// Posting defers BabySignRefreshRunnable to the UI thread's queue, so it runs after the
		// code now running there finishes.
		calendarView.post(new BabySignRefreshRunnable(this));
	}
	
	/**
	 * list_photo and cal_toggle_bar share one animation that starts them at -toOffset and slides
	 * them back to their laid-out place over 250 ms.
	 */
	private void animateOffset(float toOffset) {
		findViewById(R.id.list_photo).clearAnimation();
		findViewById(R.id.cal_toggle_bar).clearAnimation();
		TranslateAnimation animation = new TranslateAnimation(0, 0, - toOffset,
				0);
		animation.setDuration(250);
		animation.setAnimationListener(new BabySignAnimationListener2(this));
		findViewById(R.id.list_photo).startAnimation(animation);
		findViewById(R.id.cal_toggle_bar).startAnimation(animation);
	}
	
	
	void setupList(ArrayList<Object> datas) {
		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		// Available height: the visible window frame minus the calendar, separator and toggle bar
		// heights.
		int baseHeight = outRect.height() 
			- findViewById(R.id.cal_root).getHeight()
			- findViewById(R.id.sep_height).getHeight()
			- findViewById(R.id.cal_toggle_bar).getHeight();
		LinearLayout outer = (LinearLayout) calendarContainer.getChildAt(0);
		CalendarView cal = (CalendarView) outer.getChildAt(0);
		// Adds one row height for each calendar row above five and subtracts one for each below,
		// e.g. 6 rows of 40px add 40 and 4 rows subtract 40.
		float extraRowsHeight = cal.getCellLineH() * (cal.getCurMonthLines() - 5);
		int listHeight = (int) (baseHeight + extraRowsHeight);
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		
		listView = (ListView) findViewById(R.id.list_photo);
		// The ListView shows list_nodata in its place whenever the adapter is empty.
		listView.setEmptyView(findViewById(R.id.list_nodata));
		adapter = new FeedAdapter3(this, R.layout.signinfo_listview_item, datas);
		// Images are sized to the full screen width in pixels and the computed list height.
		adapter.setImageSize(width, listHeight);
		
		adapter.setOnItemClickListener(new BabySignPictureClickListener(this));
		
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new BabySignTouchListener(this));
	}
	
	
	final void showImageDialog(String url) {
		

		// Returns early while a dialog is showing, so a second tap does not open another one.
		if(dialog != null && dialog.isShowing()) {
			return;
		}
		View view = this.getLayoutInflater().inflate(R.layout.dlg_header, null);
		imageView = (MyShareImageView) view.findViewById(R.id.imageview);
		ImageHelper.getInstance().display(imageView, url, R.drawable.default_img);
		imageView.setCustomTouchListener(new BabySignDismissListener(this));
		dialog = new Dialog(this, R.style.Theme_dialog);  //创建Dialog并设置样式主题
		dialog.setContentView(view);

		dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
		View contentView = getWindow().findViewById(android.R.id.content);
		// The dialog window takes the activity content view's current width and height in pixels.
		dialog.getWindow().setLayout(contentView.getWidth(), contentView.getHeight());
		dialog.show();

	}
	
	void handleData(Record record) {
		
	}

	private String getPrefix() {
		return "";
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
	    super.onWindowFocusChanged(hasFocus);
	}


	@Override
	public void onMonthPicked(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// month is used as a Calendar.MONTH value as given, with no 1-based adjustment, and the
		// day is set to 1.
		calendar.set(year, month, 1);
		switchToDate(calendar);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

}
