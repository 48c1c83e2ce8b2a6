/*
 * Shows a month-by-month sign-in calendar between a fixed start and end date, with a day list
 * below it. onActivityCreated wires the views and calls initDateRange, which builds the first
 * month view at the end date, seeds the shared month cache with mock data and calls loadMonth. The
 * previous/next buttons go through switchMonth and a picked month through setMonth. Both replace
 * the single month view in monthContainer, slide the views below by the change in row count, store
 * the new currentCalendar and call loadMonth. loadMonth fills the calendar from the cache and
 * selects a day through setSelectedDate. initDateRange must have set currentCalendar, maxCalendar
 * and calendarView before any of these run.
 */
package com.renvofen.seebaby.sign;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.elraro.mockdata.MockDataFactory;
import com.elraro.util.ImageHelper;
import com.ui.adapter.FeedAdapter3;
import com.ui.base.CalendarView;
import com.ui.base.DatePickerListener;
import com.ui.base.MyShareImageView;
import com.ui.base.util.LoadingDialog;
import com.widget.mypicker.DatePicker;
import com.widget.mypicker.PickerConfig;
import com.renvofen.seebaby.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SignCalendarFragment extends Fragment implements View.OnClickListener,
		ResponseListener {
	private LinearLayout monthContainer;
	private TextView monthTitle;
	ListView dayListView;
	/**
	 * Shared by the month picker and the share-image dialog; each builds a new dialog only when
	 * this one is null or not showing, so only one of them is open at a time.
	 */
	Dialog dialog;
	// 当前月份的数据
	Map<String, ArrayList<Object>> monthDatas;

	// 按月份(yyyy-MM)缓存的数据
	private static Map<String, Map<String, ArrayList<Object>>> signedMonthCache = new HashMap<String, Map<String, ArrayList<Object>>>();
	/**
	 * The month on screen; switchMonth changes the passed object in place with add before
	 * assigning it, and setMonth stores the caller's Calendar instance itself.
	 */
	private Calendar currentCalendar;
	private CalendarView calendarView;

	private int startYear;
	private int startMonth;
	private int startDay;
	private int endYear;
	private int endMonth;
	private int endDay;
	float translateOffset = -3.0f;

	/**
	 * Set once to the end date by initDateRange; every CalendarView gets it as its upper limit,
	 * and loadMonth selects its day when the end month is shown.
	 */
	Calendar maxCalendar;
	/**
	 * Zero-padded yyyy-MM-dd text built by setSelectedDate, for example 2015-09-02.
	 */
	String selectedDate;

	private ApiClient signService;

	/**
	 * 判断当前是否正在播放日历面板的动画.
	 */
	public static boolean isAnimating = false;

	/**
	 * 判断当前是否正在播放日列表加载动画.
	 */
	private boolean isAnimatingDay = false;

	/**
	 * One listener instance is given to every CalendarView this fragment creates.
	 */
	private DatePickerListener itemClickListener = new DatePickerCallback(this);

	private FeedAdapter3 dayListAdapter;

	/**
	 * Dismissed by loadMonth once a cached month has been applied to the calendar.
	 */
	private LoadingDialog throttle = new LoadingDialog();

	/**
	 * initDateRange builds the first month view only while this is false.
	 */
	private boolean initialized = false;

	private MyShareImageView shareImageView;
	DatePicker datePicker;

	/**
	 * Builds a bottom-anchored month picker limited to the start and end year/month and preset to
	 * the shown month; one MonthPickerClickListener serves both OK and cancel, and any exception
	 * while building is printed, leaving the dialog unshown.
	 */
	private void showPickerDialog() {
		try {
			if (dialog == null || !dialog.isShowing()) {
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.timepicker, null);
				PickerConfig pickerConfig = new PickerConfig(getActivity());
				datePicker = new DatePicker(getActivity(), view,
						startYear, startMonth,
						endYear, endMonth);
				datePicker.screenHeight = pickerConfig.getScreenHeight();
				datePicker.setDate(currentCalendar.get(Calendar.YEAR),
						currentCalendar.get(Calendar.MONTH) + 1);
				MonthPickerClickListener pickerClickListener = new MonthPickerClickListener(
						this);
				view.findViewById(R.id.textview_ok).setOnClickListener(
						pickerClickListener);
				view.findViewById(R.id.textview_cancel).setOnClickListener(
						pickerClickListener);
				dialog = new Dialog(getActivity(),
						R.style.Theme_dialog);
				dialog.setContentView(view);
				WindowManager.LayoutParams lp = dialog.getWindow()
						.getAttributes();
				lp.gravity = Gravity.BOTTOM;
				lp.width = pickerConfig.getScreenWidth();
				dialog.getWindow().setAttributes(lp);
				dialog.getWindow().setWindowAnimations(
						R.style.anim_dlg_updown);
				dialog.show();
				dialog.setOnDismissListener(new PickerDismissListener(this));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Summary: 根据月的行数变化来进行上下垂直位移
	 */
	private void slideRows(float deltaLine) {
		// Clears any slide still running on the list and title bar, then runs one animation from
		// -deltaLine to 0 on both. switchMonth and setMonth pass -cellHeight * (linesBefore -
		// linesAfter), so going from a 6-row to a 5-row month with 100px rows gives deltaLine
		// -100: both views start 100px lower, where the taller month left them, and rise into
		// place over 250 ms.
		getView().findViewById(R.id.sign_day_listview).clearAnimation();
		getView().findViewById(R.id.sign_title_bar).clearAnimation();

		TranslateAnimation mAnimation = new TranslateAnimation(0, 0,
				-deltaLine, 0.0f);
		mAnimation.setDuration(250);
		mAnimation.setAnimationListener(new CollapseAnimationListener(this));
		getView().findViewById(R.id.sign_day_listview).startAnimation(mAnimation);
		getView().findViewById(R.id.sign_title_bar).startAnimation(mAnimation);
	}

	/**
	 * Summary: 记录当前选中的日期时间，以便完成切换月的时候展开选中哪个日列表
	 */
	final void setSelectedDate (int year, int month, int day) {
		// Month and day are padded to two digits, so (2015, 9, 2) gives 2015-09-02.
		this.selectedDate = year + "-" + String.format("%02d", month)
				+ "-" + String.format("%02d", day);

		// DayUpdateTask is posted to the calendar view instead of run here, so it runs later on
		// the UI thread, after the current call returns.
		calendarView.post(new DayUpdateTask(this));
	}

	/**
	 * Summary: 动画切换月
	 */
	void switchMonth(final int code, Calendar mCalendar) {
		// Leaving the loading state and reopening a collapsed panel happen before the bound check,
		// so they take effect even when the move is refused.
		if (getView().findViewById(R.id.sign_loading).getVisibility() == View.VISIBLE) {
			getView().findViewById(R.id.sign_child_container).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.sign_loading).setVisibility(View.GONE);
		}
		if (getView().findViewById(R.id.sign_calendar_panel).getVisibility() == View.GONE) {
			toggleCalendarPanel(true);
		}
		// Code 10000 moves forward and 10086 back. The bound test uses the month before moving:
		// forward is refused at or past the end month, so with an end of 2015-09 the view can go
		// from 2015-08 to 2015-09 but no further. Back is refused at or before the start month,
		// for example 2014-02.
		if (code == 10000
				&& (mCalendar.get(Calendar.YEAR) > endYear || (mCalendar
						.get(Calendar.YEAR) == endYear && (mCalendar
						.get(Calendar.MONTH) + 1) >= endMonth))) {
			// The toast text is the fixed prefix from getPrefix followed by the string resource.
			String info = getPrefix() + getString(R.string.sign_calendar_no_later);
			Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
		} else if (code == 10086
				&& ((mCalendar.get(Calendar.YEAR) == startYear && (mCalendar
						.get(Calendar.MONTH) + 1) <= startMonth) || mCalendar
						.get(Calendar.YEAR) < startYear)) {
			String info = getPrefix() + getString(R.string.sign_calendar_no_earlier);
			Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
		} else {
			// 轻缓完成上一个月隐藏以及去下一个月或上一个月
			hideEmptyTip();
			// The switch happens only when a month view is present; its cell height and row count
			// are read before it is removed, to size the slide of the views below.
			if (monthContainer.getChildCount() > 0) {
				View vBefore = monthContainer.getChildAt(0);
				CalendarView cvBefore = (CalendarView) ((LinearLayout) vBefore)
						.getChildAt(0);
				float height = cvBefore.getCellLineH();
				int linesBefore = cvBefore.getCurMonthLines();
				if (code == 10000) {
					vBefore.setAnimation(AnimationUtils.loadAnimation(
							getActivity(), R.anim.slide_out_to_left));
				} else {
					vBefore.setAnimation(AnimationUtils.loadAnimation(
							getActivity(), R.anim.slide_out_to_right));
				}
				vBefore.setVisibility(View.GONE);
				// 每次换月的时候需要将前一个月的视图去除
				monthContainer.removeView(vBefore);

				// mCalendar is changed in place; when called from onClick it is currentCalendar
				// itself.
				if (code == 10000) {
					mCalendar.add(Calendar.MONTH, 1);
				} else {
					mCalendar.add(Calendar.MONTH, -1);
				}

				// 添加下一个月的日历
				LinearLayout linearLayout = new LinearLayout(getActivity());
				linearLayout.setOrientation(LinearLayout.VERTICAL);

				CalendarView calendarView = new CalendarView(getActivity());
				calendarView.setSelection(mCalendar.getTime(), null,
						maxCalendar.getTime());
				calendarView.setOnItemClickListener(itemClickListener);
				this.calendarView = calendarView;
				linearLayout.addView(calendarView);

				LayoutInflater inflater = LayoutInflater.from(getActivity());
				View view = inflater.inflate(R.layout.llayout_signtag, null);
				linearLayout.addView(view);
				if (code == 10000) {
					linearLayout.setAnimation(AnimationUtils.loadAnimation(
							getActivity(), R.anim.slide_in_from_right));
				} else {
					linearLayout.setAnimation(AnimationUtils.loadAnimation(
							getActivity(), R.anim.slide_in_from_left));
				}
				monthContainer.addView(linearLayout);

				SimpleDateFormat format = new SimpleDateFormat(
						getString(R.string.sign_month_format));
				monthTitle.setText(format.format(mCalendar.getTime()));
				// 根据不同月份的行数调整位移
				int linesAfter = calendarView.getCurMonthLines();
				slideRows(-height * (linesBefore - linesAfter));

				currentCalendar = mCalendar;
				// currentCalendar must be updated before loadMonth, which builds its cache key and
				// selected day from it.
				loadMonth();

				// Hides the next-month button on the end month and the previous-month button on
				// the start month, and shows each elsewhere.
				if (endYear == currentCalendar.get(Calendar.YEAR)
						&& endMonth == currentCalendar.get(Calendar.MONTH) + 1) {
					getView().findViewById(R.id.sign_to_upmonth_btn)
							.setVisibility(View.INVISIBLE);
				} else {
					getView().findViewById(R.id.sign_to_upmonth_btn)
							.setVisibility(View.VISIBLE);
				}

				if (startYear == currentCalendar.get(Calendar.YEAR)
						&& startMonth == currentCalendar.get(Calendar.MONTH) + 1) {
					getView().findViewById(R.id.sign_to_downmonth_btn)
							.setVisibility(View.INVISIBLE);
				} else {
					getView().findViewById(R.id.sign_to_downmonth_btn)
							.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Opens a dialog sized to the activity's content view that shows the image at imageUrl,
	 * passing default_img to ImageHelper; nothing happens while another dialog in the shared field
	 * is showing.
	 */
	void showShareImage (String imageUrl) {
		if (dialog == null || !dialog.isShowing()) {
			LayoutInflater layoutInflater = getActivity().getLayoutInflater();
			View shareView = layoutInflater.inflate(
					R.layout.dlg_header, null);
			shareImageView = (MyShareImageView) shareView
					.findViewById(R.id.scale_image_view);
			ImageHelper.getInstance().display(shareImageView, imageUrl, R.drawable.default_img);
			shareImageView
					.setCustomTouchListener(new DialogCancelCallback(this));
			dialog = new Dialog(getActivity(),
					R.style.Theme_dialog);
			dialog.setContentView(shareView);
			dialog.getWindow().setWindowAnimations(
					R.style.anim_dialog);
			View content = getActivity().getWindow().findViewById(
					android.R.id.content);
			dialog.getWindow().setLayout(content.getWidth(), content.getHeight());
			dialog.show();
		}
	}

	/**
	 * Summary: 初始化月和日历
	 */
	private void initDateRange(String startDate, String endDate) {
		// Both dates must be non-empty yyyy-MM-dd text; "2014-02-03" yields 2014, 2, 3. On a parse
		// error the trace is printed, fields parsed before the error keep their new values, and
		// the rest keep earlier ones (0 on first use).
		if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
			try {
				String[] strs = startDate.split("-");
				startYear = Integer.parseInt(strs[0]);
				startMonth = Integer.parseInt(strs[1]);
				startDay = Integer.parseInt(strs[2]);

				strs = endDate.split("-");
				endYear = Integer.parseInt(strs[0]);
				endMonth = Integer.parseInt(strs[1]);
				endDay = Integer.parseInt(strs[2]);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			if (!initialized) {
				getView().findViewById(R.id.sign_year_month_layout)
						.setOnClickListener(this);

				getView().findViewById(R.id.sign_to_downmonth_btn)
						.setOnClickListener(this);
				getView().findViewById(R.id.sign_to_upmonth_btn).setOnClickListener(
						this);
				// 根据上下限添加上下月按钮的显示
				if (startYear < endYear
						|| (startYear == endYear && startMonth < endMonth)) {
					// The previous-month button is made visible only when the range spans more
					// than one month. The next-month button is not touched here, since the view
					// opens on the end month.
					getView().findViewById(R.id.sign_to_downmonth_btn).setVisibility(
							View.VISIBLE);
				}

				// 日历控件锁定到结束日期
				maxCalendar = Calendar.getInstance();
				// Calendar months are zero-based, hence endMonth - 1; only year, month and day are
				// set, so the time of day stays that of getInstance.
				maxCalendar.set(endYear, endMonth - 1, endDay);
				currentCalendar = Calendar.getInstance();
				currentCalendar.set(endYear, endMonth - 1, endDay);

				SimpleDateFormat sdf2 = new SimpleDateFormat(
						"yy-MM-dd HH:mm:ss");
				Date initDate = currentCalendar.getTime();
				SimpleDateFormat format = new SimpleDateFormat(
						getString(R.string.sign_month_format));
				monthTitle.setText(format.format(initDate));

				LinearLayout linearLayout = new LinearLayout(getActivity());
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				CalendarView calendarView = new CalendarView(getActivity());
				// The first view gets the end date for all three selection arguments, while views
				// built later pass null as the second.
				calendarView.setSelection(initDate, initDate, initDate);
				calendarView.setOnItemClickListener(itemClickListener);
				this.calendarView = calendarView;
				linearLayout.addView(calendarView);

				LayoutInflater inflater = LayoutInflater.from(getActivity());
				View view = inflater.inflate(R.layout.llayout_signtag, null);
				linearLayout.addView(view);

				monthContainer.addView(linearLayout);

				getView().findViewById(R.id.sign_year_month_layout).setVisibility(
						View.VISIBLE);
				String date = endYear + "-"
						+ String.format("%02d", endMonth);
				// Seeds the static cache with mock data for the end month under its yyyy-MM key,
				// for example 2015-09, so the loadMonth call below finds data for the opening
				// month.
				signedMonthCache.put(date,
						MockDataFactory.createCalendarMap(date));
				if (getView().findViewById(R.id.sign_child_container).getVisibility() != View.VISIBLE) {
					getView().findViewById(R.id.sign_child_container).setVisibility(
							View.VISIBLE);
					getView().findViewById(R.id.sign_loading).setVisibility(View.GONE);
				}

				hideEmptyTip();
				// Runs last because it reads calendarView, currentCalendar and maxCalendar, all
				// set above.
				loadMonth();
			}
		}
	}

	/**
	 * setAdapter显示日列表信息
	 */
	void showDayList(ArrayList<Object> babyAgeViews) {
		// The list height is the window's visible frame height minus the calendar panel, header
		// bar and title bar, then plus one cell height per month row above five. With a frame of
		// 1800, a panel of 600, a header of 150 and a title of 100, that gives 950; a 6-row month
		// with 100px rows then gives 1050, and a 4-row month 850.
		Rect rect = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// 可见区域高度减去各部分的高度
		int listViewHeight = rect.height()
				- getView().findViewById(R.id.sign_calendar_panel).getHeight()
				- getView().findViewById(R.id.sign_header_bar).getHeight()
				- getView().findViewById(R.id.sign_title_bar).getHeight();

		LinearLayout ll;
		CalendarView cv;
		// Expects monthContainer to hold a month view whose first child is the CalendarView.
		ll = (LinearLayout) monthContainer.getChildAt(0);
		cv = (CalendarView) ll.getChildAt(0);
		float height = cv.getCellLineH();
		int lines = cv.getCurMonthLines();
		listViewHeight += (height * (lines - 5));

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		dayListView = (ListView) getView().findViewById(R.id.sign_day_listview);
		dayListView.setEmptyView(getView().findViewById(R.id.sign_day_emptyview));
		// Each call replaces the adapter; images are sized to the full display width and the
		// height computed above.
		dayListAdapter = new FeedAdapter3(getActivity(),
				R.layout.signinfo_listview_item, babyAgeViews);
		// 设置图片显示大小
		dayListAdapter.setImageSize(width, listViewHeight);
		dayListAdapter.setOnItemClickListener(new ImageActionListener(this));
		dayListView.setAdapter(dayListAdapter);

		// 列表的触摸处理
		dayListView.setOnTouchListener(new ScrollTouchListener(this));
	}

	/* 切换到指定的月份 */
	void setMonth(Calendar calendar) {
		hideEmptyTip();
		if (getView().findViewById(R.id.sign_loading).getVisibility() == View.VISIBLE) {
			getView().findViewById(R.id.sign_child_container).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.sign_loading).setVisibility(View.GONE);
		}
		// Acts only when the year or month differs from the shown month, and checks no start/end
		// bounds itself; comparing the two times picks the direction, a later month sliding in
		// from the right.
		if (calendar.get(Calendar.YEAR) != currentCalendar
				.get(Calendar.YEAR)
				|| calendar.get(Calendar.MONTH) != currentCalendar
						.get(Calendar.MONTH)) {
			if (getView().findViewById(R.id.sign_calendar_panel).getVisibility() == View.GONE) {
				toggleCalendarPanel(true);
			}
			// 轻缓完成上一个月隐藏以及去下一个月或上一个月
			if (monthContainer.getChildCount() > 0) {
				View vBefore = monthContainer.getChildAt(0);
				CalendarView cvBefore = (CalendarView) ((LinearLayout) vBefore)
						.getChildAt(0);
				float height = cvBefore.getCellLineH();
				int linesBefore = cvBefore.getCurMonthLines();
				if (calendar.getTimeInMillis() > currentCalendar
						.getTimeInMillis()) {
					vBefore.setAnimation(AnimationUtils.loadAnimation(
							getActivity(), R.anim.slide_out_to_left));
				} else {
					vBefore.setAnimation(AnimationUtils.loadAnimation(
							getActivity(), R.anim.slide_out_to_right));
				}
				vBefore.setVisibility(View.GONE);
				// 每次换月的时候需要将前一个月的视图去除
				monthContainer.removeView(vBefore);

				// 添加下一个月的日历
				LinearLayout linearLayout = new LinearLayout(getActivity());
				linearLayout.setOrientation(LinearLayout.VERTICAL);

				CalendarView calendarView = new CalendarView(getActivity());
				calendarView.setSelection(calendar.getTime(), null,
						maxCalendar.getTime());
				calendarView.setOnItemClickListener(itemClickListener);
				this.calendarView = calendarView;
				linearLayout.addView(calendarView);

				LayoutInflater inflater = LayoutInflater.from(getActivity());
				View view = inflater.inflate(R.layout.llayout_signtag, null);
				linearLayout.addView(view);
				if (calendar.getTimeInMillis() > currentCalendar
						.getTimeInMillis()) {
					linearLayout.setAnimation(AnimationUtils.loadAnimation(
							getActivity(), R.anim.slide_in_from_right));
				} else {
					linearLayout.setAnimation(AnimationUtils.loadAnimation(
							getActivity(), R.anim.slide_in_from_left));
				}
				monthContainer.addView(linearLayout);

				SimpleDateFormat format = new SimpleDateFormat(
						getString(R.string.sign_month_format));
				monthTitle.setText(format.format(calendar.getTime()));
				// 根据不同月份的行数调整位移
				int linesAfter = calendarView.getCurMonthLines();
				slideRows(-height * (linesBefore - linesAfter));

				// Stores the caller's Calendar object, so later in-place changes such as
				// switchMonth's add act on that same instance.
				currentCalendar = calendar;

				loadMonth();

				// A fresh Calendar holds the end date for the next-month button test, then is
				// reused for the 1st of the start month to decide the previous-month button.
				Calendar endCalendar = Calendar.getInstance();
				endCalendar.set(endYear, endMonth - 1, endDay);
				if (endCalendar.get(Calendar.YEAR) == currentCalendar
						.get(Calendar.YEAR)
						&& endCalendar.get(Calendar.MONTH) == currentCalendar
								.get(Calendar.MONTH)) {
					getView().findViewById(R.id.sign_to_upmonth_btn)
							.setVisibility(View.INVISIBLE);
				} else {
					getView().findViewById(R.id.sign_to_upmonth_btn)
							.setVisibility(View.VISIBLE);
				}

				endCalendar.set(startYear, startMonth - 1, 1);
				if (endCalendar.get(Calendar.YEAR) == currentCalendar
						.get(Calendar.YEAR)
						&& endCalendar.get(Calendar.MONTH) == currentCalendar
								.get(Calendar.MONTH)) {
					getView().findViewById(R.id.sign_to_downmonth_btn)
							.setVisibility(View.INVISIBLE);
				} else {
					getView().findViewById(R.id.sign_to_downmonth_btn)
							.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Summary: 隐藏或展开日历面板
	 */
	void toggleCalendarPanel (final boolean isShow) {
		// The body slides by the panel's current height. Hiding goes from 0 to -height with
		// accelerate/decelerate, and showing goes from -height to 0 with overshoot. When showing,
		// the panel is made visible before the animation starts so it is drawn while sliding in;
		// hiding changes no visibility here. isAnimating is static, so it is shared by every
		// instance of this fragment.
		getView().findViewById(R.id.sign_calendar_body).clearAnimation();
		float height = getView().findViewById(R.id.sign_calendar_panel).getHeight();
		float toYDelta = -height;

		Log.d("1458", "toYDelta=" + toYDelta);

		// 内容从0，0 平移动画
		TranslateAnimation mAnimation = new TranslateAnimation(0, 0, 0, toYDelta);
		mAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		if (isShow) {
			mAnimation = new TranslateAnimation(0, 0, toYDelta, 0.0f);
			mAnimation.setInterpolator(new OvershootInterpolator());
		}
		mAnimation.setDuration(200);
		// 添加监听器
		mAnimation.setAnimationListener(new PanelAnimationListener(this, isShow));
		if (isShow)
			getView().findViewById(R.id.sign_calendar_panel).setVisibility(View.VISIBLE);
		// 设置动画播放状态为正在播放动画
		isAnimating = true;

		getView().findViewById(R.id.sign_calendar_body).startAnimation(mAnimation);
	}

	/**
	 * 显示当前月份的缓存数据并设置选中日期
	 */
	private void loadMonth () {
		// The cache key is yyyy-MM from the zero-based month plus one, so September 2015 gives
		// 2015-09; with no entry the calendar keeps its data and the loading dialog is not
		// dismissed.
		String date = currentCalendar.get(Calendar.YEAR) + "-"
				+ String.format("%02d", currentCalendar.get(Calendar.MONTH) + 1);
		if (signedMonthCache.containsKey(date)) {
			monthDatas = signedMonthCache.get(date);
			calendarView.setDatas(monthDatas);
			throttle.dismiss();
		}

		// In maxCalendar's month its day is selected, and in any other month the 1st. With a max
		// of 2015-09-02, showing 2015-09 selects 2015-09-02 and showing 2015-08 selects
		// 2015-08-01.
		if (isCurrentMonth()) {
			// 当前月选中最大日期进行展开
			setSelectedDate(maxCalendar.get(Calendar.YEAR),
					maxCalendar.get(Calendar.MONTH) + 1,
					maxCalendar.get(Calendar.DAY_OF_MONTH));
		} else {
			setSelectedDate(currentCalendar.get(Calendar.YEAR),
					currentCalendar.get(Calendar.MONTH) + 1, 1);
		}
	}

	private void hideEmptyTip() {
		getView().findViewById(R.id.sign_day_list_emptyview).setVisibility(View.GONE);
	}

	/**
	 * Fixed text placed before the out-of-range toasts in switchMonth.
	 */
	private String getPrefix() {
		return "那个誰的爷爷";
	}

	/**
	 * Compares with maxCalendar, the range end, not the device's current date.
	 */
	private boolean isCurrentMonth () {
		return currentCalendar.get(Calendar.YEAR) == maxCalendar.get(Calendar.YEAR)
				&& currentCalendar.get(Calendar.MONTH) == maxCalendar.get(Calendar.MONTH);
	}

	/**
	 * Builds the same yyyy-MM key as loadMonth, so true here means loadMonth will find data.
	 */
	private boolean hasMonthCache () {
		String date = currentCalendar.get(Calendar.YEAR) + "-"
				+ String.format("%02d", currentCalendar.get(Calendar.MONTH) + 1);
		return signedMonthCache.containsKey(date);
	}

	/**
	 * Once set, isAnimatingDay makes onClick ignore further taps on the day-list loading view.
	 */
	private void playDayAnimation () {
		isAnimatingDay = true;
		Animation loadingAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.tip);
		loadingAnim.setInterpolator(new LinearInterpolator());
		getView().findViewById(R.id.sign_daylist_loading_icon).startAnimation(loadingAnim);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getView().findViewById(R.id.title_back_tv).setOnClickListener(this);
		getView().findViewById(R.id.sign_child_container).setVisibility(View.VISIBLE);
		getView().findViewById(R.id.sign_title_bar).setOnClickListener(this);
		getView().findViewById(R.id.sign_daylist_loading).setOnClickListener(this);
		// monthContainer and monthTitle must be found before initDateRange, which adds the first
		// month view to one and sets the other's text.
		monthContainer = (LinearLayout) getView().findViewById(
				R.id.sign_calendar_panel);
		monthTitle = (TextView) getView().findViewById(R.id.sign_calendar_title);

		signService = new ApiClient();
		signService.setListener(this);
		// With this fixed range the view opens on September 2015 and can go back as far as
		// February 2014.
		initDateRange("2014-02-03", "2015-09-02");
	}

	@Override
	public void onClick(View v) {
		// All branches share one try, so an exception from any handler is printed and that click
		// is dropped.
		try {
			switch (v.getId()) {
			case R.id.title_back_tv :
				SignActivity.closeSignActivity();
				break;
			case R.id.sign_to_downmonth_btn:// 上一个月
				switchMonth(10086, currentCalendar);
				break;
			case R.id.sign_year_month_layout:// 月选择器点击
				showPickerDialog();
				break;
			case R.id.sign_to_upmonth_btn:// 下一个月
				switchMonth(10000, currentCalendar);
				break;
			case R.id.sign_title_bar:// 显示切换日历面板
				Log.d("1458", "点击3");
				if (getView().findViewById(R.id.sign_calendar_panel).getVisibility() == View.GONE) {
					toggleCalendarPanel(true);
				} else {
					toggleCalendarPanel(false);
				}
				break;
			case R.id.sign_daylist_loading :
				// Taps are ignored while the loading animation runs. With no month yet, the
				// calendar is requested from the service; with a cached month, the content is
				// shown from the cache; otherwise only the loading animation starts.
				if (!isAnimatingDay) {
					if (currentCalendar == null) {
						signService.requestCalendar();
					} else {
						if (hasMonthCache()) {
							getView().findViewById(R.id.sign_child_container).setVisibility(
									View.VISIBLE);
							getView().findViewById(R.id.sign_loading).setVisibility(View.GONE);
							// 直接显示缓存数据
							loadMonth();
						} else {
							String date = currentCalendar.get(Calendar.YEAR)
									+ "-" + String.format("%02d", currentCalendar.get(Calendar.MONTH) + 1);
							playDayAnimation();
						}
					}
				}
			default :
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onResponse(int requestId, String status, Object responseObject) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.sign_myself, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		try {
			// The cache is static and outlives this fragment; only the end month's entry, seeded
			// by initDateRange, is removed, so a new instance seeds it afresh.
			String date = endYear + "-"
					+ String.format("%02d", endMonth);
			signedMonthCache.remove(date);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}

}
