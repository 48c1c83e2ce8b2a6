/*
 * Orders attributes by value and breaks ties by name, so two attributes with equal values fall
 * back to name order. The raw compare method casts both arguments to Attribute.
 */
package com.renvofen.seebaby;

import com.elraro.entity.Attribute;

import java.util.Comparator;

class VideoTitleComparator implements Comparator {
	final VideoListActivity activity;
	VideoTitleComparator(VideoListActivity activity) {
		this.activity = activity;
	}
	public int compareByValueAndName(Attribute attr1, Attribute attr2) {
		int value = attr1.getValue().compareTo(attr2.getValue());
		return value != 0 ? value : attr1.getName().compareTo(attr2.getName());
	}
	@Override
	public int compare(Object o1, Object o2) {
		return compareByValueAndName((Attribute) o1, (Attribute) o2);
	}
}
