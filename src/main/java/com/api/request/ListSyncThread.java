/*
 * Replays cached lists for every banner in a list, with no network request and no stamp check. It
 * runs as its own thread, started by SyncManager.syncList, and queues one SingleSyncThread per
 * banner on the manager's executor, using getImageUrl as the id.
 */
package com.api.request;

import com.elraro.entity.Banner2;

import java.util.ArrayList;
import java.util.Iterator;

class ListSyncThread extends Thread
{
    final SyncManager manager;
    private ArrayList<Banner2> items;
    private String schoolId;
    private SyncListener listener;

    public ListSyncThread(SyncManager manager, ArrayList list, String schoolId, SyncListener listener)
    {
        super();
        this.manager = manager;
        items = list;
        this.schoolId = schoolId;
        this.listener = listener;
    }

    public void run()
    {
        try
        {
            super.run();
            if(items != null)
            {
                Iterator iterator = items.iterator();
                while(iterator.hasNext())
                {
                    manager.executor.execute(new SingleSyncThread(manager, ((Banner2)iterator.next()).getImageUrl(), schoolId, listener));
                }
            }
            return;

        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
