/*
 * Passes the book's full note URL to the adapter's ImageViewer with default_error as fallback;
 * MessageAdapter2 attaches it only when that note is non-empty.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Book;
import com.renvofen.seebaby.R;

class FourthImageClickListener implements View.OnClickListener {
    final MessageAdapter2 adapter;
    final Book entity;

    FourthImageClickListener(MessageAdapter2 adapter, Book entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.showImage(entity.getNote(), R.drawable.default_error);
    }
}
