/*
 * Builds DatePicker and DatePicker2 over inflated picker layouts and checks how each keeps dates
 * inside its range. Wheels are looked up by id in the inflated view and moved with setCurrentItem,
 * then the picker's getters and date label are read back, so each check also covers the pickers
 * reacting to wheel changes. DatePicker2 ranges are set relative to the current year, so they
 * always surround the year the tests run in.
 */
package com.widget.mypicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvofen.seebaby.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The wheel date pickers' bounds, set up as the screens do: DatePicker (year and month) as the
 * sign calendar's month picker, DatePicker2 (year, month, day) as ImageTimeSelectActivity's and
 * ArchivesActivity's. The wheels are turned by setCurrentItem, as a settled fling leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static WheelView wheel(View root, int id) {
		return (WheelView) root.findViewById(id);
	}

	/** Months begin at the first month in the first year and end at the last month in the last. */
	@Test
	public void yearMonthPickerKeepsToItsRange() {
		View view = LayoutInflater.from(activity).inflate(R.layout.wheel_picker_year_month, null);
		// Range March 2014 to September 2015, so the year wheel holds 2014 at index 0 and 2015 at
		// index 1.
		DatePicker picker = new DatePicker(activity, view, 2014, 3, 2015, 9);

		picker.setDate(2015, 9);
		assertEquals(2015, picker.getYear());
		assertEquals(9, picker.getMonth());
		// In the last year the month wheel holds January to September, 9 items.
		assertEquals(9, wheel(view, R.id.month).getViewAdapter().getItemsCount());

		// Turning the year wheel to 2014 keeps September, now among March..December.
		wheel(view, R.id.year).setCurrentItem(0);
		assertEquals(2014, picker.getYear());
		assertEquals(9, picker.getMonth());
		// In 2014 it holds March to December, 10 items, with September at index 6 (9 minus 3).
		assertEquals(10, wheel(view, R.id.month).getViewAdapter().getItemsCount());
		wheel(view, R.id.month).setCurrentItem(0);
		assertEquals(3, picker.getMonth());

		// December 2014 turned to 2015 is held at September; dates outside are held at the ends.
		picker.setDate(2014, 12);
		// Index 1 is 2015, whose last month is September, so December drops to 9.
		wheel(view, R.id.year).setCurrentItem(1);
		assertEquals(9, picker.getMonth());
		// Worked ends: 2013-01 is raised to 2014-03 and 2016-12 is lowered to 2015-09.
		picker.setDate(2013, 1);
		assertEquals(2014, picker.getYear());
		assertEquals(3, picker.getMonth());
		picker.setDate(2016, 12);
		assertEquals(2015, picker.getYear());
		assertEquals(9, picker.getMonth());
	}

	/** A new month holds the day within its length, and the label follows the wheels. */
	@Test
	public void dayPickerHoldsTheDayWithinTheMonth() {
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		View view = LayoutInflater.from(activity).inflate(R.layout.cus_dialog_content_data_upd, null);
		// Range 1 January last year to 31 December next year, so the year wheel has three items,
		// this year at index 1.
		DatePicker2 picker = new DatePicker2(activity, view, thisYear - 1, 1, 1, thisYear + 1, 12, 31);
		picker.setCyclic(false);
		picker.initWheels(thisYear, 3, 31);
		assertEquals(thisYear + "-03-31", picker.getDateString());

		// Index 1 is February; day 31 is cut to February's last day, 28 or 29 depending on the
		// year, hence the Calendar lookup.
		wheel(view, R.id.month).setCurrentItem(1);
		Calendar february = Calendar.getInstance();
		february.set(thisYear, Calendar.FEBRUARY, 1);
		int lastDay = february.getActualMaximum(Calendar.DAY_OF_MONTH);
		assertEquals(thisYear + "-02-" + lastDay, picker.getPaddedDateString());
		assertEquals(thisYear + "年02月" + lastDay + "日",
				((TextView) view.findViewById(R.id.txtDate)).getText().toString());

		// A non-cyclic wheel stays at its end.
		wheel(view, R.id.year).setCurrentItem(3);
		// Index 3 lies past the last item (2); the year stays at thisYear instead of moving to the
		// last year.
		assertEquals(thisYear, picker.getYear());
	}

	/** A date outside the range opens the picker on the first day, with that month's days. */
	@Test
	public void dayPickerOutsideItsRangeOpensOnTheStart() {
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		View view = LayoutInflater.from(activity).inflate(R.layout.cus_dialog_content_data_upd, null);
		DatePicker2 picker = new DatePicker2(activity, view, thisYear - 1, 1, 1, thisYear + 1, 12, 31);
		picker.setCyclic(false);
		// thisYear + 3 is after the range, yet the picker opens on the range start, unlike
		// DatePicker above, which held a late date at its last month.
		picker.initWheels(thisYear + 3, 6, 15);
		assertEquals((thisYear - 1) + "-01-01", picker.getDateString());

		// Index 30 is the 31st, which exists only because the day wheel was filled for January of
		// the start year, not for June.
		wheel(view, R.id.day).setCurrentItem(30);
		assertEquals((thisYear - 1) + "-01-31", picker.getDateString());
	}

	/**
	 * A stored "yyyy-MM-dd" date moves the wheels to it, as ArchivesActivity opens a birthday
	 * (dialog_picker_date_grey2 has the same ids).
	 */
	@Test
	public void dayPickerTakesAStoredDate() {
		Calendar now = Calendar.getInstance();
		View view = LayoutInflater.from(activity).inflate(R.layout.cus_dialog_content_data_upd, null);
		DatePicker2 picker = new DatePicker2(activity, view, now.get(Calendar.YEAR) - 150, 1, 1,
				now.get(Calendar.YEAR), 12, 31);
		picker.initWheels(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
				now.get(Calendar.DAY_OF_MONTH));
		// 29 February survives only if the day wheel is refilled for February of the leap year
		// 2012 when the stored date is applied.
		picker.setDate("2012-02-29");
		assertEquals("2012-02-29", picker.getDateString());
	}
}
