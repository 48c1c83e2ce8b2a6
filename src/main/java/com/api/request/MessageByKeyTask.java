package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ExtraData;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * Message request with code 1184, keyed by userId and messageKey. MessageByUserTask sends the same
 * body shape under 1189.
 */
class MessageByKeyTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String userId;
  final String messageKey;

  MessageByKeyTask(ApiClient paramApiClient, String paramString1, String paramString2, String paramString3)
  {
    this.owner = paramApiClient;
    this.userId = paramString2;
    this.messageKey = paramString3;
    this.presetBody = paramString1;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1184))
      {
        String str8 = this.presetBody;
        // userId and messageKey are used only when presetBody is empty.
        if (TextUtils.isEmpty(this.presetBody))
          str8 = JsonRequestBuilder.buildClassStartDate(this.userId, this.messageKey);
        String str7 = HttpUtil.post("/message", "1184", str8);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(str7))
          {
            // Parsed with parseCourseScheduleNoMode. 1189 parses the same kind of body with
            // parseSmsMessage.
            ExtraData localResultInfo = ResponseParser.parseCourseScheduleNoMode(new JSONObject(str7));
            if (this.owner.handleResponse(1184, str8, localResultInfo))
              this.owner.listener.onResponse(1184, "-30000", localResultInfo);
          }
          else
          {
            // An empty reply becomes "-30001" with an empty string.
            this.owner.listener.onResponse(1184, "-30001", "");
          }
      }
    }
    catch (Exception localException)
    {
      this.owner.handleError(localException, 1184);
    }
  }
}
