/*
 * Each gesture is its own call without arguments, so an implementer learns which gesture happened
 * but not where it happened.
 */
package com.elraro.sdk;

/**
 * Gestures PlayView reports: a tap and the four slide directions.
 */
public interface CustomTouchListener {
	void onOnClick();

	void onLeftSlide();

	void onRightSlide();

	void onUpSlide();

	void onDownSlide();
}
