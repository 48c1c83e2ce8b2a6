/*
 * Runnable that calls refreshOutboxEntry on LifeRecordActivity each time it runs.
 */
package com.renvofen.seebaby.liferecord;

class RefreshTask implements Runnable {
    final LifeRecordActivity activity;

    RefreshTask(LifeRecordActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
        activity.refreshOutboxEntry();
	}

}
