/*
 * No-op DoneCallback for synthesizeItem, which needs no notice of completion.
 */
package com.renvofen.seebaby.sign.audio;

class EmptyCallback implements DoneCallback{

	final AudioCacheManager manager;
	EmptyCallback(AudioCacheManager parent){
		manager = parent;
	}
	@Override
	public void onDone() {
	}

}
