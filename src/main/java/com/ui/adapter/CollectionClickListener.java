/*
 * Click handler for one collection row: it captures the lesson at bind time and reports it to the
 * adapter's listener on click, doing nothing while no listener is set.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Lesson;

class CollectionClickListener implements View.OnClickListener {
    final CollectionAdapter adapter;
    final Lesson item;

    CollectionClickListener(CollectionAdapter adapter, Lesson item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onItemClick(this.item);
        }

    }
}
