/*
 * Orders yyyy-MM-dd date strings newest first by parsing both and reversing the natural Date
 * comparison.
 */
package com.ui.adapter;

import com.easemob.chatuidemo.utils.DateUtils;

import java.util.Comparator;
import java.util.Date;

final class DateDescComparator implements Comparator {

	public int compareDates(String d1, String d2) {
		Date date1 = DateUtils.StringToDate(d1, "yyyy-MM-dd");
		Date date2 = DateUtils.StringToDate(d2, "yyyy-MM-dd");

		// Swapped operands give the descending order.
		return date2.compareTo(date1);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareDates((String) o1, (String) o2);
	}

}
