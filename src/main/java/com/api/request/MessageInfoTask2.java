package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ExtraData;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class MessageInfoTask2 implements Runnable
{

    /**
     * Either a prepared body or a start date is given, and an empty body is built from the date.
     */
    MessageInfoTask2(ApiClient owner, String presetBody, String startDate) {
        super();
        this.owner = owner;
        this.presetBody = presetBody;
        this.startDate = startDate;
    }

    public void run()
    {
        try {
            if( owner.checkNetwork(1191) ) {
                String body = presetBody;
                // An empty presetBody makes the body come from startDate via buildStartDate.
                if(TextUtils.isEmpty(presetBody))
                    body = JsonRequestBuilder.buildStartDate(startDate);
                String response = HttpUtil.post("/message", "1191", body);
                if(owner.listener != null) {
                    if( !TextUtils.isEmpty(response) ) {
                        ExtraData dto = ResponseParser.parseMessageInfo(new JSONObject(response));
                        // handleResponse receives the body actually sent, not the raw presetBody.
                        if(owner.handleResponse(1191, body, dto)) {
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
    final String presetBody;
    final String startDate;
}
