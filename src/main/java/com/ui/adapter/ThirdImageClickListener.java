/*
 * Passes the book's full edition URL to the adapter's ImageViewer when the left icon is tapped,
 * with default_error as fallback; an empty or null edition makes the tap do nothing.
 */
package com.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.elraro.entity.Book;
import com.renvofen.seebaby.R;

class ThirdImageClickListener implements View.OnClickListener {
    final MessageAdapter2 adapter;
    final Book entity;

    ThirdImageClickListener(MessageAdapter2 adapter, Book entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(entity.getEdition())) {
            adapter.listener.showImage(entity.getEdition(), R.drawable.default_error);
        }
    }
}
