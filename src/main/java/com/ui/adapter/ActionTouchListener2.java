/*
 * Touch listener for one grid cell: when a touch ends, it passes the touched view's id, the bound
 * item and its position to the adapter's item click listener, if one is set.
 */
package com.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.elraro.entity.KeyValue;

class ActionTouchListener2 implements View.OnTouchListener {
    final KeyValue item;
    final int position;
    final ImageGridAdapter adapter;

    ActionTouchListener2(ImageGridAdapter adapter, KeyValue item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            // Action code 1 is MotionEvent.ACTION_UP, so the callback runs once, when the finger
            // lifts.
            case 1:
                if (this.adapter.itemClickListener != null) {
                    this.adapter.itemClickListener.onItemAction(v.getId(), this.item, this.position);
                }
        }

        // Returning true for every action consumes the whole gesture, so the view's own click
        // handling never sees it.
        return true;
    }
}
