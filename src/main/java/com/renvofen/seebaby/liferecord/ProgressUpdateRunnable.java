/*
 * Pushes one download progress value to the activity's progress dialog on the UI thread, capped at
 * 100, so a reported 120 shows as 100.
 */
package com.renvofen.seebaby.liferecord;

class ProgressUpdateRunnable implements Runnable {

    final int progress;
    final MicroVideoCallback outer;

    ProgressUpdateRunnable(MicroVideoCallback outer, int progress) {
        this.outer = outer;
        this.progress = progress;
    }

    @Override
    public void run() {
        outer.activity.progressDialog.setProgress(progress <= 100 ? progress : 100);
    }
}
