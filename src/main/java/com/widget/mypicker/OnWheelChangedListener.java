/*
 * Called with the old and new index whenever a wheel's current item changes.
 */
package com.widget.mypicker;

/**
 * Told by a WheelView each time its current item changes.
 */
public interface OnWheelChangedListener {

	void onValueChanged(WheelView wheel, int oldValue, int newValue);
}
