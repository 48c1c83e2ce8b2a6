/*
 * Handles the login response, request 1058, on LoginActivity. For resultCode "-30000" the
 * MessageInfo category decides the path. "10000" saves the session, account and encoded password
 * in preferences and opens HomeActivity, "10001" and "10002" pass control to CheckActivity, and
 * any other category shows its subtitle. Other result codes lead to fixed error toasts, a subtitle
 * toast or an emergency dialog, and unlisted codes produce nothing.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.MessageInfo;
import com.elraro.util.FileUtils;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

class LoginResponseTask
        implements Runnable {
    final LoginActivity activity;
    final int requestCode;
    final String resultCode;
    final Object response;

    LoginResponseTask(LoginActivity activity, int requestCode, String resultCode, Object response) {
        super();
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }

    public void run() {
        // The body runs once; exceptions are printed, and the break ends the loop.
        while (true) {
            try {
                if (requestCode == 1058) {
                    // loadingDialog is dismissed before any branch, so it closes for every result.
                    activity.loadingDialog.dismiss();
                    if ("-30000".equals(resultCode)) {
                        MessageInfo message = (MessageInfo) response;
                        if ("10000".equals(message.getCategory())) {
                            // The session from getMessage() is set on the application and saved as
                            // "Ssession" with the account, and the password is stored only after
                            // FileUtils.encode.
                            KBBApplication.getInstance().setSession(message.getMessage());
                            PrefsHelper prefshelper = new PrefsHelper(activity);
                            prefshelper.putString("Ssession", message.getMessage());
                            prefshelper.putString("Saccount", activity.account);
                            prefshelper.putString("Spassword", FileUtils.encode(activity.password));
                            KBBApplication.getInstance().setAppVisible(true);
                            Intent intent = new Intent(activity, HomeActivity.class);
                            // setAppVisible(true) runs before HomeActivity starts, and finish()
                            // closes the login screen.
                            activity.startActivity(intent);
                            activity.finish();
                        } else if ("10001".equals(message.getCategory())) {
                            // These two categories set only the application session, not the
                            // prefs, and differ only in the fifth argument to CheckActivity.start:
                            // true for "10001" and false for "10002".
                            KBBApplication.getInstance().setSession(message.getMessage());
                            CheckActivity.start(activity, message.getMessage(), activity.account, activity.password, true, false);
                        } else if ("10002".equals(message.getCategory())) {
                            KBBApplication.getInstance().setSession(message.getMessage());
                            CheckActivity.start(activity, message.getMessage(), activity.account, activity.password, false, false);
                        } else {
                            Log.d("home", "Message:" + message.getSubtitle());
                            if (!TextUtils.isEmpty(message.getSubtitle()))
                                Toast.makeText(activity, message.getSubtitle(), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        if ("-30001".equals(resultCode)) {
                            Toast.makeText(activity, R.string.login_connect_failed, Toast.LENGTH_SHORT).show();
                        } else if ("-30002".equals(resultCode)) {
                            Toast.makeText(activity, R.string.login_data_error, Toast.LENGTH_SHORT).show();
                        } else if ("-30004".equals(resultCode) || "-30003".equals(resultCode) || "-30005".equals(resultCode)) {
                            // These three codes carry a BaseEntity whose subtitle is shown
                            // directly.
                            BaseEntity baseEntity = (BaseEntity) response;
                            Toast.makeText(activity, baseEntity.getSubtitle(), Toast.LENGTH_SHORT).show();
                        } else if ("-30006".equals(resultCode)) {
                            Toast.makeText(activity, R.string.login_invite_expired, Toast.LENGTH_SHORT).show();
                        } else if ("-30014".equals(resultCode)){
                            BaseEntity baseEntity = (BaseEntity)response;
                            // For -30014 the subtitle goes to showDlgEmergency instead of a toast.
                            activity.showDlgEmergency(baseEntity.getSubtitle());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }
}
