package com.ui.adapter;

/**
 * Defines the interface for the click listener
 */
public interface OnItemClickListener {
    /**
     * id is the tapped view's resource id, and object is the entry shown in that row.
     */
    void onItemClick(int id, Object object);
}
