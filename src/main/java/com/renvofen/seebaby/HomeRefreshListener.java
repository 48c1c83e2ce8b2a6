/*
 * When the user pulls the SwipeRefreshLayout this listener is attached to, it reloads the home
 * screen's school data through HomeActivity.loadSchoolData().
 */
package com.renvofen.seebaby;

import android.support.v4.widget.SwipeRefreshLayout;

// Referenced classes of package com.renvofen.seebaby:
//            HomeActivity

class HomeRefreshListener
    implements SwipeRefreshLayout.OnRefreshListener
{

    final HomeActivity activity;

    HomeRefreshListener(HomeActivity homeactivity)
    {
        super();
        activity = homeactivity;
    }

    public void onRefresh()
    {
        activity.loadSchoolData();
    }
}
