/*
 * Callback that ShakeDetector invokes once for each sample judged to be a shake.
 */
package com.ui.base.util;

public interface OnShakeListener {
	public void onShake();
}
