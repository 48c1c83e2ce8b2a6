package com.elraro.util;

import android.util.Log;

import com.easemob.EMCallBack;
import com.renvofen.seebaby.HomeActivity;

class LoginCallback implements EMCallBack {
    final ChatManager manager;
    final String password;
    final String userId;

    LoginCallback(ChatManager chatManager, String str, String str2) {
        this.manager = chatManager;
        this.userId = str;
        this.password = str2;
    }

    /**
     * Failure is only logged; loginReady is left unchanged.
     */
    public void onError(int arg0, String arg1) {
        Log.d("emtag", "登陆失败:" + arg1);
    }

    public void onProgress(int arg0, String arg1) {
    }

    public void onSuccess() {
        try {
            // Set first, so it stays true even if a later step throws.
            this.manager.loginReady = true;
            KBBApplication.getHxHelper().setHXId(this.userId);
            KBBApplication.getHxHelper().setPassword(this.password);
            KBBApplication.getHxHelper().asyncFetchGroupsFromServer(null);
            HomeActivity.refreshIfVisible();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("emtag", "登陆聊天服务器成功！");
    }
}
