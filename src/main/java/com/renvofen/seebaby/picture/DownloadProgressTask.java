/*
 * Pushes a download percentage into the progress dialog on the UI thread, clamping any value above
 * 100 to 100.
 */
package com.renvofen.seebaby.picture;

class DownloadProgressTask implements Runnable{
	final int progress;
	final DownloadCallback parent;
	
	DownloadProgressTask(DownloadCallback parent,int progress ){
		this.parent=parent;
		this.progress=progress;
	}
	
	@Override
	public void run() {
	
		parent.parent.activity.helper.setProgress((progress <= 100 ? progress : 100));
	}

}
