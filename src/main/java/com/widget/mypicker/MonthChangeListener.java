/*
 * When the month wheel moves, refits the day list to that month's length first, so the label it
 * then rewrites reads the clamped day.
 */
package com.widget.mypicker;

class MonthChangeListener implements OnWheelChangedListener {
	final DatePicker2 picker;

	MonthChangeListener(DatePicker2 datepicker) {
		picker = datepicker;
	}

	@Override
	public void onValueChanged(WheelView wheelview, int i, int j) {
		picker.refreshDays();
		picker.updateLabel();
	}
}
