/*
 * Passes menuButton's width and then divider's width to PostListAdapter.setImageSize, so the
 * divider value is the last one given.
 */
package com.ui.adapter;

class CardWidthUpdateRunnable implements Runnable {
    final PostListAdapter owner;
    final CardViewHolder holder;

    CardWidthUpdateRunnable(PostListAdapter adapter, CardViewHolder holder) {
        owner = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // getWidth returns 0 until the views have been laid out.
        owner.setImageSize(holder.menuButton.getWidth());
        owner.setImageSize(holder.divider.getWidth());
    }
}
