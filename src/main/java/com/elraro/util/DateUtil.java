/*
 * Formats and parses dates with a SimpleDateFormat chosen by type number, and builds the week and
 * comparison logic on top of parse and format. All text goes through parse, which turns a
 * ParseException into IllegalArgumentException, so every comparing or rewriting method throws that
 * on bad input. formatCalendar, formatTime, parseCalendar and compareDates pass straight through
 * to the same code.
 */
package com.elraro.util;

import android.content.Context;
import android.text.TextUtils;

import com.renvofen.seebaby.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings by type number: 11 is "yyyy-MM-dd HH:mm:ss" (server time), 12 is "yyyy-MM-dd"
 * (picker and list dates), 32 is the unpadded "yyyy-M-d", which also reads padded dates. Weeks
 * run Monday (1) to Sunday (7).
 */
public class DateUtil {

	public static final int TYPE_DATE_TIME = 11;
	public static final int TYPE_DATE = 12;
	public static final int TYPE_DATE_SHORT = 32;

	/**
	 * A new instance is made on every call, so no format object is shared between threads. Any
	 * type other than 11 or 32 falls back to type 12.
	 */
	private static SimpleDateFormat getFormat(int type) {
		switch (type) {
			case TYPE_DATE_TIME:
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			case TYPE_DATE_SHORT:
				return new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
			default:
				return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		}
	}

	public static String format(Calendar calendar, int type) {
		return getFormat(type).format(calendar.getTime());
	}

	public static String format(long millis, int type) {
		return getFormat(type).format(new Date(millis));
	}

	public static String formatCalendar(Calendar calendar, int type) {
		return format(calendar, type);
	}

	public static String formatTime(long millis, int type) {
		return format(millis, type);
	}

	/**
	 * Text that does not start with a date of the type throws IllegalArgumentException.
	 */
	public static Calendar parse(String text, int type) {
		Calendar calendar = Calendar.getInstance();
		try {
			// SimpleDateFormat.parse reads from the start of the text and ignores what follows.
			// Its default lenient mode rolls out-of-range fields over instead of failing, e.g.
			// "2015-13-01" becomes 2016-01-01.
			calendar.setTime(getFormat(type).parse(text));
		} catch (ParseException e) {
			throw new IllegalArgumentException(text, e);
		}
		return calendar;
	}

	public static Calendar parseCalendar(String text, int type) {
		return parse(text, type);
	}

	/**
	 * Day of the week with Monday as 1 and Sunday as 7.
	 */
	public static int getDayOfWeek(Calendar calendar) {
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		// Calendar counts Sunday as 1 and Monday as 2. Subtracting one gives Monday 1 through
		// Saturday 6 and Sunday 0, and 0 is remapped to 7.
		return day == 0 ? 7 : day;
	}

	/**
	 * Name of day 1 (Monday) to 7 (Sunday) from the week array, which starts on Sunday.
	 */
	public static String getWeekDayName(Context context, int day) {
		// day % 7 maps Sunday (7) to index 0 and leaves Monday to Saturday at 1 to 6, which
		// matches the array's Sunday-first order.
		return context.getResources().getStringArray(R.array.week)[day % 7];
	}

	/**
	 * Whether two type 12 dates fall in the same Monday to Sunday week. An empty date gives false.
	 */
	public static boolean isSameWeek(String date1, String date2) {
		if (TextUtils.isEmpty(date1) || TextUtils.isEmpty(date2)) {
			return false;
		}
		Calendar c1 = parse(date1, TYPE_DATE);
		Calendar c2 = parse(date2, TYPE_DATE);
		// Each date moves back to the Monday of its week, e.g. Sunday 2015-09-06 (day 7) goes back
		// 6 days to 2015-08-31. The two Mondays are then compared as strings.
		c1.add(Calendar.DAY_OF_YEAR, 1 - getDayOfWeek(c1));
		c2.add(Calendar.DAY_OF_YEAR, 1 - getDayOfWeek(c2));
		return format(c1, TYPE_DATE).equals(format(c2, TYPE_DATE));
	}

	/**
	 * -1 when date1 is before date2, 0 when they are the same, 1 when date1 is after date2.
	 */
	public static int compareDate(String date1, String date2, int type) {
		// Both dates are parsed with the same type, so a time of day counts only for type 11.
		long t1 = parse(date1, type).getTimeInMillis();
		long t2 = parse(date2, type).getTimeInMillis();
		return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
	}

	public static int compareDates(String date1, String date2, int type) {
		return compareDate(date1, date2, type);
	}

	/**
	 * Rewrites a date string of type fromType as type toType, e.g. "2015-09-01 08:30:00" (11) as
	 * "2015-09-01" (12).
	 */
	public static String substr(String text, int toType, int fromType) {
		// When toType is finer than fromType, the missing fields come out as zero, e.g.
		// "2015-09-01" from 12 to 11 gives "2015-09-01 00:00:00".
		return format(parse(text, fromType), toType);
	}

	/**
	 * The date string of the given type that starts the text; whatever follows it is dropped.
	 */
	public static String skipPrefix(String text, int type) {
		// This works because parse ignores text after the date, e.g. "2015-09-01abc" with type 12
		// gives "2015-09-01".
		return format(parse(text, type), type);
	}

	/**
	 * Milliseconds of a type 11 time.
	 */
	public static long parseMillis(String text) {
		return parse(text, TYPE_DATE_TIME).getTimeInMillis();
	}
}
