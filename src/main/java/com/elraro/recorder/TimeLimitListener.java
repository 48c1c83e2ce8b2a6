/*
 * Told once when live recording fills the progress bar's width.
 */
package com.elraro.recorder;

public interface TimeLimitListener {
	public void onLimitReached();
}
