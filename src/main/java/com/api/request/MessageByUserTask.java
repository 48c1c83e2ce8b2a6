package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class MessageByUserTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String userId;
  final String messageKey;

  MessageByUserTask(ApiClient paramApiClient, String paramString1, String paramString2, String paramString3)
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
      if (this.owner.checkNetwork(1189))
      {
        String str8 = this.presetBody;
        if (TextUtils.isEmpty(this.presetBody))
          str8 = JsonRequestBuilder.buildClassStartDate(this.userId, this.messageKey);
        String str7 = HttpUtil.post("/message", "1189", str8);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(str7))
          {
            BaseEntity localBaseEntity = ResponseParser.parseSmsMessage(new JSONObject(str7));
            if (this.owner.handleResponse(1189, str8, localBaseEntity))
              this.owner.listener.onResponse(1189, "-30000", localBaseEntity);
          }
          else
          {
            this.owner.listener.onResponse(1189, "-30001", "");
          }
      }
    }
    catch (Exception localException)
    {
      this.owner.handleError(localException, 1189);
    }
  }
}
