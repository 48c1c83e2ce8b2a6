/*
 * Wraps one speech synthesizer that is configured once with voice, WAV output, speed, pitch and
 * volume, and writes text to files one request at a time. A single-permit semaphore is taken
 * before each request. SynthesizerCallbackAdapter releases it when the engine reports completion.
 */
package com.renvofen.seebaby.sign.audio;

import android.util.Log;

import com.iflytek.cloud.SpeechSynthesizer;
import com.elraro.util.KBBApplication;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * 语音合成器封装
 *
 */

public class VoiceSynthesizer {
	private static VoiceSynthesizer instance = null;

	Semaphore semaphore = new Semaphore(1);

	private SpeechSynthesizer synthesizer = null;

	public VoiceSynthesizer(){
		if(synthesizer == null){
			synthesizer = SpeechSynthesizer.createSynthesizer(KBBApplication.getInstance(), null);
			synthesizer.setParameter("voice_name", "vixy");
			//设置合成音频编码格式
			synthesizer.setParameter("audio_format", "wav");
			//设置合成语速
			synthesizer.setParameter("speed",  "30");
			//设置合成基频
			synthesizer.setParameter("pitch",  "40");
			//设置合成音频保存音量
			synthesizer.setParameter("volume", "100");


		}
	}

	public static VoiceSynthesizer getInstance(){
		if(instance ==null)
			instance = new VoiceSynthesizer();
		return instance;
	}

	public void synthesizeToFile(String text, String filePath, SynthesisCallback callback){

		boolean acquired = false;
		try {
			// 等待上一次合成结束，最多10秒
			acquired = semaphore.tryAcquire(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// If the previous request has not completed within 10 seconds, or the wait is interrupted,
		// this request is dropped with only a log line and its callback is never called.
		if (!acquired) {
			Log.w("VoiceHelper", "previous synthesis still running, skipped: " + filePath);
			return;
		}

		Log.i("VoiceHelper", filePath);

		synthesizer.synthesizeToUri(text, filePath,  new SynthesizerCallbackAdapter(this, callback));
	}

}
