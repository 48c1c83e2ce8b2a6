/*
 * Click listener for the share menu: it closes the fragment's dialog and then passes the stored
 * share link, image link, text and record id to one of three share methods on the fragment, chosen
 * by the tapped view's id.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.renvofen.seebaby.R;

/**
 * Share menu handler. The three strings and the record id pass unchanged to the share method that
 * matches the tapped view.
 */
class ChoiceMenuClickListener implements View.OnClickListener {
    final LifeRecordFragment owner;
    final String shareUrl;
    final String imageUrl;
    final String shareText;
    final int recordId;

    ChoiceMenuClickListener(LifeRecordFragment fragment, String shareUrl, String imageUrl, String shareText, int recordId) {
        this.owner = fragment;
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
        this.shareText = shareText;
        this.recordId = recordId;
    }

    public void onClick(View view) {
        // Dismissed before the switch, so every tap closes the dialog, including taps on views
        // that match no case.
        this.owner.dialog.dismiss();
        switch (view.getId()) {
            case R.id.tv_share_wechat:
                this.owner.shareToWechat(this.shareUrl, this.imageUrl, this.shareText, this.recordId);
                return;
            case R.id.tv_share_wechatmoment:
                this.owner.shareToMoments(this.shareUrl, this.imageUrl, this.shareText, this.recordId);
                return;
            case R.id.share_qq_friend:
                this.owner.shareToQq(this.shareUrl, this.imageUrl, this.shareText, this.recordId);
                return;
            // An unmatched id only closes the dialog, which has already happened above.
            default:
                return;
        }
    }

}
