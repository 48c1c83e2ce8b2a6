/*
 * Each time it runs, starts a refresh of ManuallySignActivity's refreshGridView.
 */
package com.renvofen.seebaby;

class ManuallySignRefreshRunnable
    implements Runnable
{

    final ManuallySignActivity activity;

    ManuallySignRefreshRunnable(ManuallySignActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void run()
    {
        activity.refreshGridView.startRefresh();
    }
}
