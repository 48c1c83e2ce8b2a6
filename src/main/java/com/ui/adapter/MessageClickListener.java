/*
 * One click handler shared by a message row's reply, share and delete buttons. It chooses the
 * listener method from the clicked view's id and passes it the row's item.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.OrderInfo;
import com.renvofen.seebaby.R;

class MessageClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final OrderInfo item;

    MessageClickListener(MessageListAdapter adapter, OrderInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, every button click is ignored.
        if (this.adapter.listener != null) {
            switch(view.getId()) {
                case R.id.message_item_delete:
                    this.adapter.listener.delete(this.item);
                    break;
                // The reply button maps to onOpen.
                case R.id.message_item_reply:
                    this.adapter.listener.onOpen(this.item);
                    break;
                case R.id.message_item_share:
                    this.adapter.listener.onShare(this.item);
            }
        }

    }
}
