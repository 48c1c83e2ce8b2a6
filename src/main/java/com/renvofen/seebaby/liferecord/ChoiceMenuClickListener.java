package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.renvofen.seebaby.R;

/**
 * Share menu handler. The three strings and the option pass unchanged to the share method that
 * matches the tapped view.
 */
class ChoiceMenuClickListener implements View.OnClickListener {
    final LifeRecordFragment owner;
    final String first;
    final String second;
    final String third;
    final int option;

    ChoiceMenuClickListener(LifeRecordFragment fragment, String str, String str2, String str3, int i) {
        this.owner = fragment;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.option = i;
    }

    public void onClick(View view) {
        // The dialog closes before dispatch, so taps on unrecognised ids still close it.
        this.owner.dialog.dismiss();
        switch (view.getId()) {
            case R.id.tv_share_wechat:
                this.owner.shareToWechat(this.first, this.second, this.third, this.option);
                return;
            case R.id.tv_share_wechatmoment:
                this.owner.shareToMoments(this.first, this.second, this.third, this.option);
                return;
            case R.id.share_qq_friend:
                this.owner.shareToQq(this.first, this.second, this.third, this.option);
                return;
            default:
                return;
        }
    }

}
