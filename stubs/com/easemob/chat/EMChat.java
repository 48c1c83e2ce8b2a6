// Stand-in for the Easemob IM SDK (com.easemob.chat.EMChat): holds the application context of the local IM
// replacement (the running application's, else the one given to init).
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();
    private Context appContext;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    /**
     * This only keeps the application context; the Easemob SDK's init also sets up the SDK itself.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        Context running = runningApplication();
        if (running != null) {
            appContext = running;
        }
        return appContext;
    }

    static Context runningApplication() {
        try {
            return android.app.ActivityThread.currentApplication();
        } catch (Throwable e) {
            return null;
        }
    }
}
