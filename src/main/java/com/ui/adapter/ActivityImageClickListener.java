/*
 * Reports a tap on the first of two Schedule photos to the adapter's current listener as
 * image1_view with that Schedule, and does nothing while no listener is set.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Schedule;
import com.renvofen.seebaby.R;

class ActivityImageClickListener implements View.OnClickListener {
   final FeedAdapter3 adapter;
   final Schedule schedule;

   ActivityImageClickListener(FeedAdapter3 adapter, Schedule schedule) {
       this.adapter = adapter;
       this.schedule = schedule;
   }

   @Override
   public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(R.id.image1_view, schedule);
        }
   }
}
