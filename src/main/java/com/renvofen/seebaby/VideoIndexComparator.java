/*
 * Orders item groups by the activity's weekday index for each group name; for example, indices 1
 * and 3 give -2, which places the first group ahead. The raw compare method casts both arguments
 * to ItemGroup.
 */
package com.renvofen.seebaby;

import com.elraro.entity.ItemGroup;

import java.util.Comparator;

class VideoIndexComparator implements Comparator {
	final VideoListActivity activity;
	VideoIndexComparator(VideoListActivity activity) {
		this.activity = activity;
	}
	public int compareByIndex(ItemGroup group1, ItemGroup group2) {
		return activity.getWeekdayIndex(group1.getName()) - activity.getWeekdayIndex(group2.getName());
	}
	@Override
	public int compare(Object o1, Object o2) {
		return compareByIndex((ItemGroup) o1, (ItemGroup) o2);
	}
}
