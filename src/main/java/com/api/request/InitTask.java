/*
 * Runs one initialization for RequestManager: it resets the shared caches, starts SysInitTask,
 * UserInfoTask and SchoolListTask on the application executor, and waits on a semaphore for all
 * three. Each of those tasks writes a code into codeCache and usually a parsed object into
 * objectCache under its request id, then releases one permit. InitTask turns the first non-10000
 * code it meets into a single listener result, answers code 104 by logging in again and calling
 * owner.startRequest, and when every code is 10000 stores the four raw responses in cacheStore and
 * reports -30000.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.MessageInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

class InitTask implements Runnable
{
    final RequestManager owner;
    final String schoolId;
    final boolean showCachedFirst;

    InitTask(RequestManager owner, String schoolId, boolean showCachedFirst) {
        this.owner = owner;
        this.schoolId = schoolId;
        this.showCachedFirst = showCachedFirst;
    }

    public void run()
    {
        // SchoolListTask reads owner.schoolId, so it is set before that task is submitted.
        owner.schoolId = schoolId;
        // Cleared so that codes and objects from an earlier run cannot decide this one.
        owner.objectCache.clear();
        owner.codeCache.clear();
        if(showCachedFirst) owner.loadCachedData();
        // A fresh semaphore with no permits is created before the tasks start, because they
        // release on whichever semaphore owner holds when they finish.
        owner.initSemaphore = new Semaphore(0);
        KBBApplication.getInstance().getExecutor().execute( new SysInitTask(owner) );
        KBBApplication.getInstance().getExecutor().execute(new UserInfoTask(owner));
        KBBApplication.getInstance().getExecutor().execute(new SchoolListTask(owner));
        try
        {
            // Three permits, one per task; each task releases once whichever path it takes. If
            // they are not all back within 30 seconds, the result is -30002 with request id 0.
            if(!owner.initSemaphore.tryAcquire(3, 30, TimeUnit.SECONDS))
            {
                owner.listener.onResult("-30002", owner.objectCache, 0);
                return;

            }
            // Only the first key whose code is not 10000 is acted on, since every branch below
            // returns; which key comes first depends on the map's iteration order. Example:
            // offline, every task stores -30006, which matches no mapping and is reported
            // unchanged with the key that held it.
            for(Integer failedMethod : owner.codeCache.keySet())
            {
                if( !"10000".equals(owner.codeCache.get(failedMethod)) )
                {
                    if(!"104".equals(owner.codeCache.get(failedMethod)))
                    {
                        if("100005".equals(owner.codeCache.get(failedMethod)))
                        {
                            owner.listener.onResult("-30004", owner.objectCache, failedMethod);
                            return;
                        } else
                        if("100003".equals(owner.codeCache.get(failedMethod)))
                        {
                            owner.listener.onResult("-30005", owner.objectCache, failedMethod);
                            return;
                        } else
                        if("100011".equals(owner.codeCache.get(failedMethod)))
                        {
                            owner.listener.onResult("-30013", owner.objectCache, failedMethod);
                            return;
                        } else
                        if ("100010".equals(owner.codeCache.get(failedMethod)))
                        {
                            owner.listener.onResult("-30012", owner.objectCache, failedMethod);
                            return;
                        } else {
                            owner.listener.onResult(owner.codeCache.get(failedMethod), owner.objectCache, failedMethod);
                            return;
                        }
                    }
                    // "104": log in again, then restart the initialization
                    try
                    {
                        // The login uses owner.account and owner.password; its response, not the
                        // original failure, decides what is reported.
                        String response = HttpUtil.post("/user/login", "1058", JsonRequestBuilder.login(owner.account, owner.password, false));
                        if(!TextUtils.isEmpty(response))
                        {
                            MessageInfo info = ResponseParser.parseLogin(new JSONObject(response));
                            if( "10000".equals(info.getCode()) ) {
                                KBBApplication.getInstance().setSession( info.getSession() );
                                new PrefsHelper(null).putString("Ssession", info.getSession());
                                // The session is stored in the application and in the Ssession
                                // preference before startRequest is called, and this run reports
                                // nothing further.
                                owner.startRequest(schoolId, true);
                            }
                            else
                            {
                                // A refused login leaves the parsed MessageInfo under the failing
                                // request id so the listener can read it, and reports -30003.
                                owner.objectCache.put(failedMethod, info);
                                owner.listener.onResult("-30003", owner.objectCache, failedMethod);
                            }
                            return;
                        }
                        // An empty login response reports -30001.
                        owner.listener.onResult("-30001", owner.objectCache, failedMethod);
                        return;
                    }
                    catch(Exception ex)
                    {
                        // Timeouts are recognised only by the exception text containing Timeout or
                        // timed out; they report -30002, other errors -30001.
                        if( ex.toString().contains("Timeout") || ex.toString().contains("timed out") ) {
                            owner.listener.onResult("-30002", owner.objectCache, failedMethod);
                        }
                        else {
                            owner.listener.onResult("-30001", owner.objectCache, failedMethod);
                        }
                        ex.printStackTrace();
                        return;
                    }

                }
            }
            // Reached only when no code differs from 10000; each raw response is saved under its
            // request id as a string, e.g. key "1118" for the /sys/init body.
            owner.cacheStore.saveResult(String.valueOf(1118), owner.sysInitResponse);
            owner.cacheStore.saveResult(String.valueOf(1059), owner.userInfoResponse);
            owner.cacheStore.saveResult(String.valueOf(1060), owner.schoolListResponse);
            owner.cacheStore.saveResult(String.valueOf(1061), owner.schoolInfoResponse);
            owner.listener.onResult("-30000", owner.objectCache, 0);
            return;

        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // Reached only when an exception escapes the block above, since every other path returns;
        // it is reported as -30001 with request id 0.
        owner.listener.onResult("-30001", owner.objectCache, 0);
    }
}
