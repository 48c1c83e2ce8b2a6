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

    public void onError(int arg0, String arg1) {
        EMLog.d("logout", "logout onError code:" + arg0);
    }

    public void onProgress(int arg0, String arg1) {
    }

    public void onSuccess() {
        KBBApplication.getHxHelper().getModel().closeDB();
    }
}
