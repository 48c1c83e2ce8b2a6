/*
 * Handles the two buttons of the share dialog in the new scan screen. The save button opens a
 * progress dialog and downloads the current picture. The dialog is stored in activity.helper so
 * the download tasks can update and close it. The other button opens the share-target dialog.
 */
package com.renvofen.seebaby.picture;

import android.view.View;

import com.elraro.util.PhotoUtils;
import com.ui.base.util.MessageProgressDialog;
import com.renvofen.seebaby.R;

class NewScanClickListener implements View.OnClickListener{

	final NewPictureScanActivity activity;
	
	NewScanClickListener(NewPictureScanActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		int id = v.getId();
		switch (id) {
			case R.id.btn_wechat: // 保存到本地
				activity.helper = new MessageProgressDialog();
				activity.helper.showWithMessage(activity, "下载图片中");
				PhotoUtils.downloadImage(activity, activity.pictureList.get(activity.currentIndex), new DownloadCallback(NewScanClickListener.this));
				break;
			case R.id.btn_moments:
				activity.showActionDialog();
				break;
			default:
				break;
		}
	}

}
