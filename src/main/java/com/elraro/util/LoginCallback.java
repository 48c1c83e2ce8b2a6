/*
 * Handles the result of a chat-server login. On success it marks the manager as logged in, stores
 * the credentials in the helper, starts an asynchronous group fetch and refreshes the home screen
 * if it is visible. On failure it only logs the error.
 */
package com.elraro.util;

import android.util.Log;

import com.easemob.EMCallBack;
import com.renvofen.seebaby.HomeActivity;

class LoginCallback implements EMCallBack {
    final ChatManager manager;
    final String password;
    final String userId;

    LoginCallback(ChatManager chatManager, String userId, String password) {
        this.manager = chatManager;
        this.userId = userId;
        this.password = password;
    }

    /**
     * loginReady is left untouched on failure.
     */
    public void onError(int code, String error) {
        Log.d("emtag", "登陆失败:" + error);
    }

    public void onProgress(int progress, String status) {
    }

    public void onSuccess() {
        try {
            // The flag is set first, so it stays true even if a later step throws and is caught
            // below.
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
