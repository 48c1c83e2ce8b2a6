/*
 * Both conversions read the density from the context's display metrics on every call. They round
 * by adding 0.5 and then truncating.
 */
package com.elraro.util;

import android.content.Context;

/**
 * dp and sp to pixels for the screen density. dip2px is the one conversion; the other dp names
 * used by the screens call it.
 */
public class DensityUtil2 {

	/**
	 * Rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives 15.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The cast truncates toward zero, so negative inputs round up, e.g. -10 dp at density 1.5
		// gives -14.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dipToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dpToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dp2px(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	/**
	 * Text sizes follow the user's font scale as well as the density.
	 */
	public static int spToPx(Context context, float spValue) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// The rounding is the same as dip2px, e.g. 14 sp at scaledDensity 3.0 gives 42.
		return (int) (spValue * scale + 0.5f);
	}
}
