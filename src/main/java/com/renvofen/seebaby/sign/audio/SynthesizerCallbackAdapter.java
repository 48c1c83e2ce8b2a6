/*
 * Adapts the speech engine's listener to SynthesisCallback. Only onCompleted acts: a null error
 * maps to onSuccess and any other error to onError. Every other event is ignored.
 */
package com.renvofen.seebaby.sign.audio;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class SynthesizerCallbackAdapter implements SynthesizerListener {
	final VoiceSynthesizer owner;
	final SynthesisCallback callback;
	SynthesizerCallbackAdapter(VoiceSynthesizer parent,SynthesisCallback callback){
		this.callback = callback;
		owner=parent;
	}

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

	}

	@Override
	public void onCompleted(SpeechError error) {
		// The semaphore is released only after the result callback returns, so VoiceSynthesizer
		// starts no new request until the cache record has been written.
		if(error == null)
			callback.onSuccess();
		else
			callback.onError(error);

		//释放信号量
		owner.semaphore.release();
	}

	@Override
	public void onEvent(int eventType, int param1, int param2, Bundle object) {

	}

	@Override
	public void onSpeakBegin() {

	}

	@Override
	public void onSpeakPaused() {

	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {

	}

	@Override
	public void onSpeakResumed() {

	}

}
