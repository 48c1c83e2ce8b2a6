/*
 * Handler on NewsActivity that turns message 999 into a pull-from-start refresh of the list,
 * skipping it when a refresh is already running so two do not overlap; other messages get the
 * default handling.
 */
package com.renvofen.seebaby;

import android.os.Handler;
import android.os.Message;

import com.widget.pulltorefresh.Mode;

class NewsRefreshHandler extends Handler {

    final NewsActivity activity;

    NewsRefreshHandler(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (999 == msg.what && !activity.listView.isRefreshing()) {
            activity.listView.setCurrentMode(Mode.PULL_FROM_START);
            activity.listView.setRefreshing();
        }
        super.handleMessage(msg);
    }

}
