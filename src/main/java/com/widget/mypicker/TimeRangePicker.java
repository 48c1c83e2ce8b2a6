/*
 * Lets the user pick a time between a minimum and a maximum with an hour wheel and a minute wheel
 * found in a root view, and echoes the pick into a label as HH:mm. initWheels builds both wheels
 * and attaches listeners that call updateLabel; it must run before setTime or any getter. The hour
 * index is an offset from minHour, and the minute index counts from minMinute only while the hour
 * wheel sits at index 0.
 */
package com.widget.mypicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import com.renvofen.seebaby.R;

public class TimeRangePicker {

	public int state;

	private Context context;
	private int minHour, minMinute, maxHour, maxMinute;
	private WheelView hourWheel;
	private WheelView minuteWheel;

	private View rootView;


	public TimeRangePicker(Context context, View rootView, int minHour,
			int minMinute, int maxHour, int maxMinute) {
		super();
		this.minHour = minHour;
		this.minMinute = minMinute;
		this.maxHour = maxHour;
		this.maxMinute = maxMinute;
		this.context = context;
		this.rootView = rootView;
		setView(rootView);
	}

	private void populateWheels(int hour, int minute) {

		// 判断当前时间是否在最小、最大范围内。如果不在默认为最小时间
		boolean reset = false;
		// Example: with a minimum of 08:30 and a maximum of 20:00, the time 21:10 has hour >
		// maxHour, so both wheels go to index 0 and the getters then give 08:30.
		if (hour < minHour || (hour == minHour && minute < this.minMinute)
				|| hour > maxHour || (hour == maxHour && minute > maxMinute)) {
			reset = true;
		}

		// 创建小时选择器
		hourWheel = (WheelView) rootView.findViewById(R.id.hour);
		ArrayList<String> hours = new ArrayList<String>();
		// One entry per hour from minHour through maxHour inclusive, so 8 to 20 gives 13 entries.
		for (int i = minHour; i <= maxHour; i++) {
			hours.add(String.format("%02d", i));
		}
		ArrayWheelAdapter<String> hourAdapter = new ArrayWheelAdapter<String>(
				context, hours);
		hourWheel.setViewAdapter(hourAdapter);

		if (reset) {
			hourWheel.setCurrentItem(0);
		} else {
			hourWheel.setCurrentItem(hour - minHour);
		}
		hourWheel.setCyclic(true);

		// 创建分钟选择器
		minuteWheel = (WheelView) rootView.findViewById(R.id.minute);

		ArrayList<String> minutes = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			minutes.add(String.format("%02d", i));
		}

		ArrayWheelAdapter<String> minuteAdapter = new ArrayWheelAdapter<String>(
				context, minutes);
		minuteWheel.setViewAdapter(minuteAdapter);
		if (reset) {
			minuteWheel.setCurrentItem(0);
		} else {
			if (hour == minHour) {
				// In the minimum hour the index is counted from minMinute: 08:45 with minMinute 30
				// gives index 15.
				minuteWheel.setCurrentItem(minute - this.minMinute);
			} else {
				minuteWheel.setCurrentItem(minute);
			}
		}
		minuteWheel.setCyclic(true);

		// 绑定事件
		hourWheel.addChangingListener(new HourChangeListener(this));
		minuteWheel.addChangingListener(new MinuteChangeListener(this));

		updateLabel();
	}


	/**
	 * Called from populateWheels and from both change listeners.
	 */
	final void updateLabel() {
		TextView txtTime = (TextView) rootView.findViewById(R.id.txtTime);
		txtTime.setText(String.format(Locale.CHINA, "%02d:%02d", getHour(),
				getMinute()));
	}

	/**
	 * Stops scrolling of all wheels
	 */
	public void cancelScrolling() {
		if (hourWheel != null)
			hourWheel.stopScrolling();
		if (minuteWheel != null)
			minuteWheel.stopScrolling();
	}

	/**
	 * Initializes wheels
	 * 
	 * @param curHour
	 * @param curMinute
	 */
	public void initWheels(int curHour, int curMinute) {

		try {
			// 填充当前日期显示
			populateWheels(curHour, curMinute);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setView(View rootView) {
		this.rootView = rootView;
	}

	@SuppressLint("SimpleDateFormat")
	public void setTime(String orderTime) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(sdf.parse(orderTime));

			// The date part of the pattern is parsed but ignored; only the hour and minute are
			// used. Parse failures are printed and leave the wheels alone.
			hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY) - minHour);
			minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getHour() {
		return hourWheel.getCurrentItem() + minHour;
	}

	/**
	 * Example: hour index 0, minute index 15 and minMinute 30 give 45; in any later hour the index
	 * is the minute itself.
	 */
	public int getMinute() {
		return hourWheel.getCurrentItem() == 0 ? minuteWheel.getCurrentItem()
				+ minMinute : minuteWheel.getCurrentItem();
	}

	/**
	 * Returns null if reading the wheels throws.
	 */
	public String getTimeString() {
		String result = null;
		try {
			result = String.format(Locale.CHINA, "%02d:%02d", getHour(),
					getMinute());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
