/*
 * View references for one week-course row, filled once when getView inflates the row and reused
 * through the view tag.
 */
package com.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CourseHolder {

	final WeekCourseAdapter outer;
	RelativeLayout container;
	ImageView expandIcon;
	ImageView arrowIcon;
	TextView titleText;
	TextView subtitleText;
	LinearLayout detailLayout;
	TextView teacherText;
	TextView noteText;

	CourseHolder(WeekCourseAdapter adapter) {
		this.outer = adapter;
	}

}
