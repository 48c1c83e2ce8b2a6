/*
 * Holds the shared executor and stamp for school-list syncing. syncListWithCheck sets lastUpdate
 * to the current time and starts a SchoolBatchSyncThread carrying that stamp. Every task that
 * thread spawns compares its copy with lastUpdate and stops once a later call has replaced it, and
 * isCurrentSchool lets tasks drop callbacks after the Schoolid preference changes.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.Banner2;
import com.elraro.util.PrefsHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SchoolSyncManager extends Thread
{
    private static SchoolSyncManager instance = null;
    long lastUpdate;
    ExecutorService executor;

    public SchoolSyncManager()
    {
        super();
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Lazily creates one shared instance; the lock is taken only while none exists.
     */
    public static SchoolSyncManager getInstance()
    {
        if(instance != null) {
            return instance;
        }
        synchronized(SchoolSyncManager.class) {
            if(instance == null) instance = new SchoolSyncManager();
            return instance;
        }
    }

    public void syncListWithCheck(ArrayList<Banner2> bannerList, boolean checkBabyList, SyncListener listener)
    {
        if(bannerList != null && !bannerList.isEmpty())
        {
            String schoolId = new PrefsHelper(null).getString("Schoolid");
            long requestTime = lastUpdate = System.currentTimeMillis();
            (new SchoolBatchSyncThread(this, bannerList, checkBabyList, schoolId, requestTime, listener)).start();
        }
    }

    final boolean isCurrentSchool(String schoolId)
    {
        // An empty or null id always counts as current. Example: with Schoolid "12", the id "12"
        // matches and "7" does not.
        return TextUtils.isEmpty(schoolId) || schoolId.equals(new PrefsHelper(null).getString("Schoolid"));
    }
}
