/*
 * Handles the check screen's two server replies. Request 1030, whose success toasts
 * verify_code_sent, stops the loader and zeroes the countdown. On success it stores the returned
 * account in preferences and restarts the countdown at 60. Request 1031, on success, saves the
 * session, account and encoded password taken from the launching intent, broadcasts the finish
 * action and opens HomeActivity. Failures toast the server subtitle when present, and exceptions
 * are only logged.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.TextValue;
import com.elraro.util.FileUtils;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

class CheckResponseTask implements Runnable {
    final CheckActivity activity;
    final int requestCode;
    final String resultCode;
    final Object data;

    CheckResponseTask(CheckActivity activity, int requestCode, String resultCode, Object data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            if (1030 == requestCode) {
                activity.loadingHelper.dismiss();
                // Zeroing first means a failed or unexpected reply leaves the countdown at 0; only
                // the success path overwrites it.
                activity.updateCountdown(0);
                if ("-30000".equals(resultCode)) {
                    TextValue dto = (TextValue) data;
                    if ("10000".equals(dto.getCategory())) {
                        // The account from the reply replaces the current one even when it is
                        // empty; only a non-empty value is persisted.
                        activity.account = dto.getValue();
                        if (!TextUtils.isEmpty(activity.account)) {
                            // Stored under the key read back below, so a later failed reply can
                            // still recover this account.
                            new PrefsHelper(null).putString("ztjy_g_cek_idx", activity.account);
                        }
                        // Assigns and passes 60 in one step, so the counter that
                        // CheckCountdownTask decrements restarts from 60.
                        activity.updateCountdown(activity.countdown = 60);
                        Toast.makeText(activity,
                                R.string.verify_code_sent,
                                Toast.LENGTH_SHORT).show();
                        // Returning skips the preference fallback below, since the account has
                        // just been set.
                        return;
                    }else {
                        if (!TextUtils.isEmpty(dto.getSubtitle())) {
                            Toast.makeText(activity, dto.getSubtitle(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Reached on every non-success 1030 reply: if no account is held, the value saved
                // by an earlier successful reply is restored.
                if (TextUtils.isEmpty(activity.account)) {
                    activity.account = new PrefsHelper(null).getString("ztjy_g_cek_idx");
                }
            } else if (1031 == requestCode) {
                activity.loadingHelper.dismiss();
                if ("-30000".equals(resultCode)) {
                    BaseEntity dto = (BaseEntity) data;
                    if ("10000".equals(dto.getCategory())) {
                        // These values come from the intent that started the check screen, not
                        // from this reply.
                        String session = activity.getIntent().getStringExtra("Session");
                        String account = activity.getIntent().getStringExtra("Account");
                        String password = activity.getIntent().getStringExtra("Password");

                        PrefsHelper preferences = new PrefsHelper(activity);
                        preferences.putString("Ssession", session);
                        preferences.putString("Saccount", account);
                        // Only the password goes through FileUtils.encode; session and account are
                        // stored as received.
                        preferences.putString("Spassword",
                                FileUtils.encode(password));
                        // Screens listening through ActivityFinishReceiver get the finish action
                        // before HomeActivity is started.
                        activity.sendBroadcast(new Intent("activity.finish.receiver"));
                        KBBApplication.getInstance().setAppVisible(false);
                        Intent intent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(dto.getSubtitle())) {
                            Toast.makeText(activity, dto.getSubtitle(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
