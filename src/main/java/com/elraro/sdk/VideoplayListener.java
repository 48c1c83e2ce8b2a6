/*
 * Callbacks for a video job: success path, failure with reason, progress.
 */
package com.elraro.sdk;

public interface VideoplayListener {
	void onSuccess(String outputFileUrl);

	void onFailure(int type, String reason, String outputFileUrl);
	
	void onProcess(int type, String outputFileUrl);
}
