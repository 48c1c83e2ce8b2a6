package com.widget.dragrecyclerview;

/**
 * Must be implemented by the adapter of any list using DragCallback, which casts to it.
 */
public interface DraggableAdapter {

    /**
     * If you want to move a child from one position to another.
     * fromPos 开始的位置，targetPos 拖拽到目标位置
     */
    void onItemMove(int fromPos, int targetPos);

    /**
     * 告诉ItemTouchHelper，这个条目能不能动
     */
    boolean canDrag(int position);

}
