/*
 * Walks a banner list and queues on the manager's executor either a network fetch (BabyListTask2)
 * or a cache-only replay (SingleSyncThread) for each banner, using getImageUrl as the id and
 * getDuration as the update number. It runs as its own thread, started by
 * SyncManager.syncListWithCheck, and stops queuing as soon as manager.lastUpdate differs from its
 * stamp.
 */
package com.api.request;

import com.elraro.entity.Banner2;
import com.elraro.cache.BabySearchCache;
import com.elraro.util.PrefsHelper;

import java.util.ArrayList;

class BatchSyncThread extends Thread
{
    final SyncManager manager;
    private ArrayList<Banner2> items;
    private boolean checkSchool;
    private String schoolId;
    private long requestTime;
    private SyncListener listener;

    public BatchSyncThread(SyncManager manager, ArrayList list, boolean checkSchool, String schoolId, long requestTime, SyncListener listener)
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
        try {
            super.run();
            if(items != null) {
                PrefsHelper prefHelper = new PrefsHelper(null);
                String userId = prefHelper.getString("myself_userid");
                for(Banner2 banner:items)  {
                    if(manager.lastUpdate == requestTime) {
                        // Fetch when checking is off, when position is 1, or when the stored
                        // number differs. Example: at position 2 with duration 5 and stored 5 the
                        // list is replayed from cache; stored 4 fetches, and a successful fetch
                        // then stores 5.
                        if(!checkSchool || banner.getPosition() == 1 ||
                                banner.getDuration() != BabySearchCache.getUpdateNo(banner.getImageUrl(), schoolId, userId, false))  {
                            manager.executor.execute(new BabyListTask2(manager, banner.getImageUrl(), banner.getDuration(), schoolId, requestTime, listener));
                            continue;
                        }
                        manager.executor.execute(new SingleSyncThread(manager, banner.getImageUrl(), schoolId, listener));
                        continue;
                    }
                    else {
                        // The remaining banners are dropped once a newer batch or release() has
                        // changed the stamp.
                        return;
                    }
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
