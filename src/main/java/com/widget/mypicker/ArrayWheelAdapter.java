/*
 * Serves WheelView with single-line, centred, 18sp black TextViews, filling in an existing view
 * when one is passed and making a new one otherwise.
 */
package com.widget.mypicker;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each item of a list as one centred line of text on a WheelView.
 */
public class ArrayWheelAdapter<T> {

	private Context context;
	private ArrayList<T> items;

	public ArrayWheelAdapter(Context context, ArrayList<T> items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	/**
	 * The text view of the item at index, reusing convertView when there is one.
	 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; any other view is replaced.
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: createTextView();
		T item = items.get(index);
		// A null item shows as a blank line instead of failing on toString.
		view.setText(item == null ? "" : item.toString());
		return view;
	}

	/**
	 * A blank line of the same height, shown beyond the ends of a wheel that is not cyclic.
	 */
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: createTextView();
		view.setText("");
		return view;
	}

	private TextView createTextView() {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		view.setTextColor(Color.BLACK);
		view.setSingleLine(true);
		// Ten density-independent pixels become device pixels; at density 2 that is 20 px above
		// and below, and this padding sets the item height the wheel measures.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		return view;
	}
}
