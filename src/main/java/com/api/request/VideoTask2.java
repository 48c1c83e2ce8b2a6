package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * Request code 1029 is used for the network check, reqcode, handleResponse and the listener. All
 * four must stay in step.
 */
class VideoTask2 implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String videoId;

  VideoTask2(ApiClient paramApiClient, String paramString1, String paramString2)
  {
    this.owner = paramApiClient;
    this.videoId = paramString2;
    this.presetBody = paramString1;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1029))
      {
        String str6 = this.presetBody;
        // A non-empty presetBody is sent unchanged. Only an empty or null one is rebuilt from
        // videoId.
        if (TextUtils.isEmpty(this.presetBody))
          str6 = JsonRequestBuilder.buildVideoAuthorize(this.videoId);
        String str5 = HttpUtil.post("/video", "1029", str6);
        // With no listener the request is still sent, but its result is dropped.
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(str5))
          {
            BaseEntity localBaseEntity = ResponseParser.parseSmsMessage(new JSONObject(str5));
            if (this.owner.handleResponse(1029, str6, localBaseEntity))
              this.owner.listener.onResponse(1029, "-30000", localBaseEntity);
          }
          else
          {
            // An empty reply is reported as "-30001" with an empty string. HttpUtil.post also
            // returns empty on a non-200 status.
            this.owner.listener.onResponse(1029, "-30001", "");
          }
      }
    }
    catch (Exception localException)
    {
      this.owner.handleError(localException, 1029);
    }
  }
}
