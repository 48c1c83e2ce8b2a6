/*
 * Orders SessionInfo objects newest first by parsing each one's name as a "yyyy-MM-dd HH:mm:ss"
 * timestamp; DateSortedAdapter sorts its list with it.
 */
package com.ui.adapter;

import com.easemob.chatuidemo.utils.DateUtils;
import com.elraro.entity.SessionInfo;

import java.util.Comparator;

final class DateComparator implements  Comparator{
	public int compareDates(SessionInfo o1, SessionInfo o2) {
        String o1id = o1.getName();
        String o2id = o2.getName();
		// The arguments are swapped (o2 against o1), so a later timestamp compares as smaller and
		// sorts ahead of an earlier one.
		return DateUtils.StringToDate(o2id,"yyyy-MM-dd HH:mm:ss").compareTo(DateUtils.StringToDate(o1id,"yyyy-MM-dd HH:mm:ss"));
    }
	@Override
	public int compare(Object o1, Object o2) {
		return compareDates((SessionInfo) o1, (SessionInfo) o2);
	}	
}
