/*
 * Holds the shared executor and stamp for child-list syncing and starts the threads that use them.
 * syncListWithCheck and touch set lastUpdate to the current time, and release() does the same
 * before shutting the executor down. Stamped tasks stop once lastUpdate no longer matches their
 * copy. syncList replays from cache with no stamp at all, and loadBabyList queues a single fetch
 * with a stamp the caller supplies.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.Banner2;
import com.elraro.util.PrefsHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncManager extends Thread
{
    private static SyncManager instance = null;
    long lastUpdate;
    ExecutorService executor;

    public SyncManager() {
        executor = Executors.newCachedThreadPool();
    }

    public static SyncManager getInstance() {
        if(instance != null) return instance;
        synchronized(SyncManager.class) {
            if(instance == null) instance = new SyncManager();
            return instance;
        }
    }

    /**
     * The task fetches only if timeBasis equals lastUpdate, so callers pass the value from
     * touch(). Example: touch() returns T, and loadBabyList(id, type, T, l) fetches unless another
     * call replaces T first.
     */
    public void loadBabyList(String start, int durable, long timeBasis, SyncListener syncListener)
    {
        String schoolId = new PrefsHelper(null).getString("Schoolid");
        executor.execute(new BabyListTask2(this, start, durable, schoolId, timeBasis, syncListener));
    }

    public void syncList(ArrayList<Banner2> bannerList, SyncListener listener)
    {
        if(bannerList != null && !bannerList.isEmpty())
        {
            String schoolId = new PrefsHelper(null).getString("Schoolid");
            (new ListSyncThread(this, bannerList, schoolId, listener)).start();
        }
    }

    public void syncListWithCheck(ArrayList<Banner2> bannerList, boolean checkBabyList, SyncListener listener)
    {
        if(bannerList != null && !bannerList.isEmpty())
        {
            String schoolId = new PrefsHelper(null).getString("Schoolid");
            // The new stamp takes the place of every earlier batch's stamp, so tasks from those
            // batches stop.
            long requestTime = lastUpdate = System.currentTimeMillis();
            (new BatchSyncThread(this, bannerList, checkBabyList, schoolId, requestTime, listener)).start();
        }
    }

    final boolean isCurrentSchool(String schoolId)
    {
        // An empty or null id counts as current; otherwise it must equal the Schoolid preference.
        return TextUtils.isEmpty(schoolId) || schoolId.equals(new PrefsHelper(null).getString("Schoolid"));
    }

    public static void release()
    {
        try
        {
            if(instance != null)
            {
                // The stamp is moved before shutdown so that queued and running tasks see a
                // mismatch and stop. Clearing instance makes the next getInstance build a fresh
                // manager with a new executor.
                instance.lastUpdate = System.currentTimeMillis();
                instance.executor.shutdown();
                instance = null;
            }
            return;

        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public long touch()
    {
        lastUpdate = System.currentTimeMillis();
        return lastUpdate;
    }
}
