/*
 * Runnable that ends PickUpActivity's list refresh and shows the success string as a short toast.
 */
package com.renvofen.seebaby;

import android.widget.Toast;

class PickUpRefreshCompleteRunnable implements Runnable {

    final PickUpActivity activity;

    PickUpRefreshCompleteRunnable(PickUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.onRefreshComplete();
        Toast.makeText(activity,
                R.string.success, Toast.LENGTH_SHORT).show();
    }

}
