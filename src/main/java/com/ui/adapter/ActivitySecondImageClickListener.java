/*
 * Reports a tap on the second of two Schedule photos to the adapter's current listener as
 * image2_view with that Schedule, and does nothing while no listener is set.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Schedule;
import com.renvofen.seebaby.R;

class ActivitySecondImageClickListener implements View.OnClickListener {
    final FeedAdapter3 adapter;
    final Schedule schedule;

    ActivitySecondImageClickListener(FeedAdapter3 adapter, Schedule schedule) {
        this.adapter = adapter;
        this.schedule = schedule;
    }

    @Override
    public void onClick(View v) {
         if (adapter.listener != null) {
             adapter.listener.onItemClick(R.id.image2_view, schedule);
         }
    }
}
