/*
 * Reports a tap on a Record row's main photo, which is loaded from the record's createdAt value,
 * as image1_view with that Record; nothing happens if the adapter has no listener.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Record;
import com.renvofen.seebaby.R;

class CouponImageClickListener implements View.OnClickListener {
           final FeedAdapter3 adapter;
           final Record record;

           CouponImageClickListener(FeedAdapter3 adapter, Record record) {
               this.adapter = adapter;
                   this.record = record;
           }

           @Override
           public void onClick(View v) {
                if (adapter.listener != null) {
                    adapter.listener.onItemClick(R.id.image1_view, record);
                }
           }
        }
