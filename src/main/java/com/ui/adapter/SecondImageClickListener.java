/*
 * Passes the book's full category URL to the adapter's ImageViewer when the photo is tapped, with
 * icon_journal_default as fallback; an empty or null category makes the tap do nothing.
 */
package com.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.elraro.entity.Book;
import com.renvofen.seebaby.R;

class SecondImageClickListener implements View.OnClickListener {
    final MessageAdapter2 adapter;
    final Book entity;

    SecondImageClickListener(MessageAdapter2 adapter, Book entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(entity.getCategory())) {
            adapter.listener.showImage(entity.getCategory(), R.drawable.icon_journal_default);
        }
    }
}
