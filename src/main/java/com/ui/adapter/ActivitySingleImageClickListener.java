/*
 * Reports a tap on a Schedule row's lone full-width photo as image1_view, the same id the
 * two-photo case sends, with that Schedule; the tap is ignored without a listener.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Schedule;
import com.renvofen.seebaby.R;

class ActivitySingleImageClickListener implements View.OnClickListener {
      final FeedAdapter3 adapter;
      final Schedule schedule;

      ActivitySingleImageClickListener(FeedAdapter3 adapter, Schedule schedule) {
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
