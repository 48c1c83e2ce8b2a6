/*
 * Runs on the UI thread after a download finishes. It tells the user where the file was saved,
 * taken from the message, and closes the progress dialog.
 */
package com.renvofen.seebaby.picture;

class DownloadSuccessTask implements Runnable{

	final String message;
	final DownloadCallback parent;
	
	DownloadSuccessTask(DownloadCallback parent,String message ){
		this.parent=parent;
		this.message=message;
	}
	
	@Override
	public void run() {
		
		parent.parent.activity.showToast("图片下载至 " + message);
		if (parent.parent.activity.helper != null) {
			parent.parent.activity.helper.dismiss();
			parent.parent.activity.helper = null;
		}
	}

}
