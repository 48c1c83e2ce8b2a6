/*
 * Touch handler for the chat message area that hides the soft keyboard and collapses the more
 * panel and expression containers, restoring the normal emoticon icon.
 */
package com.renvofen.seebaby.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * 聊天主页面,聊天区域点击监听器
 */
class ChatTouchListener implements View.OnTouchListener {

    final ChatActivity activity;

    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideKeyboard();
        activity.morePanel.setVisibility(View.GONE);
        activity.iv_emoticons_normal.setVisibility(View.VISIBLE);
        activity.iv_emoticons_checked.setVisibility(View.INVISIBLE);
        activity.btnContainer.setVisibility(View.GONE);
        activity.expressionContainer.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the touched view still receives and
        // handles the event itself.
        return false;
    }
}
