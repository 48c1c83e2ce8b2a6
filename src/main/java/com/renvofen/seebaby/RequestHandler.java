/*
 * Turns message 1229 into an integral-task request, where obj carries the share URL, arg1 the
 * share type and arg2 the share target, all passed to apiClient.requestIntegralTask.
 */
package com.renvofen.seebaby;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class RequestHandler extends Handler {

	final DynamicDetailActivity activity;

	RequestHandler(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {
			if (msg.what == 1229) {
				// Pending 1229 messages are removed first so that queued duplicates do not repeat
				// the request.
				activity.handler.removeMessages(1229);
				String shareUrl = (String) msg.obj;
				int shareType = msg.arg1;
				int shareTo = msg.arg2;
				Log.d("1237", "\u5F00\u59CB\u8BF7\u6C42" + shareTo + "&&" + shareType);
				activity.apiClient.requestIntegralTask("", shareUrl, shareTo, shareType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
