/*
 * Shared click handler for the three buttons of one ItemListAdapter row; it carries that row's
 * OrderInfo.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.R;
import com.elraro.entity.OrderInfo;

final class ItemClickHandler implements View.OnClickListener {
    final ItemListAdapter adapter;
    final OrderInfo item;
    ItemClickHandler(ItemListAdapter adapter, OrderInfo item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            // Routes by view id: resale_button goes to onPrimaryAction, share_button to delete,
            // and remove_button to onSecondaryAction. Any other id does nothing, and so does every
            // tap when no listener is set.
            switch (view.getId()) {
            case R.id.resale_button:
                adapter.listener.onPrimaryAction(item);
                break;
            case R.id.share_button:
            	adapter.listener.delete(item);
            	break;
            case R.id.remove_button:
                adapter.listener.onSecondaryAction(item);
                break;
            default:
                break;
            }
        }
    }
}
