/*
 * A year change can alter February's length, so the day list is refitted before the label is
 * rewritten.
 */
package com.widget.mypicker;

class YearChangeListener implements OnWheelChangedListener {
	final DatePicker2 picker;

	YearChangeListener(DatePicker2 datepicker) {
		picker = datepicker;
	}

	@Override
	public void onValueChanged(WheelView wheelview, int i, int j) {
		picker.refreshDays();
		picker.updateLabel();
	}
}
