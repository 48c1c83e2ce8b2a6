/*
 * Builds a day wheel that lists dates from the start date through the end date, plus a 24-hour
 * wheel and a 60-minute wheel, all found in a root view. The first day entry is the start date
 * labelled with a "today" string; each later entry shows month, day and a weekday name from a
 * string array. initWheels must run before setDateTime or getDateTime, because it finds the
 * wheels. The chosen day is kept only as an index, which getDateTime adds to the start date to
 * produce "yyyy-MM-dd HH:mm" text.
 */
package com.widget.mypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import com.renvofen.seebaby.R;

public class DayTimePicker {

	public int state;

	private Context context;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	private WheelView dayWheel;
	private int startYear, startMonth, startDay, endYear, endMonth, endDay;

	/**
	 * Loaded once from resources and shared by all instances; indexed by Calendar.DAY_OF_WEEK - 1,
	 * so Sunday (1) reads element 0.
	 */
	private static String[] weekdays;

	/**
	 * Static lists "00" to "23" and, below, "00" to "59", built by the first constructor call; an
	 * item's index equals its value.
	 */
	private static ArrayList<String> hours;
	private static ArrayList<String> minutes;

	private View rootView;

	public DayTimePicker(Context context, View rootView, int startYear,
			int startMonth, int startDay, int endYear, int endMonth, int endDay) {
		super();

		// 获取相应数据
		this.startYear = startYear;
		this.startMonth = startMonth;
		this.startDay = startDay;
		this.endYear = endYear;
		this.endMonth = endMonth;
		this.endDay = endDay;
		this.context = context;

		// 获取静态数据
		if (hours == null) {
			hours = new ArrayList<String>();
			for (int i = 0; i < 24; i++) {
				hours.add(String.format("%02d", i));
			}
		}

		if (minutes == null) {
			minutes = new ArrayList<String>();
			for (int i = 0; i < 60; i++) {
				minutes.add(String.format("%02d", i));
			}
		}

		if (weekdays == null) {
			weekdays = context.getResources().getStringArray(
					R.array.chinaweekdays);
		}

		this.rootView = rootView;
		setView(rootView);
	}

	/**
	 * Example: month 3, day 5, weekday 2 gives "03" + month string + "05" + day string + a
	 * full-width space + weekdays[1].
	 */
	private String formatDay(int month, int day, int weekday) {

		return String.format(Locale.CHINA, "%02d", month)
				+ context.getString(R.string.mouth)
				+ String.format(Locale.CHINA, "%02d", day)
				+ context.getString(R.string.day) + "　" + weekdays[weekday - 1];

	}

	private String formatDayWithName(int month, int day, String name) {

		return String.format(Locale.CHINA, "%02d", month)
				+ context.getString(R.string.mouth)
				+ String.format(Locale.CHINA, "%02d", day)
				+ context.getString(R.string.day) + "　" + name;

	}

	/**
	 * The end bounds are compared inclusively, so the last entry is the end date itself.
	 */
	private void populateWheels(int hour, int minute) {

		// 创建天数选择器
		dayWheel = (WheelView) rootView.findViewById(R.id.date);
		ArrayList<String> dayNames = new ArrayList<String>();

		// 加上今天
		dayNames.add(formatDayWithName(startMonth, startDay,
				context.getString(R.string.today)));

		Calendar calendar = Calendar.getInstance();
		// Starts one day after the start date, because the start date is already the first entry;
		// Calendar rolls overflow over, so January 31 + 1 becomes February 1.
		calendar.set(startYear, startMonth - 1, startDay + 1);
		// In the end month, a day is added only while day <= endDay. For example, endDay 10
		// makes day 10 the last entry.
		while ((calendar.get(Calendar.YEAR) < endYear)
				|| (calendar.get(Calendar.YEAR) == endYear && (calendar
						.get(Calendar.MONTH) + 1) < endMonth)
				|| (calendar.get(Calendar.YEAR) == endYear
						&& (calendar.get(Calendar.MONTH) + 1) == endMonth && (calendar
						.get(Calendar.DAY_OF_MONTH)) <= endDay)) {
			dayNames.add(formatDay(calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DAY_OF_MONTH),
					calendar.get(Calendar.DAY_OF_WEEK)));
			// Adding to DAY_OF_MONTH carries into the next month and year, so the loop can cross
			// month and year ends.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(
				context, dayNames);
		dayWheel.setViewAdapter(dayAdapter);

