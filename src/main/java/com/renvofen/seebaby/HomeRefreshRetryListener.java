/*
 * Does the same as HomeRefreshListener: each swipe-to-refresh on the layout it is attached to
 * calls HomeActivity.loadSchoolData() and does nothing else.
 */
package com.renvofen.seebaby;

import android.support.v4.widget.SwipeRefreshLayout;

// Referenced classes of package com.renvofen.seebaby:
//            HomeActivity

class HomeRefreshRetryListener
    implements SwipeRefreshLayout.OnRefreshListener
{

    final HomeActivity activity;

    HomeRefreshRetryListener(HomeActivity homeactivity)
    {
        super();
        activity = homeactivity;
    }

    public void onRefresh()
    {
        activity.loadSchoolData();
    }
}
