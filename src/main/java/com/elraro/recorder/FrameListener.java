/*
 * Callbacks from frame extraction: expected count, each saved frame, no keyframes, failure.
 */
package com.elraro.recorder;

public interface FrameListener {
	void onProgress(int count);
	void onFrameSaved(int index, String path);
	void onNoFrames(int count);
	void onError(int type);
}
