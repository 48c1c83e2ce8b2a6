/*
 * Forwards a tap on a Schedule row's avatar to the FeedAdapter3's listener as avatar_image_view
 * with that Schedule; the listener is read at tap time, and a null listener ignores the tap.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Schedule;
import com.renvofen.seebaby.R;

class ActivityAvatarClickListener implements View.OnClickListener {
      final FeedAdapter3 adapter;
      final Schedule schedule;

      ActivityAvatarClickListener(FeedAdapter3 adapter, Schedule schedule) {
          this.adapter = adapter;
          this.schedule = schedule;
      }

      @Override
      public void onClick(View v) {
           if (adapter.listener != null) {
               adapter.listener.onItemClick(R.id.avatar_image_view, schedule);
           }
      }
}
