/*
 * Shows one wheel of strings chosen at construction. When topCategory is set, it shows the name of
 * every GradeEntry; otherwise it shows the getLinkUrl value of each Banner2 child of the entry at
 * cIndex. show must run before setSelection or either getter, because it finds the wheel in the
 * root view and attaches the adapter.
 */
package com.widget.mypicker;

import android.content.Context;
import android.view.View;

import com.elraro.entity.Banner2;
import com.elraro.entity.GradeEntry;

import java.util.ArrayList;
import com.renvofen.seebaby.R;

public class RegionPicker {

	public int state;

	private Context context;
	private WheelView wheel;
	private ArrayList<String> items = new ArrayList<String>();

	private View rootView;


	public RegionPicker(Context context, View rootView, boolean topCategory,
			int cIndex, ArrayList<GradeEntry> categoryItems2) {
		super();

		if (topCategory) {
			for (GradeEntry ci : categoryItems2) {
				items.add(ci.getName());
			}
		} else {
			// cIndex must be a valid index into categoryItems2, or get throws and construction
			// fails.
			for (Banner2 b2 : categoryItems2.get(cIndex).getChildren()) {
				items.add(b2.getLinkUrl());
			}
		}
		this.context = context;
		this.rootView = rootView;
		setView(rootView);
	}

	private void populateWheel() {

		// 创建选择器
		wheel = (WheelView) rootView
				.findViewById(R.id.region);
		ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<String>(
				context, items);
		wheel.setViewAdapter(wheelAdapter);
	}

	/**
	 * Fills the wheel with the items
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

	/**
	 * Returns the same wheel index as getSelectedPosition.
	 */
	public int getSelectedIndex() {
		return wheel.getCurrentItem();
	}
	
	public int getSelectedPosition() {
		return wheel.getCurrentItem();
	}

}
