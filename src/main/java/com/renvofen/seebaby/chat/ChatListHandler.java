/*
 * Applies conversation-list updates on the thread this handler's looper runs on, switching on
 * msg.what. Code 0 carries a full list of ConversationItem, and the first time it arrives it also
 * builds the empty view, header, footer divider and adapter. Code 1 carries ChatSession updates,
 * code 2 only redraws, and codes 3 and 4 start a pull-to-refresh, with 4 showing a toast first.
 * Codes 1 and 2 are ignored until code 0 has created the adapter.
 */
package com.renvofen.seebaby.chat;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.entity.ChatSession;
import com.elraro.entity.ConversationItem;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ToastUtils;
import com.ui.adapter.ConversationAdapter;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

class ChatListHandler extends Handler {

    final ConversationListFragment fragment;

    ChatListHandler(ConversationListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.what == 0) {
                // The adapter doubles as the "already set up" flag, so the views are built only
                // once. A second pass would add another header and footer. The header and footer
                // are added before setAdapter, which older ListView versions require.
                if (this.fragment.adapter == null) {
                    View empty = this.fragment.getView().findViewById(R.id.empty);
                    TextView emptyText = (TextView) empty.findViewById(R.id.emptyText);
                    emptyText.setText(R.string.empty_conversation);
                    this.fragment.listView.setEmptyView(empty);

                    LayoutInflater inflater = this.fragment.getActivity().getLayoutInflater();
                    View header = inflater.inflate(R.layout.conversation_list_header, null);
                    ((ListView) this.fragment.listView.getRefreshableView()).addHeaderView(header);

                    View divider = PhotoUtils.createDividerView(this.fragment.getActivity());
                    ((ListView) this.fragment.listView.getRefreshableView()).addFooterView(divider);

                    this.fragment.adapter = new ConversationAdapter(this.fragment.getActivity(), R.layout.conversation_item);
                    this.fragment.listView.setAdapter(ChatListHandler.this.fragment.adapter);
                }
                // The cast relies on every sender of code 0 putting an ArrayList<ConversationItem>
                // in obj. Any other type throws ClassCastException, which the catch below only
                // logs.
                this.fragment.adapter.setConversations((ArrayList<ConversationItem>) msg.obj);
                this.fragment.listView.onRefreshComplete();
            } else if (1 == msg.what) {
                if (this.fragment.adapter != null) {
                    this.fragment.adapter.applyUpdates((ArrayList<ChatSession>) msg.obj);
                    this.fragment.adapter.notifyDataSetChanged();
                }
            } else if (2 == msg.what) {
                if (this.fragment.adapter != null) {
                    this.fragment.adapter.notifyDataSetChanged();
                }
            } else if (3 == msg.what) {
                // Removing pending code-3 messages collapses a burst of refresh requests into this
                // single refresh.
                this.fragment.handler.removeMessages(3);
                if (this.fragment.listView != null) {
                    this.fragment.listView.setRefreshing();
                }
            } else if (4 == msg.what) {
                ToastUtils.showToast(ChatListHandler.this.fragment.getActivity(), msg.arg1);
                if (this.fragment.listView != null) {
                    this.fragment.listView.setRefreshing();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.handleMessage(msg);
    }
}
