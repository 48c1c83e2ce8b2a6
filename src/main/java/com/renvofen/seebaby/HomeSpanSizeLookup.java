/*
 * Tells a GridLayoutManager how many spans each HomeActivity grid item takes, based on the item's
 * view type in gridAdapter.
 */
package com.renvofen.seebaby;

import android.support.v7.widget.GridLayoutManager;

// Referenced classes of package com.renvofen.seebaby:
//            HomeActivity

class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{

    final HomeActivity activity;

    HomeSpanSizeLookup(HomeActivity homeactivity)
    {
        super();
        activity = homeactivity;
    }

    public int getSpanSize(int position)
    {
        // View type 1 takes 3 spans and every other type takes 1.
        if (1 == activity.gridAdapter.getItemViewType(position))
        {
            return 3;
        } else
        {
            return 1;
        }
    }
}
