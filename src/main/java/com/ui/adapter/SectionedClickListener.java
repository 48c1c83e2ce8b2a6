/*
 * Passes the ConversationOption bound to a row to the adapter's SectionedListener when the row's
 * label is clicked; with no listener set the click is ignored.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.ConversationOption;

class SectionedClickListener implements View.OnClickListener {

    final SectionedAdapter adapter;
    final ConversationOption entity;

    SectionedClickListener(SectionedAdapter adapter, ConversationOption entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onClick(this.entity);
        }
    }

}
