/*
 * Click handler for the report share dialog. The dialog is dismissed first. The wechat button then
 * shares reportMessage, the message button opens an SMS composer addressed to shareTarget, and the
 * close button does nothing more.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.WechatShare;

class ReportShareClickListener implements View.OnClickListener
{
    final WebUseReportActivity activity;
    final String shareTarget;
    
    ReportShareClickListener(WebUseReportActivity activity, String shareTarget) {
        this.activity = activity;
        this.shareTarget = shareTarget;
    }
    
    public void onClick(View v) {
    	this.activity.actionDialog.dismiss();
        switch(v.getId()) {
        case R.id.wechat:
            // initSDK runs on every share click, before WechatShare is built.
            ShareSDK.initSDK(this.activity);
            new WechatShare(this.activity).shareAPPToFriend(this.activity.reportMessage);
            this.activity.actionDialog.dismiss();
            break;
        case R.id.message:
            // With a shareTarget of 123 the URI is smsto:123, and SENDTO hands the recipient and
            // sms_body to the messaging app.
            Uri uri = Uri.parse("smsto:" + this.shareTarget);
            Intent intent = new Intent("android.intent.action.SENDTO", uri);
            intent.putExtra("sms_body", this.activity.reportMessage);
            this.activity.startActivity(intent);
            break;
        case R.id.iv_close_action:
        	this.activity.actionDialog.dismiss();
            break;
        default:
            break;
        }
    }
}
