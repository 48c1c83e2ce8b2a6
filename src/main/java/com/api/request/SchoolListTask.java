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

/**
 * Fetches the school list (1060) and then the school info (1061). Both share one permit, which is
 * released once at the end.
 */
class SchoolListTask implements Runnable {

    final RequestManager owner;

    SchoolListTask(RequestManager self) {
        owner = self;
    }

    public void run() {
        try {
            if(com.elraro.util.ServerConfig.debugMode){
                Thread.sleep(1000L);
                ItemCollection dto = MockDataFactory.createBannerResponse();
                owner.jsonCache.put(Integer.valueOf(1060),  dto.getCode());
                owner.objectCache.put(Integer.valueOf(1060), dto  );
                Group studentList;
                studentList=MockDataFactory.createTeacherHomeResponse();
                owner.jsonCache.put(Integer.valueOf(1061), studentList.getCode());
                owner.objectCache.put(Integer.valueOf(1061), studentList  );
                owner.loginSemaphore.release();
                return;
            }
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance()))
            {
                // Both ids are marked -30006 so InitTask sees each request as failed.
                owner.jsonCache.put(Integer.valueOf(1060), "-30006");
                owner.jsonCache.put(Integer.valueOf(1061), "-30006");
                owner.loginSemaphore.release();
                return;
            }
            String response = HttpUtil.post("/school/list", "1060", "");
            if( !TextUtils.isEmpty(response) ) {
                ItemCollection dto = ResponseParser.parseSchoolList(new JSONObject(response));
                owner.schoolName = response;
                owner.jsonCache.put(Integer.valueOf(1060), dto.getCode() );
                owner.objectCache.put(Integer.valueOf(1060), dto  );
                // School info is requested only when the list succeeds and has at least one item.
                // Otherwise no 1061 entry is written, and InitTask does not check it.
                if( dto.getCode().equals("10000") ) {
                    try {
                        if (dto.getItems().size() > 0) {
                            // An empty userName makes the first school's name the id. Otherwise
                            // userName is used. Either value becomes the Schoolid preference that
                            // isCurrentSchool compares against.
                            if (TextUtils.isEmpty(owner.userName)) {
                                ShippingInfo school = (ShippingInfo)dto.getItems().get(0);
                                new PrefsHelper(null).putString("Schoolid", school.getName());
                                response = HttpUtil.post("/school/info", "1061", JsonRequestBuilder.buildSchoolId(school.getName()));
                            } else {
                                new PrefsHelper(null).putString("Schoolid", owner.userName);
                                response = HttpUtil.post("/school/info", "1061", JsonRequestBuilder.buildSchoolId(owner.userName));
                            }
                            if (!TextUtils.isEmpty(response)) {
                                Group info = ResponseParser.parseTeacherInfo(new JSONObject(response));
                                owner.className = response;
                                owner.jsonCache.put(Integer.valueOf(1061), info.getCode() );
                                owner.objectCache.put(Integer.valueOf(1061), info  );
                            } else {
                                owner.jsonCache.put(Integer.valueOf(1061), "-30001");
                            }
                        }
                    }
                    catch (Exception ex) {
                        if( ex.toString().contains("Timeout") || ex.toString().contains("timed out") ) {
                            owner.jsonCache.put(Integer.valueOf(1061), "-30002");
                        }
                        else {
                            owner.jsonCache.put(Integer.valueOf(1061), "-30001");
                        }
                    }
                }
            }
            else {
                owner.jsonCache.put(Integer.valueOf(1060), "-30001");
            }
            owner.loginSemaphore.release();

        } catch (Exception ex) {
            if( ex.toString().contains("Timeout") || ex.toString().contains("timed out") ) {
                owner.jsonCache.put(Integer.valueOf(1060), "-30002");
            }
            else {
                owner.jsonCache.put(Integer.valueOf(1060), "-30001");
            }
            owner.loginSemaphore.release();
            ex.printStackTrace();
        }
    }
}
