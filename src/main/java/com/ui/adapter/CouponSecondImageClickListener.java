/*
 * Reports a tap on the image in a priority-2 Record row's second container as second_image with
 * that Record; it is skipped while the adapter has no listener.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Record;
import com.renvofen.seebaby.R;

class CouponSecondImageClickListener implements View.OnClickListener {
    final FeedAdapter3 adapter;
    final Record record;

    CouponSecondImageClickListener(FeedAdapter3 adapter, Record record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(R.id.second_image, record);
        }
    }
}
