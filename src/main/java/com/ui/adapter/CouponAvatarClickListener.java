/*
 * Reports a tap on a Record row's avatar to the FeedAdapter3 listener as avatar_image_view with
 * that Record; the listener is read at tap time and may be null.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Record;
import com.renvofen.seebaby.R;

class CouponAvatarClickListener implements View.OnClickListener {
     final FeedAdapter3 adapter;
     final Record record;

     CouponAvatarClickListener(FeedAdapter3 adapter, Record record) {
         this.adapter = adapter;
            this.record = record;
     }

     @Override
     public void onClick(View v) {
          if (adapter.listener != null) {
              adapter.listener.onItemClick(R.id.avatar_image_view, record);
          }
     }
}
