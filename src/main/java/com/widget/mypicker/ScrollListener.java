/*
 * Callbacks a WheelScroller makes as a scroll starts, moves by a pixel distance, justifies and
 * ends.
 */
package com.widget.mypicker;

public interface ScrollListener {

	void onStarted();

	void onScroll(int distance);

	void onFinished();

	void onJustify();
}
