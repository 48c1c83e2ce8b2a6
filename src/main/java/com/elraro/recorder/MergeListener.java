/*
 * Outcome of a merge: output path on success, or failure.
 */
package com.elraro.recorder;

public interface MergeListener {
	void onMergeSuccess(String url);
	void onMergeFailure();
}
