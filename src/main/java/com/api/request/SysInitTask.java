/*
 * Performs the /sys/init step (request id 1118) of RequestManager initialization. It writes a code
 * to owner.codeCache and, on a non-empty response, the parsed object to owner.objectCache and the
 * raw body to owner.sysInitResponse. It then releases one permit on owner.initSemaphore, which
 * InitTask waits on. Debug mode substitutes a mock after two seconds; offline gives -30006, an
 * empty body -30001, and exceptions -30002 for timeouts or -30001 otherwise.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ServerConfig;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

import org.json.JSONObject;

class SysInitTask implements Runnable {
    final RequestManager owner;

    SysInitTask( RequestManager self) {
        owner = self;
    }

    public void run() {
        try {
            if( com.elraro.util.ServerConfig.debugMode) {
                Thread.sleep(2000L);
                ServerConfig dto = MockDataFactory.createEmptyBaseResponse();
                owner.codeCache.put(1118, dto.getCode());
                owner.objectCache.put(1118, dto);
                owner.initSemaphore.release();
                return;
            }
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance()))
            {
                owner.codeCache.put(1118, "-30006");
                owner.initSemaphore.release();
                return;
            }
            String response = HttpUtil.post("/sys/init", "1118", "");
            if( !TextUtils.isEmpty(response) ) {
                ServerConfig dto = ResponseParser.parseSysInit(new JSONObject(response));
                owner.sysInitResponse = response;
                owner.codeCache.put(1118, dto.getCode());
                owner.objectCache.put(1118, dto);
            }
            else {
                owner.codeCache.put(1118, "-30001");
            }
            owner.initSemaphore.release();

        } catch (Exception ex) {
            if( ex.toString().contains("Timeout") || ex.toString().contains("timed out") ) {
                owner.codeCache.put(1118, "-30002");
            }
            else {
                owner.codeCache.put(1118, "-30001");
            }
            // Released on errors as well; without it InitTask would wait out its 30-second limit
            // and report -30002.
            owner.initSemaphore.release();
            ex.printStackTrace();
        }
    }
}
