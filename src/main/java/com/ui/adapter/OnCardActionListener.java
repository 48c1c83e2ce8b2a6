/*
 * Callback contract with twelve card actions, shaped like the calls that ItemClickListener3,
 * RecordLongClickListener and TabClickListener make on FeedAdapter2.callback.
 */
package com.ui.adapter;

public interface OnCardActionListener {
    void onNameClicked(String names,int index);
    void onPageChanged(int postion, int order);
    void onItemOpened(long id);
    void onItemSelected(int position, long order);
    void onItemChanged(int position,int count, long timestamp);
    void onItemRemoved(long id);
    void onItemDeleted(long id);
    void onKeywordSearch(String key,int type);
    void onTabSelected(int offset,String[] photos,int position);
    void onShareRequested(int anchorBottom, String uid, int position ,long id,int key, String ownerId);
    void onCountChanged(int id, int count);
    /**
     * ItemClickListener3 passes the item's count as this final int.
     */
    void onLocationPicked(String title, String id, String content, int longitude);
}
