/*
 * Rewrites the date picker's label whenever the day wheel changes, without touching the day list.
 */
package com.widget.mypicker;

class DayChangeListener implements OnWheelChangedListener {
	final DatePicker2 picker;

	DayChangeListener(DatePicker2 datepicker) {
		picker = datepicker;
	}

	@Override
	public void onValueChanged(WheelView wheelview, int i, int j) {
		picker.updateLabel();
	}
}
