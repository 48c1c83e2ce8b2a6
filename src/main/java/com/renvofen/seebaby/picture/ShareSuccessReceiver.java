/*
 * Receives the share-success broadcast and forwards its url, share type and target to the
 * activity's handler as a message with what 1229, where ShareHandler reports it. Type defaults to
 * 2 and target to 1 when those extras are missing. A broadcast without a url is dropped.
 */
package com.renvofen.seebaby.picture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

/**
 * 
 *分享成功的广播
 */
class ShareSuccessReceiver extends BroadcastReceiver{

	final NewPictureScanActivity activity;
	
	ShareSuccessReceiver(NewPictureScanActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			if("yd.integral.task.share.success".equals(intent.getAction())){
				Log.d("1237", "收到广播");
				int type = intent.getIntExtra("shareType", 2);
				int shareTo =  intent.getIntExtra("shareTo", 1);
				String url = intent.getStringExtra("shareUrl"); // 地址
				Log.d("1237", "shareTo：" + shareTo);
				Log.d("1237", "shareType：" + type);
				if(!TextUtils.isEmpty(url)){
					Message message = new Message();
					message.what = 1229;
					message.obj = url;
					message.arg1 = type;
					message.arg2 = shareTo;
					activity.handler.sendMessage(message);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
