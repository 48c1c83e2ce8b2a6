/*
 * After an upload succeeds, this closes the progress helper and shows the busy helper. It then
 * asks the presenter to add the pickup with the stored pickup fields, the intent's userId and
 * schoolId, and the uploaded key.
 */
package com.renvofen.seebaby;

class UploadSuccessRunnable implements Runnable {
    final ChooseUploadCallback outer;

    final String key;

    UploadSuccessRunnable(ChooseUploadCallback outer, String key) {
        this.outer = outer;
        this.key = key;
    }

    public void run() {
        this.outer.activity.fileHelper.dismiss();
        this.outer.activity.helper.show(this.outer.activity);
        this.outer.activity.presenter.addPickup("", this.outer.activity.pickupId,
                this.outer.activity.pickupName, this.outer.activity.getIntent().getStringExtra("userId"),
                this.outer.activity.pickupPhone, this.outer.activity.getIntent().getStringExtra("schoolId"),
                this.key);
    }
}
