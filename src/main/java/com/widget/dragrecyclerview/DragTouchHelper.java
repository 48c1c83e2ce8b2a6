package com.widget.dragrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragTouchHelper {

    // drag directions 51: up | down | start | end
    private ItemTouchHelper touchHelper =  new ItemTouchHelper(new DragCallback(this, 51, 0));
    /**
     * Package-private so DragCallback can read it. It may be null.
     */
    OnItemDragListener listener;

    /**
     * Attaches the drag helper to the given RecyclerView.
     *
     * @param recyclerView the list to attach to
     */
    public DragTouchHelper attachTo(RecyclerView recyclerView) {
        // Returns this so calls can be chained. DragRecyclerView passes null on detach.
        touchHelper.attachToRecyclerView(recyclerView);
        return this;
    }


    public void setListener(OnItemDragListener listener) {
        this.listener = listener;
    }

}
