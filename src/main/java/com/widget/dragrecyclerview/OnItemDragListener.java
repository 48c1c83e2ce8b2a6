/*
 * Callbacks for a drag: pickup position, each move's positions, then release.
 */
package com.widget.dragrecyclerview;

public interface OnItemDragListener {

    void onDragStart(int pos);

    /**
     * fromPost 是原来的位置，targetPost 是目标位置
     */
    void onItemMoved(int fromPost, int targetPost);

    void onDragEnd();
}
