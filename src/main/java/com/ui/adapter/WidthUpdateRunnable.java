/*
 * Passes divider's width and then imageRow's width to FeedAdapter2.setThumbSize, so the imageRow
 * value is the last one given.
 */
package com.ui.adapter;

class WidthUpdateRunnable implements Runnable {
    final   FeedAdapter2 owner ;
    final   CardHolder holder ;
    WidthUpdateRunnable(FeedAdapter2 adapter,CardHolder holder){
        owner = adapter ;
        this.holder = holder;
    }
    @Override
    public void run() {
        owner.setThumbSize(holder.divider.getWidth());
        owner.setThumbSize(holder.imageRow.getWidth());
    }
}
