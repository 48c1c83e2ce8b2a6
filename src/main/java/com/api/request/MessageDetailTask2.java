package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ExtraData;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * Message request with code 1185. The body builder is shared with 1183 and 1186; only reqcode and
 * parser differ.
 */
class MessageDetailTask2 implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String userId;

  MessageDetailTask2(ApiClient paramApiClient, String paramString1, String paramString2)
  {
    this.owner = paramApiClient;
    this.userId = paramString2;
    this.presetBody = paramString1;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1185))
      {
        String str6 = this.presetBody;
        // userId is used only when presetBody is empty.
        if (TextUtils.isEmpty(this.presetBody))
          str6 = JsonRequestBuilder.buildClassIdBody(this.userId);
        String str5 = HttpUtil.post("/message", "1185", str6);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(str5))
          {
            // Parsed with parseCourseImage for this reqcode.
            ExtraData localResultInfo = ResponseParser.parseCourseImage(new JSONObject(str5));
            if (this.owner.handleResponse(1185, str6, localResultInfo))
              this.owner.listener.onResponse(1185, "-30000", localResultInfo);
          }
          else
          {
            // An empty reply, including a non-200 status, becomes "-30001" with an empty string.
            this.owner.listener.onResponse(1185, "-30001", "");
          }
      }
    }
    catch (Exception localException)
    {
      this.owner.handleError(localException, 1185);
    }
  }
}
