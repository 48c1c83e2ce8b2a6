/*
 * Requests the data for request id 1190 from /message with an empty body on ApiClient's behalf,
 * parses it with parseRecipeList and reports through owner.listener. owner.handleResponse decides
 * whether the -30000 result is delivered, an empty response reports -30001, and any exception goes
 * to owner.handleError with the same id.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ExtraData;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class MessageListTask3 implements Runnable
{

    MessageListTask3(ApiClient owner) {
        super();
        this.owner = owner;
    }

    public void run()
    {
        try {
            // Offline, nothing is sent and checkNetwork reports -30006.
            if( owner.checkNetwork(1190) ) {
                String response = HttpUtil.post("/message", "1190", "");
                // Without a listener the response is neither parsed nor reported.
                if(owner.listener != null) {
                    if( !TextUtils.isEmpty(response) ) {
                        ExtraData dto = ResponseParser.parseRecipeList(new JSONObject(response));
                        if(owner.handleResponse(1190, "", dto))
                            owner.listener.onResponse(1190, "-30000", dto);
                    } else {
                        owner.listener.onResponse(1190, "-30001", "");
                    }
                }
            }
        }catch(Exception ex) {
            owner.handleError(ex, 1190);
        }
    }

    final ApiClient owner;
}
