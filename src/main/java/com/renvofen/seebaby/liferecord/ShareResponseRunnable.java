/*
 * Applies a reply for LifeRecordShareActivity on the UI thread. A -30000 code with result 10000
 * passes the data to onDataLoaded and ends the refresh for request code 1212. Any other code,
 * result or exception calls finishLoading instead.
 */
package com.renvofen.seebaby.liferecord;

import com.elraro.entity.dto.BaseEntity;

class ShareResponseRunnable implements Runnable {
	final LifeRecordShareActivity activity;
	final String code;
	final Object data;
	final int requestCode;
	
	ShareResponseRunnable(LifeRecordShareActivity activity, String code, Object data, int requestCode) {
		this.activity = activity;
		this.code = code;
		this.data = data;
		this.requestCode = requestCode;
	}
	
	@Override
	public void run() {
		try {
			if ("-30000".equals(code)) {
				BaseEntity baseInfo = (BaseEntity) data;
				if ("10000".equals(baseInfo.getResultCode())) {
					// Other request codes with a 10000 result do nothing here, not even
					// finishLoading.
					switch (requestCode) {
						case 1212:
							activity.onDataLoaded(data);
							activity.listView.onRefreshComplete();
							break;
						default:
							break;
					}
				}else {
					activity.finishLoading();
				}
		   }else {
			   activity.finishLoading();
		   }
		 }catch(Exception e) {
			 activity.finishLoading();
			 e.printStackTrace();
		 }
	}
}
