/*
 * On a successful logout it closes the local database and logs in again with the manager's pending
 * credentials; a failed logout is only logged, and no re-login follows.
 */
package com.elraro.util;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

class LogoutCallback implements EMCallBack {
    final ChatManager manager;

    LogoutCallback(ChatManager chatManager) {
        this.manager = chatManager;
    }

    public void onError(int code, String error) {
        EMLog.d("logout", "logout onError code:" + code);
    }

    public void onProgress(int progress, String status) {
    }

    public void onSuccess() {
        KBBApplication.getHxHelper().getModel().closeDB();
        // The pending fields are read now, not when the logout began.
        this.manager.login(this.manager.pendingUser, this.manager.pendingPassword);
    }
}
