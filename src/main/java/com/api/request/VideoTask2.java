/*
 * Sends a video authorization request under code 1029 on the calling thread and reports the result
 * to the owner's listener. Nothing is posted unless checkNetwork passes. Any exception from
 * building, posting or parsing goes to handleError with code 1029.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class VideoTask2 implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String videoAuthorizeId;

  VideoTask2(ApiClient owner, String presetBody, String videoAuthorizeId)
  {
    this.owner = owner;
    this.videoAuthorizeId = videoAuthorizeId;
    this.presetBody = presetBody;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1029))
      {
        String body = this.presetBody;
        // A non-empty presetBody is sent unchanged. Only an empty or null one is rebuilt from
        // videoAuthorizeId.
        if (TextUtils.isEmpty(this.presetBody))
          body = JsonRequestBuilder.buildVideoAuthorize(this.videoAuthorizeId);
        String response = HttpUtil.post("/video", "1029", body);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(response))
          {
            // The reply is read by the generic parseSmsMessage into a BaseEntity. The success
            // callback fires only if handleResponse returns true.
            BaseEntity entity = ResponseParser.parseSmsMessage(new JSONObject(response));
            if (this.owner.handleResponse(1029, body, entity))
              this.owner.listener.onResponse(1029, "-30000", entity);
          }
          else
          {
            // An empty reply, which includes any non-200 status from HttpUtil, is reported as
            // "-30001" with an empty string.
            this.owner.listener.onResponse(1029, "-30001", "");
          }
      }
    }
    catch (Exception e)
    {
      this.owner.handleError(e, 1029);
    }
  }
}
