/*
 * Drives three wheels found in a root view (year, month and day) so the user picks a date between
 * a start and an end date, and mirrors each pick into a text label. The constructor only stores
 * the bounds and fills shared static two-digit month and day lists. initWheels must run before any
 * getter or setter, because it finds the wheels, sets their adapters and positions, and attaches
 * the year, month and day change listeners. Those listeners call refreshDays to fit the day list
 * to the shown month, then updateLabel to rewrite the label. Wheel indexes are offsets: the year
 * index counts from startYear, and the month and day indexes count from startMonth and startDay
 * only while the earlier wheels sit at index 0.
 */
package com.widget.mypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import com.renvofen.seebaby.R;

public class DatePicker2 {

	public int state;

	private Context context;
	private WheelView yearWheel, monthWheel, dayWheel;
	private int startYear, startMonth, startDay, endYear, endMonth, endDay;
	/**
	 * Static, so all instances share them; they are built once by the first constructor call and
	 * then reused.
	 */
	private static ArrayList<String> dayNames, monthNames;

	/**
	 * Read only by populateWheels, so setCyclic must be called before initWheels to have any
	 * effect.
	 */
	private boolean cyclic = true;

	private View rootView;


	public DatePicker2(Context context, View rootView, int startYear,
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
		if (monthNames == null) {
			monthNames = new ArrayList<String>();
			for (int i = 1; i < 13; i++) {
				monthNames.add(String.format("%02d", i));
			}
		}

		if (dayNames == null) {
			dayNames = new ArrayList<String>();
			for (int i = 1; i < 32; i++) {
				dayNames.add(String.format("%02d", i));
			}
		}

		this.rootView = rootView;
		setView(rootView);
	}

	/**
	 * Zero-pads to two digits with a fixed locale, so 7 becomes "07".
	 */
	private String formatPadded(int value) {
		return String.format(Locale.CHINA, "%02d", value);
	}

	private void populateWheels(int year, int month, int day) {

		// 判断当前时间是否在最小、最大范围内。如果不在默认为最小时间
		boolean reset = false;
		// Example: with a start of 2015-03-10, the date 2015-03-05 is in the start year and start
		// month but its day is before startDay, so reset is set and every wheel goes to index 0.
		if (year < startYear
				|| (year == startYear && month < startMonth)
				|| (year == startYear && month == startMonth && day < startDay)
				|| year > endYear
				|| (year == endYear && month > endMonth)
				|| (year == endYear && month == endMonth && day > endDay)) {
			reset = true;
		}

		// 创建年份选择器
		yearWheel = (WheelView) rootView.findViewById(R.id.year);
		// One entry per year from startYear through endYear inclusive, so 2015 to 2017 gives 3
		// entries and a year's index is year - startYear.
		ArrayList<String> years = new ArrayList<String>();
		for (int i = startYear; i <= endYear; i++) {
			years.add(String.valueOf(i));
		}
		ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<String>(
				context, years);
		yearWheel.setViewAdapter(yearAdapter);

		if (reset) {
			yearWheel.setCurrentItem(0);
		} else {
			yearWheel.setCurrentItem(year - startYear);
		}
		yearWheel.setCyclic(cyclic);

		// 月份选择
		monthWheel = (WheelView) rootView.findViewById(R.id.month);
		ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(
				context, monthNames);
		monthWheel.setViewAdapter(monthAdapter);

		if (reset) {
			monthWheel.setCurrentItem(0);
		} else {
			if (year == startYear) {
				// In the start year the month index is counted from startMonth, so with startMonth
				// 3, month 5 gives index 2; in any other year it is month - 1.
				monthWheel.setCurrentItem(month - startMonth);
			} else {
				monthWheel.setCurrentItem(month - 1);
			}
		}
		monthWheel.setCyclic(cyclic);

		// 日设置
		dayWheel = (WheelView) rootView.findViewById(R.id.day);

		Calendar c = Calendar.getInstance();
		// The month the wheels now show (the start month after a reset). Day 3 exists in every
		// month, so setting it cannot roll into the next month.
		// getActualMaximum then gives 28 to 31.
		c.set(getYear(), getMonth() - 1, 3);
		// A month with 30 days takes "01" to "30" from the shared list; the copy below gives the
		// adapter its own list, separate from the static one.
		int curMaxday = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		List<String> subDays = dayNames.subList(0, curMaxday);

		ArrayList<String> days = new ArrayList<String>();
		if (subDays != null) {
			for (String s : subDays) {
				days.add(s);
			}
		}

		ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(
				context, days);
		dayWheel.setViewAdapter(dayAdapter);

		if (reset) {
			dayWheel.setCurrentItem(0);
		} else {
			if (year == startYear && month == startMonth) {
				// The day index counts from startDay only in the start year and month, matching
				// how getDay reads it back.
				dayWheel.setCurrentItem(day - startDay);
			} else {
				dayWheel.setCurrentItem(day - 1);
			}
		}
		dayWheel.setCyclic(cyclic);

		// 添加监听器
		yearWheel.addChangingListener(new YearChangeListener(this));

		monthWheel.addChangingListener(new MonthChangeListener(this));
		
		dayWheel.addChangingListener(new DayChangeListener(this));

		// Sets the label for the starting position; after this, label updates come through the
		// three listeners.
		updateLabel();
	}

