/*
 * Rewrites the time range picker's label whenever the minute wheel changes; the listener's wheel
 * and value arguments are ignored.
 */
package com.widget.mypicker;

class MinuteChangeListener implements OnWheelChangedListener {
	final TimeRangePicker picker;

	MinuteChangeListener(TimeRangePicker timerangepicker) {
		picker = timerangepicker;
	}

	@Override
	public void onValueChanged(WheelView wheelview, int i, int j) {
		picker.updateLabel();
	}
}
