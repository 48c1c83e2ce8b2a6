/*
 * Runnable that shows the fixed modify_Password_success string as a short toast over
 * ModifyPWDActivity, independent of any server response.
 */
package com.renvofen.seebaby;

import android.widget.Toast;

class ModifyPwdSuccessToastRunnable implements Runnable {

    final ModifyPWDActivity activity;

    ModifyPwdSuccessToastRunnable(ModifyPWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.modify_Password_success, Toast.LENGTH_SHORT).show();
    }

}
