// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager). initialize() gives this installation a client id
// (32 hex digits, made once and kept in the "getui_local" preferences) and hands it to the app's receiver
// the way the real SDK does: a broadcast "com.igexin.sdk.action.seebaby" to the app's own package with the
// extras action=10002 and clientid=<id>. With no push server, no payload (action 10001) ever arrives.
// sendFeedbackMessage records the receipt of a delivered message and reports whether it could.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class PushManager {
    public static final String ACTION = "com.igexin.sdk.action.seebaby";
    public static final int GET_CLIENTID = 10002;

    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("getui_local", Context.MODE_PRIVATE);
        clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).commit();
        }
        Bundle extras = new Bundle();
        extras.putInt("action", GET_CLIENTID);
        extras.putString("clientid", clientId);
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }

    /** The client id, or null before initialize. */
    public String getClientid(Context ctx) {
        return clientId;
    }

    /** Records that the message of the task was handled (actionId 90001..90999); false for a bad receipt. */
    public boolean sendFeedbackMessage(Context ctx, String taskId, String messageId, int actionId) {
        if (context == null || taskId == null || messageId == null || actionId < 90001 || actionId > 90999) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("getui_local", Context.MODE_PRIVATE);
        // The receipt is only kept in local preferences here, while the real Getui SDK reports it
        // to the Getui server.
        prefs.edit().putInt("feedback/" + taskId + "/" + messageId, actionId).commit();
        return true;
    }
}
