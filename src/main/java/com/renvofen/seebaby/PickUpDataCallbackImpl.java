/*
 * Receives adapter actions for PickUpActivity. Delete and remind are posted to the UI thread as
 * runnables, image clicks open the image dialog directly, and onCancel shows an item list for a
 * name.
 */
package com.renvofen.seebaby;

import com.ui.adapter.ActivityCallback;

class PickUpDataCallbackImpl implements ActivityCallback {
    final PickUpActivity activity;

    PickUpDataCallbackImpl(PickUpActivity activity) {
        this.activity = activity;
    }

    public void onCancel(String name) {
        // A name already in cache is shown at once; otherwise the list is requested, and
        // PickUpResponseRunnable caches a non-empty 1110 reply.
        if (this.activity.cache.containsKey(name)) {
            this.activity.showItemListDialog(this.activity.cache.get(name));
        } else {
            this.activity.helper.show(this.activity);
            this.activity.requester.requestItemList("", name);
        }
    }

    public void delete(String pickupId) {
        this.activity.runOnUiThread(new DeletePickupRunnable(this, pickupId));
    }

    public void onImageClick(String imageUrl, String label, int defaultImage) {
        this.activity.showImageDialog(imageUrl, label, defaultImage);
    }

    public void onRemind(String pickupId) {
        this.activity.runOnUiThread(new PickUpNotifyRunnable(this, pickupId));
    }
}
