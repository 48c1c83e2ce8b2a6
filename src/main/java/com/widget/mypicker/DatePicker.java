/*
 * Builds a year wheel from minYear to maxYear and a month wheel whose items depend on the selected
 * year. Every year change rebuilds the months, and the selected month is held within the new
 * range. Month values are read back as firstShownMonth plus the wheel index.
 */
package com.widget.mypicker;

import android.content.Context;
import android.view.View;

import com.renvofen.seebaby.R;

import java.util.ArrayList;

/**
 * Year and month wheels limited to minYear-minMonth .. maxYear-maxMonth: in the first year the
 * months begin at minMonth, in the last year they end at maxMonth.
 */
public class DatePicker {

	/** The screen height the picker dialog is fitted to (PickerConfig). */
	public int screenHeight;
	public int config;

	private Context context;
	private WheelView yearWheel, monthWheel;
	private int minYear, minMonth, maxYear, maxMonth;
	/** The month the month wheel's first item stands for. */
	private int firstShownMonth;

	public DatePicker(Context context, View rootView, int minYear, int minMonth,
			int maxYear, int maxMonth) {
		this.context = context;
		this.minYear = minYear;
		this.minMonth = minMonth;
		this.maxYear = maxYear;
		this.maxMonth = maxMonth;

		yearWheel = (WheelView) rootView.findViewById(R.id.year);
		ArrayList<String> years = new ArrayList<String>();
		for (int i = minYear; i <= maxYear; i++) {
			years.add(String.valueOf(i));
		}
		yearWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, years));
		yearWheel.setCurrentItem(0);

		monthWheel = (WheelView) rootView.findViewById(R.id.month);
		// The year listener is added only after monthWheel is assigned, since refreshMonths reads
		// it.
		refreshMonths();

		// A new year has its own month range.
		yearWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
				refreshMonths();
			}
		});
	}

	private int firstMonth(int year) {
		return year == minYear ? minMonth : 1;
	}

	private int lastMonth(int year) {
		return year == maxYear ? maxMonth : 12;
	}

	/**
	 * Fills the month wheel with the months of the selected year, keeping the selected month
	 * where the new range has it and the nearest end otherwise.
	 */
	private void refreshMonths() {
		// The month is read before firstShownMonth is replaced, because getMonth adds the old
		// range's first month. The first call has no adapter yet and gives 0, which is clamped up
		// to the first month.
		int month = monthWheel.getViewAdapter() == null ? 0 : getMonth();
		int year = getYear();
		firstShownMonth = firstMonth(year);
		int first = firstMonth(year), last = lastMonth(year);
		ArrayList<String> months = new ArrayList<String>();
		for (int i = first; i <= last; i++) {
			months.add(String.format("%02d", i));
		}
		monthWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, months));
		// For example, moving from the first year with minMonth 5 and July selected (index 2) to a
		// full year gives first 1, so July becomes index 6.
		monthWheel.setCurrentItem(Math.max(first, Math.min(last, month)) - first);
	}

	/**
	 * Selects year and month, each held within the picker's range.
	 */
	public void setDate(int year, int month) {
		year = Math.max(minYear, Math.min(maxYear, year));
		// When the year item changes, the wheel listener already rebuilds the months; the explicit
		// refreshMonths below covers an unchanged year.
		yearWheel.setCurrentItem(year - minYear);
		refreshMonths();
		month = Math.max(firstMonth(year), Math.min(lastMonth(year), month));
		// For example, with maxYear's maxMonth at 6, setDate(maxYear, 9) selects June, at index 5.
		monthWheel.setCurrentItem(month - firstMonth(year));
	}

	/**
	 * Rebuilds the month wheel for the selected year and redraws both wheels.
	 */
	public void refresh() {
		refreshMonths();
		yearWheel.invalidate();
		monthWheel.invalidate();
	}

	public int getYear() {
		return minYear + yearWheel.getCurrentItem();
	}

	public int getMonth() {
		return firstShownMonth + monthWheel.getCurrentItem();
	}
}
