/*
 * Loads older chat messages from the local database when a pull-to-refresh fires. It reads and
 * updates ChatActivity state reached through the RefreshLayoutListener and ends by turning the
 * refresh spinner off.
 */
package com.renvofen.seebaby.chat;

import android.widget.Toast;

import com.easemob.chat.EMMessage;

import java.util.List;
import com.renvofen.seebaby.R;

/**
 * 聊天主页面,加载更多消息线程
 */
class LoadMoreRunnable implements Runnable {
    final RefreshLayoutListener refreshListener;

    LoadMoreRunnable(RefreshLayoutListener listener) {
        refreshListener = listener;
    }

    @Override
    public void run() {
        // Loading goes ahead only when the list is at its very top, hasSentFlag is false and
        // autoScroll is still true. Otherwise the load-failed toast shows and the spinner stops.
        if (refreshListener.activity.messageListView.getFirstVisiblePosition() != 0 || refreshListener.activity.hasSentFlag || !refreshListener
                .activity.autoScroll) {
            Toast.makeText(refreshListener.activity, refreshListener.activity.getResources().getString(R.string.load_more_failed), Toast.LENGTH_SHORT).show();
            refreshListener.activity.refreshLayout.setRefreshing(false);
            return;
        }

        List<EMMessage> messages;
        try {
            // 获取更多messges，调用此方法的时候从db获取的messages
            if (refreshListener.activity.chatType == 1) {
                messages = refreshListener.activity.conversation.loadMoreMsgFromDB(refreshListener
                        .activity.adapter.getItem(0).getMsgId(), 20);
            } else {
                messages = refreshListener.activity.conversation.loadMoreGroupMsgFromDB(refreshListener
                        .activity.adapter.getItem(0).getMsgId(), 20);
            }
        } catch (Exception e) {
            // A failure here stops the spinner without a toast and leaves autoScroll unchanged.
            refreshListener.activity.refreshLayout.setRefreshing(false);
            return;
        }

        refreshListener.activity.handleOfflineCommands(messages);
        if (messages.size() > 0) {
            refreshListener.activity.adapter.notifyDataSetChanged();
            refreshListener.activity.adapter.refreshSeekTo(messages.size() - 1);
            // A short page ends the history. For example, 12 returned messages seek to position 11
            // and set autoScroll false, so the next pull takes the early failure branch.
            if (messages.size() != 20) {
                refreshListener.activity.autoScroll = false;
            }
        } else {
            refreshListener.activity.autoScroll = false;
            Toast.makeText(refreshListener.activity, refreshListener.activity.getResources().getString(R.string.load_more_failed), Toast.LENGTH_SHORT).show();
        }
        // Cleared after each finished load, so a later pull is not blocked by an earlier send.
        refreshListener.activity.hasSentFlag = false;
        refreshListener.activity.refreshLayout.setRefreshing(false);
    }
}
