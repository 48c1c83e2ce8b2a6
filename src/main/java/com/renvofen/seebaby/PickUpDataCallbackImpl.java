package com.renvofen.seebaby;

import com.ui.adapter.ActivityCallback;

import java.util.ArrayList;

class PickUpDataCallbackImpl implements ActivityCallback {
    final PickUpActivity activity;

    PickUpDataCallbackImpl(PickUpActivity paramPickUpActivity) {
        this.activity = paramPickUpActivity;
    }

    /**
     * Item lists cached by response 1110 open at once. Otherwise the progress indicator is shown
     * and the list is requested.
     */
    public void onCancel(String paramString) {
        if (this.activity.cache.containsKey(paramString)) {
            this.activity.showItemListDialog((ArrayList) this.activity.cache.get(paramString));
        } else {
            this.activity.helper.show(this.activity);
            this.activity.requester.requestItemList("", paramString);
        }
    }

    public void delete(String paramString) {
        // Posted to the UI thread so the activity is changed on the main thread whichever thread
        // calls back.
        this.activity.runOnUiThread(new DeletePickupRunnable(this, paramString));
    }

    public void onImageClick(String paramString1, String paramString2, int paramInt) {
        this.activity.showImageDialog(paramString1, paramString2, paramInt);
    }

    public void onRemind(String paramString) {
        this.activity.runOnUiThread(new PickUpNotifyRunnable(this, paramString));
    }
}
