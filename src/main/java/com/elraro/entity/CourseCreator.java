/*
 * Parcelable creator for Course. It implements the raw Creator type, so the overrides return
 * Object and hand off to typed helpers that call Course's Parcel constructor.
 */
package com.elraro.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class CourseCreator implements Parcelable.Creator {
	public Course createCourse(Parcel source){
		return new Course(source);
	}

	public Course[] newCourseArray(int size) {
		return new Course[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createCourse(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newCourseArray(size);
	}
}
