/*
 * Receives the outcome of one synthesis request. On success it stores "path + marker + spoken
 * text" under the cache key, the record that synthesizeItem and PlaybackLoop split on that marker.
 * Either outcome then calls the done callback.
 */
package com.renvofen.seebaby.sign.audio;

import com.iflytek.cloud.SpeechError;

import java.io.File;

class CacheWriteCallback implements SynthesisCallback {
	final AudioCacheManager manager;
	final String cacheKey;
	final DoneCallback callback;
	final String text;
	CacheWriteCallback(AudioCacheManager parent,String cacheKey, String text,DoneCallback callback){
		manager = parent;
		this.text = text;
		this.cacheKey = cacheKey;
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		//记录文件正确地保存下来
		manager.keyBuilder.putString(cacheKey, manager.cacheDir + File.separator + cacheKey + "M&A&R&K" + text);
		callback.onDone();;
	}

	@Override
	public void onError(SpeechError error) {
		callback.onDone();;
	}

}
