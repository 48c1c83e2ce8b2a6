/*
 * Walks a banner list for SchoolSyncManager and queues on the manager's executor either a network
 * fetch (SchoolBabyListTask) or a cache-only replay (SchoolSingleSyncThread) for each banner,
 * using getImageUrl as the id and getDuration as the update number. It runs as its own thread,
 * started by SchoolSyncManager.syncListWithCheck. The loop ends when the list is exhausted or the
 * stamp no longer matches.
 */
package com.api.request;

import com.elraro.entity.Banner2;
import com.elraro.cache.BabySearchCache;
import com.elraro.util.PrefsHelper;

import java.util.ArrayList;
import java.util.Iterator;

class SchoolBatchSyncThread extends Thread
{
    final SchoolSyncManager manager;
    private ArrayList<Banner2> items;
    private boolean checkSchool;
    private String schoolId;
    private long requestTime;
    private SyncListener listener;

    public SchoolBatchSyncThread(SchoolSyncManager manager, ArrayList list, boolean checkSchool, String schoolId, long requestTime, SyncListener listener)
    {
        super();
        this.manager = manager;
        items = list;
        this.checkSchool = checkSchool;
        this.schoolId = schoolId;
        this.requestTime = requestTime;
        this.listener = listener;
    }

    public void run()
    {
        try
        {
            super.run();
            if(items != null)
            {
                PrefsHelper prefHelper = new PrefsHelper(null);
                String userId = prefHelper.getString("myself_userid");
                Iterator iterator = items.iterator();
                do
                {
                    if(!iterator.hasNext()) break;
                    Banner2 share = (Banner2)iterator.next();
                    // The stamp is checked after the next banner is taken, so a newer batch stops
                    // queuing before that banner is used.
                    if(manager.lastUpdate != requestTime) break;
                    // Fetch when checking is off, when position is 1, or when the update number
                    // stored with the true flag differs from the duration; otherwise replay from
                    // ListCache.
                    if(!checkSchool  || share.getPosition() == 1 ||
                            share.getDuration() != BabySearchCache.getUpdateNo(share.getImageUrl(), schoolId, userId, true) )
                    {
                        manager.executor.execute(new SchoolBabyListTask(manager, share.getImageUrl(), share.getDuration(), schoolId, requestTime, listener));
                        continue;
                    }
                    manager.executor.execute(new SchoolSingleSyncThread(manager, share.getImageUrl(), schoolId, listener));
                    continue;
                }
                while(true);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
