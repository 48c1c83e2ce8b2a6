/*
 * Starts a LoaderWorker thread at construction. setUrls stores the two URLs and notifies the
 * worker's monitor to end its wait, and the listener then receives both cached paths.
 */
package com.elraro.worker;

import com.elraro.util.PrefsHelper;

public class ThumbnailLoader {
	public ThumbnailListener listener;
	boolean pending = false;

	String firstUrl = "";
	String secondUrl = "";
	private Runnable worker = new LoaderWorker(this);
	PrefsHelper imageCache = new PrefsHelper(null);

	public ThumbnailLoader() {
		// Set before the thread starts so that the worker's loop runs its first pass.
		pending = true;
		new Thread(worker).start();
	}

	public void setListener(ThumbnailListener listener) {
		this.listener = listener;
	}

	public void setUrls(String firstFileUrl, String secondFileUrl) {
		this.firstUrl = firstFileUrl;
		this.secondUrl = secondFileUrl;
		
		synchronized (worker) {
			worker.notify();
		}
	}
}
