/*
 * Sets the archives screen's progress helper to a single upload progress value, which is stored
 * when the task is built.
 */
package com.renvofen.seebaby;

class ProgressUpdateTask implements Runnable {
    final ArchivesUploadCallback owner;
    final double value;

    ProgressUpdateTask(ArchivesUploadCallback owner, double value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        this.owner.activity.progressHelper.setProgress(this.value);
    }
}
