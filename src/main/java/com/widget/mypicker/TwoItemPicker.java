/*
 * Shows a wheel with exactly two choices, both coin-type strings from resources, so 0 and 1 are
 * the only indexes. show must run before setSelection, update or getSelectedIndex, because it
 * finds the wheel in the root view.
 */
package com.widget.mypicker;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import com.renvofen.seebaby.R;

public class TwoItemPicker {

	public int state;

	private Context context;
	private WheelView wheel;

	private View rootView;


	public TwoItemPicker(Context context, View rootView) {
		super();
		this.context = context;
		setView(rootView);
	}

	private void populateWheel() {

		// 创建选择器
		ArrayList<String> items = new ArrayList<String>();
		// This order fixes what the indexes mean: 0 is the first string and 1 the second.
		items.add(context.getString(R.string.coin_type_integral));
		items.add(context.getString(R.string.coin_type_silver_coin));
		wheel = (WheelView) rootView.findViewById(R.id.wheel);
		ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<String>(
				context, items);
		wheel.setViewAdapter(wheelAdapter);
	}

	/**
	 * Fills the wheel with the two items
	 */
	public void show() {

		try {
			populateWheel();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setSelection(int index) {
		wheel.setCurrentItem(index);
	}

	public void setView(View rootView) {
		this.rootView = rootView;
	}

	/** Stops the wheel where it is, so the selection read next is the one shown. */
	public void update() {
		wheel.stopScrolling();
	}

	public int getSelectedIndex() {
		return wheel.getCurrentItem();
	}


}
