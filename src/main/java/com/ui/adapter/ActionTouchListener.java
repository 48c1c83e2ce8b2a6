/*
 * Touch handler for an ImageGridAdapter cell that reports the touched view's id, its item and its
 * position to the owner's itemClickListener when a finger lifts.
 */
package com.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

class ActionTouchListener implements View.OnTouchListener {
    final com.elraro.entity.KeyValue item;

    final int position;
    final ImageGridAdapter owner;

    ActionTouchListener(ImageGridAdapter owner, com.elraro.entity.KeyValue item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (owner.itemClickListener != null) {
                    owner.itemClickListener.onItemAction(v.getId(), item, position);
                }
                break;
        }
        // Returning true consumes every event, ACTION_DOWN included, so the view's own
        // onTouchEvent, which drives clicks, does not run.
        return true;
    }
}
