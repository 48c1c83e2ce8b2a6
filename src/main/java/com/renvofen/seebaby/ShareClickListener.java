/*
 * Shares the school page to the platform whose icon was clicked. It closes the share dialog and
 * builds web-page parameters from the activity's school name, page URL and stored logo. It then
 * hands them to ShareSDK, with the activity as the result listener.
 */
package com.renvofen.seebaby;

import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elraro.util.PrefsHelper;

class ShareClickListener implements View.OnClickListener {
	final SchoolAboutActivity activity;
	final Dialog dialog;
	ShareClickListener(SchoolAboutActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();		
		ShareSDK.initSDK(activity);
		ShareParams sp = new ShareParams();
		sp.setTitle(activity.getString(R.string.share_school_title, activity.schoolName));
		// appType is appended as a query parameter by Uri.Builder, so a page URL ending in ?a=1
		// becomes ?a=1&appType= followed by the encoded value.
		sp.setUrl(Uri.parse(activity.originalUrl).buildUpon().appendQueryParameter("appType", activity.appType).build().toString());
		sp.setShareType(Platform.SHARE_WEBPAGE);
		String schoollogo = new PrefsHelper(activity).getString("Schoollogo");
		// An empty or missing stored logo falls back to a fixed default image URL.
		if(TextUtils.isEmpty(schoollogo)) {
			sp.setImageUrl("http://images.example/default-school-logo.png");
		}else {
			sp.setImageUrl(schoollogo);
		}
		
		Platform platform = null;
		// Each icon id picks one platform. An unmatched id leaves platform null and nothing is
		// shared, though the dialog is already closed.
		switch (v.getId()) {
		case R.id.img_moments:
			platform = ShareSDK.getPlatform(WechatMoments.NAME);
			break;
		case R.id.img_weibo:
			platform = ShareSDK.getPlatform(QQ.NAME);
			break;
		case R.id.img_rever:
			platform = ShareSDK.getPlatform(Wechat.NAME);
			break;
		}
		if (platform != null) {
			platform.setPlatformActionListener(activity);
			platform.share(sp);
		}
	}
}
