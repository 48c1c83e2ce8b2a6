/*
 * The three ways a CropImageBuilder run can end. The caller implements them to get either the
 * picture Uri or the reason there is none.
 */
package com.elraro.util.cropimage;

import android.net.Uri;

/**
 * Result of a CropImageBuilder run. onComplete gets the Uri of the picture (the output file when
 * cropping), onCancel a user cancel at any step, onError a step that could not run.
 */
public interface CropImageCallback {

	void onCancel();

	/**
	 * Gets the exception from the step that failed. No Uri is delivered.
	 */
	void onError(Exception e);

	void onComplete(Uri uri);
}
