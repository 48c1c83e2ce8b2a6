/*
 * Fetches the current user's info from /userinfo/init as one of the three init tasks InitTask
 * waits for. It saves the parsed getFont value as the myself_userid preference, which the sync
 * tasks and batch threads read when storing and checking update numbers. Debug mode uses a mock
 * after one second and leaves the preference alone; offline gives -30006, an empty body -30001,
 * and exceptions -30002 for timeouts or -30001 otherwise.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.Style;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;

import org.json.JSONObject;

/**
 * Handles request 1059. It puts the code in codeCache and the parsed object in objectCache, then
 * releases one permit.
 */
class UserInfoTask implements Runnable
{
    final RequestManager owner;
    UserInfoTask(RequestManager self) {
        owner = self;
    }

    public void run()
    {
        try
        {
            if(com.elraro.util.ServerConfig.debugMode)
            {
                Thread.sleep(1000L);
                Style dto = MockDataFactory.createAlbumResponse();
                owner.codeCache.put(1059, dto.getCode() );
                owner.objectCache.put(1059, dto  );
                owner.initSemaphore.release();
                return;
            }
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance()))
            {
                owner.codeCache.put(1059, "-30006");
                owner.initSemaphore.release();
                return;
            }
            String response = HttpUtil.post("/userinfo/init", "1059", "");
            if( !TextUtils.isEmpty(response) ) {
                Style dto = ResponseParser.parseUserInfo(new JSONObject(response));
                // The preference is written before the code is checked, so it changes even when
                // the code is not 10000.
                new PrefsHelper(null).putString("myself_userid",dto.getFont());
                // Kept so that InitTask can save the raw body under key 1059 once every code is
                // 10000.
                owner.userInfoResponse = response;
                owner.codeCache.put(1059, dto.getCode() );
                owner.objectCache.put(1059, dto  );
            }
            else {
                owner.codeCache.put(1059, "-30001");
            }
            owner.initSemaphore.release();

        }catch( Exception ex ) {
            if( ex.toString().contains("Timeout") || ex.toString().contains("timed out") ) {
                owner.codeCache.put(1059, "-30002");
            }
            else {
                owner.codeCache.put(1059, "-30001");
            }
            // Released on errors as well; without it InitTask would wait out its 30-second limit
            // and report -30002.
            owner.initSemaphore.release();
            ex.printStackTrace();
        }
    }
}
