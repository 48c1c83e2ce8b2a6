/*
 * Shows the subtitle of a password-change response as a short toast over ModifyPWDActivity; being
 * a Runnable, it can be posted to the UI thread.
 */
package com.renvofen.seebaby;

import android.widget.Toast;

import com.elraro.entity.dto.BaseEntity;

class ModifyPwdMessageToastRunnable implements Runnable {

    final ModifyPWDActivity activity;
    final BaseEntity response;

    ModifyPwdMessageToastRunnable(ModifyPWDActivity activity, BaseEntity response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        Toast.makeText(activity, this.response.getSubtitle(), Toast.LENGTH_SHORT).show();
    }

}
