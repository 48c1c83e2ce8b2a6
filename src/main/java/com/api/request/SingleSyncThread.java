/*
 * Reports an id as ready from CourseCache with no network request; BatchSyncThread uses it when
 * the stored update number matches, and ListSyncThread uses it for every banner. Although it
 * extends Thread, it is queued on SyncManager's executor, which calls run directly. It calls
 * onSuccess only when a listener is set, the id is non-empty, the school is current and the stored
 * number is not -999; otherwise it reports nothing.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.cache.BabySearchCache;
import com.elraro.database.CourseCache;
import com.elraro.util.PrefsHelper;

class SingleSyncThread extends Thread
{
    final SyncManager manager;
    private String babyId;
    private String schoolId;
    private SyncListener listener;

    public SingleSyncThread(SyncManager manager, String start, String schoolId, SyncListener listener)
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
                        && BabySearchCache.getUpdateNo(babyId, schoolId, myId, false) != -999 )
                {
                    CourseCache.getList(babyId);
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
