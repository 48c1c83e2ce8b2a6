/*
 * Handles server replies for PictureScanActivity on the UI thread, acting only on request codes
 * 1006 and 1007, and closes the loading dialog first. When the result code is "-30000" and the
 * wrapper code is "10000", it removes the current page from the pager adapter and updates the
 * counter. If no pictures remain, it leaves the screen instead. When the wrapper code differs, it
 * shows the server's message if there is one.
 */
package com.renvofen.seebaby.picture;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elraro.entity.dto.TaskWrapper;

class PictureResponseTask implements Runnable{

	int requestCode;
	String resultCode;
	Object result;
	PictureScanActivity activity;

	PictureResponseTask(PictureScanActivity activity,int requestCode,String resultCode,Object result){
		this.activity=activity;
		this.requestCode=requestCode;
		this.resultCode=resultCode;
		this.result=result;
	}
	
	@Override
	public void run() {
		try {
			if(requestCode == 1007 || requestCode == 1006){
				activity.progress.dismiss();
				if ("-30000".equals(resultCode)) {
					TaskWrapper wrapper = (TaskWrapper) result;
					if ("10000".equals(wrapper.getResultCode())) {
						// 要刷新
						if (activity.viewPager != null && activity.adapter != null) {
							int pos = activity.viewPager.getCurrentItem();
							activity.adapter.removeItem(pos);
							Log.d("1234", "mIndex=" + activity.index + ",pos=" + pos);
							int count = activity.adapter.getCount();
							if (count > 0){
								// The counter uses activity.index, which the page listener keeps
								// set to the selected page.
								activity.pageCounter.setText((activity.index + 1) + "/" + activity.adapter.getCount());
							} else{ // 没有图片了，返回
								activity.back();
							}
						}
					} else {
						if (!TextUtils.isEmpty(wrapper.getResultMessage())) {
							Toast.makeText(activity, wrapper.getResultMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			} 
		} catch (Exception e){
			e.printStackTrace();
		}
	}

}
