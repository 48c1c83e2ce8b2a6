/*
 * Shows one week of courses, one row per day, for the week holding selectedDate shifted by
 * weekOffset weeks. reload maps the supplied courses by title, and refresh sets the shared
 * calendar to the week start. fillWeekCourses then walks seven days, reusing mapped courses or
 * creating placeholders. Each row's container toggles its detail area through
 * CourseToggleListener, which stores the state in Course.isFree. initCalendar, refresh,
 * fillWeekCourses and the week-date getters all move the calendar, so each one resets it before
 * use instead of trusting its current position.
 */
package com.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elraro.entity.Course;
import com.elraro.util.DateUtil;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class WeekCourseAdapter extends ArrayAdapter {
	private ArrayList<Course> courses;
	private LayoutInflater inflater;
	private String selectedDate;
	private Calendar calendar;
	/**
	 * Day-of-week index of selectedDate from DateUtil. It is used both to rewind to the week start
	 * and to decide which days start expanded.
	 */
	private int todayIndex;
	private int weekOffset;
	Context context;
	/**
	 * Courses keyed by title. The map is never cleared, so entries from earlier reloads remain,
	 * and a later course with the same title replaces the older one.
	 */
	private HashMap<String, Course> courseMap;

	public WeekCourseAdapter(Context context, int resource, ArrayList<Course> courses, String selectedDate,
			int weekOffset) {
		super(context, resource);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.courseMap = new HashMap<String, Course>();
		this.selectedDate = selectedDate;
		
		initCalendar();
		reload(this.selectedDate, weekOffset, courses);
		refresh();
	}

	/**
	 * With no selected date, today becomes the selected date. For example, an index of 3 gives
	 * offset -2, moving the calendar back two days to day 1.
	 */
	private void initCalendar() {
		if (TextUtils.isEmpty(selectedDate)) {
			calendar = Calendar.getInstance();
			selectedDate = DateUtil.format(calendar, 12);
		} else {
			calendar = DateUtil.parse(selectedDate, 12);
		}

		todayIndex = DateUtil.getDayOfWeek(calendar);
		// move back to the first day of the week
		int offset = todayIndex * -1 + 1;
		calendar.add(Calendar.DAY_OF_YEAR, offset);
	}
	
	/**
	 * Requires the calendar at the week start, and leaves it one week later. Each of the seven
	 * days is looked up by its formatted date, or a new Course with that date is made. Every day
	 * of another week is marked free, which shows it expanded. In the selected week, only days
	 * from todayIndex onward are marked; for example, index 3 leaves days 1 and 2 as they were.
	 */
	private void fillWeekCourses() {
		if (courses == null) {
			courses = new ArrayList<Course>();
		}
		// The list is reused in place, so a list returned earlier by getCourses sees the new week.
		courses.clear();
		
		String dateTitle = null;
		Course course = null;
		for (int i = 1; i < 8; i++) {
			dateTitle = DateUtil.format(calendar, 12);
			course = courseMap.get(dateTitle);
			if (course == null) {
				course = new Course();
				course.setDate(dateTitle);
			}
			
			if (weekOffset != 0 || i >= todayIndex) {
				course.setFree(true);
			}
			course.setDayName(DateUtil.getWeekDayName(context, i));
			courses.add(course);
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
	}

	public int getTodayIndex() {
		return todayIndex;
	}

	public Course getCourse(int pos) {
		return courses == null ? null : courses.get(pos);
	}

	/**
	 * An empty date keeps the previous selectedDate; either way initCalendar recomputes todayIndex
	 * from it. The courses list must not be null.
	 */
	public void reload(String selectedDate, int weekOffset, ArrayList<Course> courses) {
		this.weekOffset = weekOffset;
		if (TextUtils.isEmpty(selectedDate)) {
			initCalendar();
		} else {
			this.selectedDate = selectedDate;
			initCalendar();
		}
		
		for(Course course : courses) {
			courseMap.put(course.getTitle(), course);
		}
		
		refresh();
	}

	/**
	 * This and the next two getters rewind the calendar to the selected week's start, move by
	 * whole weeks and return that date in format 12. refresh later resets the moved calendar.
	 */
	public String getPrevWeekDate() {
		initCalendar();
		calendar.add(Calendar.DAY_OF_YEAR, -7);
		return DateUtil.format(calendar, 12);
	}

	public String getOffsetWeekDate() {
		initCalendar();
		calendar.add(Calendar.DAY_OF_YEAR, weekOffset * 7);
		return DateUtil.format(calendar, 12);
	}

	public String getNextWeekDate() {
		initCalendar();
		calendar.add(Calendar.DAY_OF_YEAR, 7);
		return DateUtil.format(calendar, 12);
	}

	public ArrayList<Course> getCourses() {
		return courses;
	}

	/**
	 * Shifting by whole weeks keeps the weekday, so todayIndex still rewinds to day 1. For
	 * example, with weekOffset -1 and index 3 the calendar goes back 7 days, then 2.
	 */
	public void refresh() {
		calendar = DateUtil.parse(selectedDate, 12);
		calendar.add(Calendar.DAY_OF_YEAR, weekOffset * 7);
		int offset = todayIndex * -1 + 1;
		calendar.add(Calendar.DAY_OF_YEAR, offset);
		
		fillWeekCourses();
		notifyDataSetChanged();
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false keeps the list from treating rows as selectable items; taps reach the
		// container's own listener instead.
		return false;
	}

	@Override
	public int getCount() {
		return courses == null ? 0 : courses.size();
	}

	@Override
	public Object getItem(int position) {
		return getCourse(position);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseHolder holder = null;
		if (convertView != null) {
			holder = (CourseHolder) convertView.getTag();
		} else {
			holder = new CourseHolder(this);
			convertView = inflater.inflate(R.layout.listitem_course, null);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.toggle_view);
			holder.expandIcon = (ImageView) convertView.findViewById(R.id.img_selected);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.icon_view);
			holder.titleText = (TextView) convertView.findViewById(R.id.txt_date);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.detail_title);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.detail_layout);
			holder.teacherText = (TextView) convertView.findViewById(R.id.teacher_text);
			holder.noteText = (TextView) convertView.findViewById(R.id.note_text);
			convertView.setTag(holder);
		}
		Course course = getCourse(position);
		if (course != null) {
			// The row matching selectedDate gets the selected background and icon, and its date
			// and subtitle texts are hidden.
			boolean isActive = course.getTitle().equals(selectedDate);
			holder.container.setBackgroundResource(isActive ? R.drawable.bg_select : R.drawable.bg_item_selector);
			holder.expandIcon.setVisibility(isActive ? View.VISIBLE : View.GONE);
			holder.titleText.setVisibility(isActive ? View.GONE : View.VISIBLE);
			holder.subtitleText.setVisibility(isActive ? View.GONE : View.VISIBLE);
			// isFree drives the detail area; it is the same flag CourseToggleListener changes.
			holder.detailLayout.setVisibility(course.isFree() ? View.VISIBLE : View.GONE);
			holder.arrowIcon.setImageResource(course.isFree() ? R.drawable.list_arrow_top : R.drawable.list_arrow_down);

			holder.titleText.setText(course.getTitle());
			holder.subtitleText.setText(course.getImageUrl());
			holder.teacherText.setText(course.getAuthor());
			holder.noteText.setText(course.getSummary());
			
			// setTextIsSelectable exists only from API 11, hence the check and the lint
			// suppression.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				holder.teacherText.setTextIsSelectable(true);
				holder.noteText.setTextIsSelectable(true);
			}
			// A fresh listener is made on each bind, because a recycled holder must toggle the
			// course it now shows.
			CourseToggleListener listener = new CourseToggleListener(this, holder, course);
			holder.container.setOnClickListener(listener);
		}
		
		return convertView;
	}
}
