/*
 * Handles the buttons of the share-target dialog. It closes the dialog, then shares the picture at
 * currentIndex to the target picked by the clicked view's id, passing null and an empty string for
 * the other two arguments. Any other id does nothing.
 */
package com.renvofen.seebaby.picture;

import android.view.View;

import com.renvofen.seebaby.R;

class MenuClickListener implements View.OnClickListener{

	final NewPictureScanActivity activity;
	
	MenuClickListener(NewPictureScanActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.actionDialog.dismiss();
		int id = v.getId();
		switch (id) {
			case R.id.frie_circle: // 朋友圈
				activity.shareToWechatMoments(null, activity.pictureList.get(activity.currentIndex), "");
				break;
			case R.id.wechat_friend: // 微信朋友
				activity.shareToWechat(null, activity.pictureList.get(activity.currentIndex), "");
				break;
			case R.id.friend_qq: // QQ
				activity.shareToQq(null, activity.pictureList.get(activity.currentIndex), "");
				break;
			default:
				break;
		}
	}
}
