/*
 * Only a successful logout reaches closeDB. An error is logged with its code and leaves the
 * database open, and progress reports are ignored.
 */
package com.elraro.util;

import com.easemob.EMCallBack;
import com.easemob.util.EMLog;

/**
 * Ends a chat logout that is not followed by a new login: the model database is closed once the
 * logout succeeded.
 */
class LogoutFinishCallback implements EMCallBack {
    final ChatManager manager;

    LogoutFinishCallback(ChatManager chatManager) {
        this.manager = chatManager;
    }

    public void onError(int code, String error) {
        EMLog.d("logout", "logout onError code:" + code);
    }

    public void onProgress(int progress, String status) {
    }

    public void onSuccess() {
        KBBApplication.getHxHelper().getModel().closeDB();
    }
}
