/*
 * Holds the title, divider and content views of one schedule row, so WeekTimeAdapter can rebind a
 * recycled row without finding its views again.
 */
package com.renvofen.seebaby;

import android.view.View;
import android.widget.TextView;

class WeekTimeViewHolder
{
    TextView contentView;
    View dividerView;
    final VideoTimeActivity activity;
    TextView titleView;
    
    WeekTimeViewHolder(VideoTimeActivity activity) {
        this.activity = activity;
    }
}
