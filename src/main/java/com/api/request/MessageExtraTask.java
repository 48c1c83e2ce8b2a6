/*
 * Requests the data for request id 1193 from /message with an empty body on ApiClient's behalf,
 * parses it with parseMessageExtra and reports through owner.listener. owner.handleResponse
 * decides whether the -30000 result is delivered, an empty response reports -30001, and any
 * exception goes to owner.handleError with the same id.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ExtraData;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class MessageExtraTask implements Runnable {

    MessageExtraTask(ApiClient owner) {
        super();
        this.owner = owner;
    }

    public void run()
    {
        try {
            // Offline, nothing is sent and checkNetwork reports -30006.
            if( owner.checkNetwork(1193) ) {
                String response = HttpUtil.post("/message", "1193", "");
                // Without a listener the response is neither parsed nor reported.
                if(owner.listener != null) {
                    if( !TextUtils.isEmpty(response) ) {
                        ExtraData dto = ResponseParser.parseMessageExtra(new JSONObject(response));
                        if(owner.handleResponse(1193, "", dto))
                            owner.listener.onResponse(1193, "-30000", dto);
                    } else {
                        owner.listener.onResponse(1193, "-30001", "");
                    }
                }
            }
        }catch(Exception ex){
            owner.handleError(ex, 1193);
        }
    }

    final ApiClient owner;
}
