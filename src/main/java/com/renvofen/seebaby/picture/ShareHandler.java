/*
 * Turns a share-success message with what 1229 into a report to the server, taking the url from
 * obj, the type from arg1 and the target from arg2.
 */
package com.renvofen.seebaby.picture;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ShareHandler  extends Handler{

	final NewPictureScanActivity activity;
	
	ShareHandler(NewPictureScanActivity activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		try{
			if(msg.what == 1229){
				// Drops any other pending messages with what 1229, so a burst of them sends only
				// this one report.
				activity.handler.removeMessages(1229);
				String url = ((String)msg.obj);
				int type = msg.arg1;
				int shareTo = msg.arg2;
				Log.d("1237", "开始请求" + shareTo + "&&" + type);
				activity.shareHelper.reportShare("", url, shareTo ,type);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
