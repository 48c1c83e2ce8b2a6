/*
 * RecyclerView that attaches a DragTouchHelper to itself while it is in a window and detaches it
 * when it leaves.
 */
package com.widget.dragrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 支持拖拽的 RecylerView
 */


public class DragRecyclerView extends RecyclerView {

    private DragTouchHelper dragHelper;
    private OnItemDragListener dragListener;

    public DragRecyclerView(Context context) {
        super(context);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The helper is created once, on first attach, with the listener set at that time. A
        // listener set later is not handed to it, so setOnItemDragListener must be called before
        // the view is first attached.
        if(dragHelper == null){
            dragHelper = new DragTouchHelper();
            dragHelper.setListener(dragListener);
        }
        dragHelper.attachTo(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(dragHelper != null){
            // Passing null detaches the ItemTouchHelper; the helper is kept and reattached on the
            // next attach.
            dragHelper.attachTo((RecyclerView) null);
        }
    }


    public void setOnItemDragListener(OnItemDragListener listener){
        dragListener = listener;
    }
}
