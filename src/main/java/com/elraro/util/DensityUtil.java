/*
 * Both names go to DensityUtil2.dip2px, so the density lookup and the rounding live in one place.
 */
package com.elraro.util;

import android.content.Context;

/**
 * The names some adapters use for DensityUtil2's dp conversion.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		return DensityUtil2.dip2px(context, dpValue);
	}

	public static int dpToPx(Context context, float dpValue) {
		return DensityUtil2.dip2px(context, dpValue);
	}
}
