/*
 * Applies presenter responses for the three request codes of password retrieval, which move the
 * screen to step 1, then step 2, and finally to login. Every branch dismisses the loading helper
 * first and acts only on resultCode "-30000". Category "10000" advances the flow, while another
 * category with a subtitle shows it as a toast. Any exception ends the run silently.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.TextValue;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

class RetrievePwdResponseTask implements Runnable {
    final RetrievePWDActivity activity;
    final int requestCode;
    final String resultCode;
    final Object response;

    RetrievePwdResponseTask(RetrievePWDActivity activity, int requestCode, String resultCode, Object response) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if(0x408 == this.requestCode) {
                this.activity.loadingHelper.dismiss();
                if("-30000".equals(this.resultCode)) {
                    TextValue codeResult = (TextValue)this.response;
                    if("10000".equals(codeResult.getCategory())) {
                        // The transaction index is kept both on the activity and in preferences
                        // under "sTransactionindex".
                        this.activity.transactionIndex = codeResult.getTransactionIndex();
                        new PrefsHelper(null).putString("sTransactionindex", this.activity.transactionIndex);
                        // The countdown starts at 60. Each CountdownTask tick lowers secondsLeft
                        // by one and calls startCountdown with the new value.
                        this.activity.secondsLeft = 60;
                        this.activity.startCountdown(this.activity.secondsLeft);
                        // The step is switched only if the flipper is not already showing child 1,
                        // so a repeat request on that step leaves the view as it is.
                        if(this.activity.stepFlipper.getDisplayedChild() != 1) {
                            this.activity.showStep(1);
                        }
                    }
                    else if(!TextUtils.isEmpty(codeResult.getSubtitle())) {
                        // On failure, startCountdown is called with zero as the remaining seconds.
                        this.activity.startCountdown(0);
                        Toast.makeText(this.activity, codeResult.getSubtitle(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            else if(0x409 == this.requestCode) {
                this.activity.loadingHelper.dismiss();
                if("-30000".equals(this.resultCode)) {
                    BaseEntity verifyResult = (BaseEntity)this.response;
                    if("10000".equals(verifyResult.getCategory())) {
                        // Success stops the countdown before moving to step 2.
                        this.activity.stopCountdown();
                        this.activity.showStep(2);
                    }
                    else if(!TextUtils.isEmpty(verifyResult.getSubtitle())) {
                        Toast.makeText(this.activity, verifyResult.getSubtitle(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            else if(0x40a == this.requestCode) {
                this.activity.loadingHelper.dismiss();
                if("-30000".equals(this.resultCode)) {
                    BaseEntity resetResult = (BaseEntity)this.response;
                    if("10000".equals(resetResult.getCategory())) {
                        Intent finishIntent = new Intent();
                        // The finish broadcast goes out before LoginActivity starts. The login
                        // screen gets the phone number and new password as extras, with
                        // RetrievePwd set to true.
                        finishIntent.setAction("activity.finish.receiver");
                        this.activity.sendBroadcast(finishIntent);
                        KBBApplication.getInstance().setAppVisible(false);
                        Intent loginIntent = new Intent(this.activity, LoginActivity.class);
                        loginIntent.putExtra("RetrievePwd", true);
                        loginIntent.putExtra("username", this.activity.phoneNumber);
                        loginIntent.putExtra("password", this.activity.newPassword);
                        this.activity.startActivity(loginIntent);
                        return;
                    }
                    else if(!TextUtils.isEmpty(resetResult.getSubtitle())) {
                        Toast.makeText(this.activity, resetResult.getSubtitle(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                return;
            }
        }
        catch(Exception e) {
        }
    }
}
