/*
 * Fetches one child list for a single id from the server and stores it in CourseCache, as a task
 * queued on SyncManager's executor by BatchSyncThread, by SyncManager.loadBabyList or by its own
 * timeout retry. It carries the stamp it was created with and compares it with manager.lastUpdate
 * before the request, after it and after parsing, stopping silently once they differ. On code
 * 10000 it records type as the update number so a later batch can skip the fetch, and calls
 * onSuccess if the school is still current. Other codes, empty responses and errors that are not
 * retried report onFailure.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.NodeList;
import com.elraro.cache.BabySearchCache;
import com.elraro.database.CourseCache;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;

import org.json.JSONObject;

class BabyListTask2 implements Runnable
{
    /**
     * Owner whose lastUpdate is the stamp compared against requestTime, and whose executor
     * receives timeout retries.
     */
    final SyncManager manager;
    private String babyId;
    private int type;
    private String schoolId;
    private long requestTime;
    private SyncListener listener;

    public BabyListTask2(SyncManager manager, String babyId, int type, String schoolId, long requestTime, SyncListener listener)
    {
        this.manager = manager;
        this.babyId = babyId;
        this.type = type;
        this.schoolId = schoolId;
        this.requestTime = requestTime;
        this.listener = listener;
    }

    public void run()
    {
        try
        {
            // A stamp that no longer matches means a newer batch or release() has replaced it, so
            // nothing is sent and no callback fires.
            if(requestTime == manager.lastUpdate) {
                if( PhotoUtils.isNetworkAvailable(KBBApplication.getInstance()) || manager.isCurrentSchool(schoolId) )
                {
                    String response = HttpUtil.post("/school/babylist", "1063", JsonRequestBuilder.buildClassIdRequest(babyId));
                    // Checked again because the post can take long; a batch started meanwhile must
                    // not get this response cached.
                    if( requestTime == manager.lastUpdate ) {
                        if( !TextUtils.isEmpty(response) )
                        {
                            NodeList dto = ResponseParser.parseBabyList(new JSONObject(response), babyId);
                            if( requestTime == manager.lastUpdate ) {
                                if( "10000".equals(dto.getCode()) )
                                {
                                    CourseCache.putList(babyId, dto.getChildren());
                                    // Storing type as the update number makes BatchSyncThread take
                                    // the cache-only path for this id while the banner's duration
                                    // still equals it; the false flag matches the one
                                    // BatchSyncThread and SingleSyncThread pass when reading it
                                    // back.
                                    BabySearchCache.setUpdateNo(babyId, schoolId, new PrefsHelper(null).getString("myself_userid"), type, false);
                                    // If the school changed during the request, the list is still
                                    // cached but the callback is suppressed.
                                    if(listener != null && manager.isCurrentSchool(schoolId))
                                        listener.onSuccess(babyId);
                                }
                                else if(listener != null)
                                    listener.onFailure(babyId);
                            }
                        }
                        else if(listener != null) listener.onFailure(babyId);
                    }
                }
                else if(listener != null) listener.onFailure(babyId);
            }
        }
        catch(Exception ex)
        {
            if(manager.lastUpdate == requestTime) {
                // retry the same request after a timeout
                if( ex.toString().contains("Timeout")
                        || ex.toString().contains("timed out") ) {
                    // The requeued copy keeps the same stamp, so it stops once the stamp moves on;
                    // unlike SchoolBabyListTask it carries no retry count.
                    manager.executor.execute(new BabyListTask2(manager, babyId, type, schoolId, requestTime, listener));
                } else if(listener != null) {
                    listener.onFailure(babyId);
                }
            }
            ex.printStackTrace();
        }
    }
}
