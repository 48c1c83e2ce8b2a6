/*
 * Reports an id as ready from ListCache with no network request, used by SchoolBatchSyncThread
 * when the stored update number already matches. Although it extends Thread, it is queued on
 * SchoolSyncManager's executor, which calls run directly. It calls onSuccess only when a listener
 * is set, the id is non-empty, the school is current and the stored number is not -999; otherwise
 * it reports nothing.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.cache.BabySearchCache;
import com.elraro.database.ListCache;
import com.elraro.util.PrefsHelper;

class SchoolSingleSyncThread extends Thread
{
    final SchoolSyncManager manager;
    private String babyId;
    private String schoolId;
    private SyncListener listener;

    public SchoolSingleSyncThread(SchoolSyncManager manager, String start, String schoolId, SyncListener listener)
    {
        super();
        this.manager = manager;
        babyId = start;
        this.schoolId = schoolId;
        this.listener = listener;
    }

    public void run()
    {
        try
        {
            String myId = new PrefsHelper(null).getString("myself_userid");
            if(listener != null && !TextUtils.isEmpty(babyId))
            {
                if( manager.isCurrentSchool(schoolId)
                        && BabySearchCache.getUpdateNo(babyId, schoolId, myId, true) != -999 )
                {
                    ListCache.get(babyId);
                    // Rechecked after the cache read so that a school switch in between suppresses
                    // the callback.
                    if(manager.isCurrentSchool(schoolId))
                        listener.onSuccess(babyId);
                }
            }
            super.run();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
