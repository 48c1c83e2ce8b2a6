/*
 * Click handler for the chat toolbar that returns the input area to plain typing mode. It marks
 * the input bar active and hides the more panel, the button container and the expression
 * container.
 */
package com.renvofen.seebaby.chat;

import android.view.View;
import com.renvofen.seebaby.R;

/**
 * 聊天主页面,点击后收起更多面板并恢复输入栏
 */
class ChatToolbarClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatToolbarClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.editLay.setBackgroundResource(R.drawable.input_bar_bg_active);
        activity.morePanel.setVisibility(View.GONE);
        activity.iv_emoticons_normal.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the checked icon's layout space, so the normal icon
        // does not shift.
        activity.iv_emoticons_checked.setVisibility(View.INVISIBLE);
        activity.btnContainer.setVisibility(View.GONE);
        activity.expressionContainer.setVisibility(View.GONE);
    }
}
