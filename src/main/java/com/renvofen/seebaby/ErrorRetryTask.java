/*
 * Runs on the upload error path. It always hides the file progress helper first, then either
 * fetches a new upload token or shows the invalid-token message.
 */
package com.renvofen.seebaby;

class ErrorRetryTask implements Runnable {
    final PresenceUploadCallback owner;
    final int code;

    ErrorRetryTask(PresenceUploadCallback owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        this.owner.activity.fileHelper.dismiss();
        // on 401 request a fresh upload token instead of showing an error
        if(401 == this.code) {
           this.owner.activity.helper.show(this.owner.activity);
           this.owner.activity.presenter.requestUploadToken();
        }
        else {
           this.owner.activity.showMessage(R.string.upload_token_invalid);
        }
    }
}
