/*
 * checkedId is the button's view id, so buttons need ids to be told apart.
 */
package com.ui.base;

/**
 * Told which RadioButton of a MyRadioGroup became checked.
 */
public interface OnTabCheckedListener {
	void onTabChecked(MyRadioGroup group, int checkedId);
}
