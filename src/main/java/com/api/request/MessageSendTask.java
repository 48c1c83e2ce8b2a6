package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * Sends a message with request code 1187. The five fields are read only when no presetBody is
 * given.
 */
class MessageSendTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final String senderId;
  final int sendType;
  final String receiverId;
  final String content;
  final String extra;

  MessageSendTask(ApiClient paramApiClient, String paramString1, String paramString2, int paramInt, String paramString3, String paramString4, String paramString5)
  {
    this.owner = paramApiClient;
    this.senderId = paramString2;
    this.sendType = paramInt;
    this.receiverId = paramString3;
    this.content = paramString4;
    this.extra = paramString5;
    this.presetBody = paramString1;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1187))
      {
        String str8 = this.presetBody;
        // A non-empty presetBody is posted as is, and senderId, sendType, receiverId, content and
        // extra are ignored.
        if (TextUtils.isEmpty(this.presetBody))
          str8 = JsonRequestBuilder.buildClassImage(this.senderId, this.sendType, this.receiverId, this.content, this.extra);
        String str7 = HttpUtil.post("/message", "1187", str8);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(str7))
          {
            // The reply carries the plan's new version, read as 1188's is.
            BaseEntity localBaseEntity = ResponseParser.parseVersion(new JSONObject(str7));
            // The listener gets "-30000" only when handleResponse returns true.
            if (this.owner.handleResponse(1187, str8, localBaseEntity))
              this.owner.listener.onResponse(1187, "-30000", localBaseEntity);
          }
          else
          {
            // An empty reply becomes "-30001" with an empty string.
            this.owner.listener.onResponse(1187, "-30001", "");
          }
      }
    }
    catch (Exception localException)
    {
      this.owner.handleError(localException, 1187);
    }
  }
}
