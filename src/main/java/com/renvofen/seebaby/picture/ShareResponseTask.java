/*
 * Handles the server reply to a share report on the UI thread, acting only on request code 1229
 * with result code "-30000". A wrapper code of "10000" shows the points toast when the integral
 * status is 1. Any other wrapper code shows the server's message, if there is one.
 */
package com.renvofen.seebaby.picture;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.dto.TaskWrapper;

class ShareResponseTask implements Runnable{

	private int requestCode;
	private String resultCode;
	private Object result;
	final NewPictureScanActivity activity;
	
	ShareResponseTask(NewPictureScanActivity activity,int requestCode,String resultCode,Object result){
		this.activity=activity;
		this.requestCode=requestCode;
		this.resultCode=resultCode;
		this.result=result;
	}
	
	@Override
	public void run() {
		try {
			if (requestCode == 1229) {
					if ("-30000".equals(resultCode)) {
						TaskWrapper wrapper = (TaskWrapper) result;
						if ("10000".equals(wrapper.getResultCode())) {
							if(wrapper.getIntegralInfo().getStatus() == 1){ // 有积分
								activity.showIntegralToast(wrapper.getIntegralInfo());
							}
						} else {
							if (!TextUtils.isEmpty(wrapper.getResultMessage())) {
								Toast.makeText(activity.getApplicationContext(), wrapper.getResultMessage(), Toast.LENGTH_LONG).show();
							}
						}
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
