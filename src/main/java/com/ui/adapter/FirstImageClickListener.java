/*
 * Passes the book's full cover URL to the adapter's ImageViewer when the avatar is tapped, with
 * icon_avatar_default as fallback; an empty or null cover URL makes the tap do nothing.
 */
package com.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.elraro.entity.Book;
import com.renvofen.seebaby.R;

class FirstImageClickListener implements View.OnClickListener {
    final MessageAdapter2 adapter;
    final Book entity;

    FirstImageClickListener(MessageAdapter2 adapter, Book entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(entity.getCoverUrl())) {
            adapter.listener.showImage(entity.getCoverUrl(), R.drawable.icon_avatar_default);
        }
    }
}
