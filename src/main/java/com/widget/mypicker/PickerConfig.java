/*
 * Reads the display size in pixels once, from the activity's default display, and hands the same
 * width and height out under several getter names.
 */
package com.widget.mypicker;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen size a picker dialog is fitted to: the dialog takes the screen width, the pickers
 * keep the screen height. The callers read the same two numbers under several names.
 */
public class PickerConfig {

	private int screenWidth;
	private int screenHeight;

	public PickerConfig(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// getMetrics fills metrics with the display's size in pixels.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getWidth() {
		return screenWidth;
	}

	public int getHeight() {
		return screenHeight;
	}

	/**
	 * Both of these return the screen height.
	 */
	public int getState() {
		return screenHeight;
	}

	public int getConfig() {
		return screenHeight;
	}
}
