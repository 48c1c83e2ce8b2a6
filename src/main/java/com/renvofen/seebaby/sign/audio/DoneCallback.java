/*
 * Signals that one text-to-speech request has finished, successful or not.
 */
package com.renvofen.seebaby.sign.audio;

interface DoneCallback{
	/**
	 * 要调用者实现,在文字转语音完成后会回调.
	 */
	void onDone();
}
