/*
 * Rewrites the time range picker's label whenever the hour wheel changes; the listener's wheel and
 * value arguments are ignored.
 */
package com.widget.mypicker;

class HourChangeListener implements OnWheelChangedListener {
	final TimeRangePicker picker;

	HourChangeListener(TimeRangePicker timerangepicker) {
		picker = timerangepicker;
	}

	@Override
	public void onValueChanged(WheelView wheelview, int i, int j) {
		picker.updateLabel();
	}
}
