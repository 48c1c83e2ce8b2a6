/*
 * Result of one synthesize-to-file request: success, or failure carrying the engine's error.
 */
package com.renvofen.seebaby.sign.audio;

import com.iflytek.cloud.SpeechError;

public interface SynthesisCallback {
	void onSuccess();

    void onError(SpeechError error);
}