		// 设置初始化天
		if (hour < 18) {
			// At hour 18 or later the default moves to the second entry, the day after the start
			// date, to match the hour default of 10 below.
			dayWheel.setCurrentItem(0);
		} else {
			dayWheel.setCurrentItem(1);
		}

		// 创建小时选择器
		hourWheel = (WheelView) rootView.findViewById(R.id.hour);
		ArrayWheelAdapter<String> hourAdapter = new ArrayWheelAdapter<String>(
				context, hours);
		hourWheel.setViewAdapter(hourAdapter);

		// 18点前默认为当天18点，否则默认为次日10点
		if (hour < 18) {
			// Because the hour list starts at "00", the index equals the hour: 18 selects 18:00.
			hourWheel.setCurrentItem(18);
		} else {
			hourWheel.setCurrentItem(10);
		}
		hourWheel.setCyclic(true);

		// 创建分钟选择器
		minuteWheel = (WheelView) rootView.findViewById(R.id.minute);
		ArrayWheelAdapter<String> minuteAdapter = new ArrayWheelAdapter<String>(
				context, minutes);
		minuteWheel.setViewAdapter(minuteAdapter);
		// The minute argument is not used; the minute wheel always starts at "00".
		minuteWheel.setCurrentItem(0);
		hourWheel.setCyclic(true);
	}

	/**
	 * Stops scrolling of all wheels
	 */
	public void cancelScrolling() {
		if (dayWheel != null)
			dayWheel.stopScrolling();
		if (hourWheel != null)
			hourWheel.stopScrolling();
		if (minuteWheel != null)
			minuteWheel.stopScrolling();
	}

	/**
	 * Initializes wheels
	 * 
	 * @param curHour
	 * @param curMinute
	 */
	public void initWheels(int curHour, int curMinute) {

		try {
			// 填充当前日期显示
			populateWheels(curHour, curMinute);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setView(View rootView) {
		this.rootView = rootView;
	}

	@SuppressLint("SimpleDateFormat")
	public void setDateTime(String spec) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(sdf.parse(spec));

			// Hour and minute indexes equal their values, since both lists start at zero.
			hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
			minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));

			// Both calendars are set to about 01:01 so the difference spans whole days. The
			// one-second gap keeps it just above a whole number of days, even though startCalendar
			// keeps the current milliseconds.
			calendar.set(Calendar.HOUR_OF_DAY, 1);
			calendar.set(Calendar.MINUTE, 1);
			calendar.set(Calendar.SECOND, 2);

			Calendar startCalendar = Calendar.getInstance();
			startCalendar.set(startYear, startMonth - 1, startDay, 1, 1, 1);
			// 得到两个时刻之间的时差
			long dis = calendar.getTimeInMillis()
					- startCalendar.getTimeInMillis();
			// 86,400,000 ms per day. Example: a start of 2016-03-05 and a chosen date of
			// 2016-03-07 give 2 days plus under a second, which truncates to index 2.
			dis = dis / (1000 * 60 * 60 * 24);
			dayWheel.setCurrentItem((int) dis);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: a start of 2016-03-30, day index 3, hour 10 and minute 5 give "2016-04-02 10:05";
	 * returns an empty string on failure.
	 */
	public String getDateTime() {
		String result = "";
		try {
			Calendar calendar = Calendar.getInstance();
			// The result is the stored start date plus the day index.
			calendar.set(startYear, startMonth - 1, startDay);
			calendar.add(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem());
			result = calendar.get(Calendar.YEAR) + "-"
					+ String.format(Locale.CHINA, "%02d",
							calendar.get(Calendar.MONTH) + 1)
					+ "-"
					+ String.format(Locale.CHINA, "%02d",
							calendar.get(Calendar.DAY_OF_MONTH))
					+ " "
					+ String.format(Locale.CHINA, "%02d",
							hourWheel.getCurrentItem())
					+ ":"
					+ String.format(Locale.CHINA, "%02d",
							minuteWheel.getCurrentItem());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
