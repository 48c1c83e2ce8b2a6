/*
 * Runnable wrapper that calls NewsActivity.refreshUnreadBadge on whatever thread or timer runs it.
 */
package com.renvofen.seebaby;

class NewsDelayedLoadRunnable implements Runnable {

    final NewsActivity activity;

    NewsDelayedLoadRunnable(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshUnreadBadge();
    }

}
