package com.renvofen.seebaby;

// Referenced classes of package com.renvofen.seebaby:
//            ManuallySignActivity

class ManuallySignRefreshRunnable
    implements Runnable
{

    final ManuallySignActivity activity;

    ManuallySignRefreshRunnable(ManuallySignActivity manuallysignactivity)
    {
        super();
        activity = manuallysignactivity;
    }

    /**
     * Posted as a Runnable, so the grid refresh starts when it runs, not when it is built.
     */
    public void run()
    {
        activity.refreshGridView.startRefresh();
    }
}
