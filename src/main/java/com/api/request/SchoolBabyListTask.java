/*
 * Fetches one child list for a single id with request id 1238 and stores it in ListCache, as a
 * task that SchoolBatchSyncThread queues on SchoolSyncManager's executor. It compares its stamp
 * with manager.lastUpdate before the request, after it and after parsing, and stops silently once
 * they differ. On code 10000 it records type as the update number with the true flag, which
 * SchoolBatchSyncThread reads back, and calls onSuccess if the school is still current. Other
 * codes, empty responses and errors that are not retried report onFailure.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.NodeList;
import com.elraro.cache.BabySearchCache;
import com.elraro.database.ListCache;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;

import org.json.JSONObject;

class SchoolBabyListTask implements Runnable
{
    final SchoolSyncManager manager;
    private String babyId;
    private int type;
    private String schoolId;
    private long requestTime;
    private SyncListener listener;
    /**
     * Number of timeouts already retried for this id: 0 for a task created by the batch, one more
     * on each requeued copy.
     */
    private int retries;

    public SchoolBabyListTask(SchoolSyncManager manager, String babyId, int type, String schoolId, long requestTime, SyncListener listener)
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
        try {
            // A changed stamp means a newer school batch has started, so the task does nothing and
            // reports nothing.
            if (requestTime == manager.lastUpdate) {
                if (PhotoUtils.isNetworkAvailable(KBBApplication.getInstance()) || manager.isCurrentSchool(schoolId)) {
                    String response = HttpUtil.post("/school/babylist", "1238", JsonRequestBuilder.buildClassIdRequest(babyId));
                    // Rechecked after the post so that a response arriving after a newer batch
                    // began is never cached.
                    if (requestTime == manager.lastUpdate) {
                        if (!TextUtils.isEmpty(response)) {
                            NodeList dto = ResponseParser.parseBabyList(new JSONObject(response), babyId);
                            if (requestTime == manager.lastUpdate) {
                                if ("10000".equals(dto.getCode())) {
                                    ListCache.put(babyId, dto.getChildren());
                                    // Storing type here is what lets a later SchoolBatchSyncThread
                                    // pass replay this id from cache while the banner's duration
                                    // is unchanged.
                                    BabySearchCache.setUpdateNo(babyId, schoolId, new PrefsHelper(null).getString("myself_userid"), type, true);
                                    // If the school changed during the request, the list is still
                                    // cached but no callback fires.
                                    if (listener != null && manager.isCurrentSchool(schoolId))
                                        listener.onSuccess(babyId);
                                } else if (listener != null)
                                    listener.onFailure(babyId);
                            }
                        } else if (listener != null) listener.onFailure(babyId);
                    }
                } else if (listener != null) listener.onFailure(babyId);
            }
        }catch(Exception ex) {
            // Errors that arrive after the stamp has moved on are only logged.
            if(manager.lastUpdate == requestTime) {
                // retry the same request after a timeout, up to three times
                if( (ex.toString().contains("Timeout")
                        || ex.toString().contains("timed out")) && retries < 3 ) {
                    // A timeout requeues an identical task with the same stamp; the fourth timeout
                    // is reported as a failure.
                    SchoolBabyListTask retry = new SchoolBabyListTask(manager, babyId, type, schoolId, requestTime, listener);
                    // Example: the batch's task has retries 0; its timeouts queue copies with 1,
                    // then 2, then 3.
                    retry.retries = retries + 1;
                    manager.executor.execute(retry);
                } else if (listener != null)
                    listener.onFailure(babyId);
            }
            ex.printStackTrace();
        }
    }
}
