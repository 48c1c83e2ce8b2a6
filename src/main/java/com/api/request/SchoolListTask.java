/*
 * Performs the school part of RequestManager initialization: it fetches the school list (request
 * id 1060) and, when that returns code 10000 with at least one school, the information for one
 * school (request id 1061). Codes and parsed objects go into owner.codeCache and owner.objectCache
 * under those ids, and the raw bodies go into owner's response fields, which InitTask later saves.
 * Whatever happens, it releases owner.initSemaphore exactly once, and InitTask waits on that
 * together with the two other init tasks.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.ShippingInfo;
import com.elraro.entity.dto.Group;
import com.elraro.entity.dto.ItemCollection;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;

import org.json.JSONObject;

class SchoolListTask implements Runnable {

    final RequestManager owner;

    SchoolListTask(RequestManager self) {
        owner = self;
    }

    public void run() {
        try {
            // In debug mode both ids get mock objects after a one-second pause, and no request is
            // sent.
            if(com.elraro.util.ServerConfig.debugMode){
                Thread.sleep(1000L);
                ItemCollection dto = MockDataFactory.createBannerResponse();
                owner.codeCache.put(1060, dto.getCode());
                owner.objectCache.put(1060, dto  );
                Group info;
                info=MockDataFactory.createTeacherHomeResponse();
                owner.codeCache.put(1061, info.getCode());
                owner.objectCache.put(1061, info  );
                owner.initSemaphore.release();
                return;
            }
            // Offline, both ids are marked -30006 so that InitTask finds a code for each.
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance()))
            {
                owner.codeCache.put(1060, "-30006");
                owner.codeCache.put(1061, "-30006");
                owner.initSemaphore.release();
                return;
            }
            String response = HttpUtil.post("/school/list", "1060", "");
            if( !TextUtils.isEmpty(response) ) {
                ItemCollection dto = ResponseParser.parseSchoolList(new JSONObject(response));
                owner.schoolListResponse = response;
                owner.codeCache.put(1060, dto.getCode() );
                owner.objectCache.put(1060, dto  );
                // Only code 10000 leads to the 1061 request; with any other code 1061 gets no
                // entry and InitTask sees the 1060 code.
                if( dto.getCode().equals("10000") ) {
                    try {
                        // With an empty list, no 1061 entry is made for InitTask to check.
                        if (dto.getItems().size() > 0) {
                            // An empty schoolId makes the first school's name the id. Otherwise
                            // schoolId is used. Either value becomes the Schoolid preference that
                            // isCurrentSchool compares against.
                            if (TextUtils.isEmpty(owner.schoolId)) {
                                ShippingInfo school = (ShippingInfo)dto.getItems().get(0);
                                new PrefsHelper(null).putString("Schoolid", school.getName());
                                response = HttpUtil.post("/school/info", "1061", JsonRequestBuilder.buildSchoolId(school.getName()));
                            } else {
                                new PrefsHelper(null).putString("Schoolid", owner.schoolId);
                                response = HttpUtil.post("/school/info", "1061", JsonRequestBuilder.buildSchoolId(owner.schoolId));
                            }
                            // An empty 1061 body records -30001 while 1060 keeps its own code.
                            if (!TextUtils.isEmpty(response)) {
                                Group info = ResponseParser.parseTeacherInfo(new JSONObject(response));
                                owner.schoolInfoResponse = response;
                                owner.codeCache.put(1061, info.getCode() );
                                owner.objectCache.put(1061, info  );
                            } else {
                                owner.codeCache.put(1061, "-30001");
                            }
                        }
                    }
                    catch (Exception ex) {
                        // Failures in the 1061 step are caught here so that they mark only 1061,
                        // and the semaphore is still released below.
                        if( ex.toString().contains("Timeout") || ex.toString().contains("timed out") ) {
                            owner.codeCache.put(1061, "-30002");
                        }
                        else {
                            owner.codeCache.put(1061, "-30001");
                        }
                    }
                }
            }
            else {
                owner.codeCache.put(1060, "-30001");
            }
            owner.initSemaphore.release();

        } catch (Exception ex) {
            // Errors in the list request or its parsing mark 1060; the permit is released here
            // because the normal release above was skipped.
            if( ex.toString().contains("Timeout") || ex.toString().contains("timed out") ) {
                owner.codeCache.put(1060, "-30002");
            }
            else {
                owner.codeCache.put(1060, "-30001");
            }
            owner.initSemaphore.release();
            ex.printStackTrace();
        }
    }
}
