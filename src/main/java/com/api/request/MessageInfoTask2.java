package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ExtraData;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class MessageInfoTask2 implements Runnable
{

    /**
     * Either a prepared body or a user id is given, and an empty body is built from the id.
     */
    MessageInfoTask2(ApiClient apiclient, String s, String s1) {
        super();
        owner = apiclient;
        content = s;
        userId = s1;
    }

    public void run()
    {
        try {
            if( owner.checkNetwork(1191) ) {
                String param = content;
                // An empty content makes the body come from userId via buildStartDate.
                if(TextUtils.isEmpty(content))
                    param = JsonRequestBuilder.buildStartDate(userId);
                String response = HttpUtil.post("/message", "1191", param);
                if(owner.listener != null) {
                    if( !TextUtils.isEmpty(response) ) {
                        ExtraData dto = ResponseParser.parseMessageInfo(new JSONObject(response));
                        // handleResponse receives the body actually sent, not the raw content.
                        if(owner.handleResponse(1191, param, dto)) {
                            owner.listener.onResponse(1191, "-30000", dto);
                        }
                    }
                    else {
                        // An empty reply gives -30001 with an empty payload.
                        owner.listener.onResponse(1191, "-30001", "");
                    }
                }
            }
        }catch(Exception ex) {
            // All exceptions, including parse errors, go to handleError with id 1191.
            owner.handleError(ex, 1191);
        }
    }

    final ApiClient owner;
    final String content;
    final String userId;
}
