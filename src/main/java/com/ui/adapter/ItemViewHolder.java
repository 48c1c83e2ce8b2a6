/*
 * Caches the views of one list_order row. ItemListAdapter.getView fills it on inflation and stores
 * it as the view's tag; the three button fields share one ItemClickHandler per bind.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表条目视图对象的快捷引用。
 * 
 * 为了实现对象重用，所有视图对象都被暂时存放在这个对象中。
 */
final class ItemViewHolder {
    final ItemListAdapter adapter;
    ImageView image;
    TextView title;
    TextView subtitle;
    TextView detail;
    TextView price;
    TextView extra;
    View editButton;
    View shareButton;
    View deleteButton;
    ImageView status;
    ItemViewHolder(ItemListAdapter adapter) {
        this.adapter = adapter;
    }
}
