/*
 * Ends the news list's pull-to-refresh and shows the success string as a short toast; any
 * exception is logged and dropped.
 */
package com.renvofen.seebaby;

import android.widget.Toast;

class NewsRefreshCompleteRunnable implements Runnable {

    final NewsActivity activity;

    NewsRefreshCompleteRunnable(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.listView.onRefreshComplete();
            Toast.makeText(activity, R.string.success, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
