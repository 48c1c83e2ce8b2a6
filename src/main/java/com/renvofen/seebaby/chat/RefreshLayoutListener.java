/*
 * Pull-to-refresh listener for the chat list that defers the history load by one second.
 */
package com.renvofen.seebaby.chat;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 聊天主页面,下拉刷新控件刷新监听
 */
class RefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener {

    final ChatActivity activity;

    RefreshLayoutListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The Handler binds to the calling thread's looper, so LoadMoreRunnable runs on that same
        // thread.
        Handler handler = new Handler();
        handler.postDelayed(new LoadMoreRunnable(this), 1000);
    }
}