	/**
	 * Swaps the day adapter only when the shown month's length differs from the current item
	 * count. A 31-day month uses the shared full list directly; shorter months get a copied
	 * prefix.
	 */
	final void refreshDays() {
		try {
			int year = getYear();
			int month = getMonth();
			Calendar c = Calendar.getInstance();
			c.set(year, month - 1, 3);
			int curMaxday = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			if (curMaxday != dayWheel.getViewAdapter().getItemsCount()) {
				if (curMaxday == dayNames.size()) {
					dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(
							context, dayNames));
				} else {
					List<String> subDays = dayNames.subList(0, curMaxday);

					ArrayList<String> days = new ArrayList<String>();
					if (subDays != null) {
						for (String s : subDays) {
							days.add(s);
						}
					}

					dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(
							context, days));
				}

				// Keeps the selection inside the new list: the 31st (index 30) moving to February
				// of a leap year, which has 29 days, drops to index 28.
				if (dayWheel.getCurrentItem() >= curMaxday) {
					dayWheel.setCurrentItem(curMaxday - 1);
					dayWheel.postInvalidate();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds text such as 2016 + year string + "03" + month string + "05" + day string from
	 * resource strings; any failure is printed, not thrown.
	 */
	final void updateLabel() {
		try {
			TextView txtTime = (TextView) rootView.findViewById(R.id.txtDate);
			txtTime.setText(getYear() + context.getString(R.string.year)
					+ padTwoDigits(getMonth()) + context.getString(R.string.mouth)
					+ padTwoDigits(getDay()) + context.getString(R.string.day));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stops scrolling of all wheels
	 */
	public void cancelScrolling() {
		// The null checks let this run before initWheels has found the wheels.
		if (yearWheel != null)
			yearWheel.stopScrolling();
		if (monthWheel != null)
			monthWheel.stopScrolling();
		if (dayWheel != null)
			dayWheel.stopScrolling();
	}

	/**
	 * Initializes wheels
	 * 
	 * @param curYear
	 * @param curMonth
	 * @param curDay
	 */
	public void initWheels(int curYear, int curMonth, int curDay) {

		try {
			// 填充当前日期显示
			populateWheels(curYear, curMonth, curDay);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only replaces the root; wheels already found keep pointing at views of the old root until
	 * initWheels runs again.
	 */
	public void setView(View rootView) {
		this.rootView = rootView;
	}

	@SuppressLint("SimpleDateFormat")
	public void setDateTime(String orderTime) {
		try {
			// The time part of the pattern is parsed and then ignored; only the date fields are
			// used.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(sdf.parse(orderTime));

			// Example: "2016-03-05 10:00" with startYear 2015 sets year index 1, month index 2
			// (Calendar.MONTH is zero-based) and day index 4. If parsing fails, the exception is
			// printed and no wheel moves.
			yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
			monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
			dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Affects only wheels built by a later initWheels call.
	 */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	@SuppressLint("SimpleDateFormat")
	public void setDate(String orderTime) {
		try {
			// Same steps as setDateTime, but for date-only text such as "2016-03-05".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(sdf.parse(orderTime));

			yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
			monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
			dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String padTwoDigits(int month) {

		return String.format(Locale.CHINA, "%02d", month);
	}

	/**
	 * Compares the picked date with the device date field by field. Example: on 2016-05-10, the
	 * pick 2016-05-11 has an equal year and month but day 11 > 10, so it returns false.
	 */
	public boolean isNotAfterToday() {
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		int curMonth = calendar.get(Calendar.MONTH) + 1;
		int curDay = calendar.get(Calendar.DAY_OF_MONTH);
		int year = getYear();
		int month = getMonth();
		int day = getDay();
		if ((year <= curYear)
				&& (year != curYear || month <= curMonth)
				&& (year != curYear || month != curMonth || day <= curDay)) {
			return true;
		}
		return false;
	}

	/**
	 * Requires initWheels to have run; otherwise yearWheel is null.
	 */
	public int getYear() {
		return yearWheel.getCurrentItem() + startYear;
	}

	@SuppressLint("SimpleDateFormat")
	public void setDateChinese(String orderTime) {
		try {
			// Parses text such as "2016年03月05日", with Chinese year, month and day markers between
			// the fields.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(sdf.parse(orderTime));

			yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
			monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
			dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * At year index 0 the month counts from startMonth: startMonth 3 with month index 2 gives 5.
	 * Otherwise, index 2 gives 3.
	 */
	public int getMonth() {
		return yearWheel.getCurrentItem() == 0 ? monthWheel.getCurrentItem()
				+ startMonth : monthWheel.getCurrentItem() + 1;
	}

	/**
	 * The day counts from startDay only when both the year and month wheels are at index 0;
	 * otherwise it is index + 1.
	 */
	public int getDay() {
		return yearWheel.getCurrentItem() == 0
				&& monthWheel.getCurrentItem() == 0 ? dayWheel
				.getCurrentItem() + startDay : dayWheel.getCurrentItem() + 1;
	}

	/**
	 * Example: 2016, 3, 5 gives "2016-03-05"; returns null if reading the wheels throws.
	 */
	public String getDateString() {
		String result = null;
		try {
			result = String.format(Locale.CHINA, "%d-%02d-%02d",
					getYear(), getMonth(), getDay());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Gives the same text as getDateString, built by concatenation; also null on failure.
	 */
	public String getPaddedDateString() {
		String result = null;
		try {
			result = getYear() + "-"
					+ formatPadded(getMonth()) + "-"
					+ formatPadded(getDay());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
