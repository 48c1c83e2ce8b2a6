/*
 * Callback contract with twelve card actions. Its one-argument name and keyword methods and its
 * two-argument tab method match the calls that CardClickListener and CardTabClickListener make on
 * PostListAdapter.listener.
 */
package com.ui.adapter;

public interface OnPoiActionListener {
    void onPageChanged(int position, int order);
    void onItemChanged(int position, int count, long id);
    void onItemOpened(long id);
    void onItemSelected(int position, long id);
    void onItemRemoved(long id);
    void onItemDeleted(long id);
    void onShareRequested(int type, String title, int subtype, long id, int order, String name);
    void onTabSelected(int offset, String[] string);
    void onNameClicked(String name);
    void onCountChanged(int type, int count);
    void onLocationPicked(String title, String id, String address, int longitude);
    void onKeywordSearch(String key);
}
