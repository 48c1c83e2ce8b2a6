package com.renvofen.seebaby;

import com.elraro.entity.Attribute;

import java.util.Comparator;

/**
 * Orders attributes by value, then by name when the values are equal. Null values or names throw.
 */
class VideoTitleComparator implements Comparator {
	final VideoListActivity activity;
	VideoTitleComparator(VideoListActivity activity) {
		this.activity = activity;
	}
	public int compareByNameAndId(Attribute obj1, Attribute obj2) {
		int value = obj1.getValue().compareTo(obj2.getValue());
		return value != 0 ? value : obj1.getName().compareTo(obj2.getName());
	}
	@Override
	public int compare(Object o1, Object o2) {
		return compareByNameAndId((Attribute) o1, (Attribute) o2);
	}
}
