package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.renvofen.seebaby.chat.ChatActivity;

import org.json.JSONObject;

/**
 * Posts a join-group request and reacts only to the two category codes checked below. It never
 * calls the owner's listener, so nothing is reported for any other result.
 */
class JoinGroupTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final int groupId;

  JoinGroupTask(ApiClient paramApiClient, String paramString, int paramInt)
  {
    this.owner = paramApiClient;
    this.groupId = paramInt;
    this.presetBody = paramString;
  }

  public void run()
  {
    try
    {
      String str = HttpUtil.post("/im/joingroup", "1168", JsonRequestBuilder.buildGroupType(this.presetBody, this.groupId));
      if (!TextUtils.isEmpty(str))
      {
        // An empty reply skips parsing. Any category other than the two below is ignored.
        BaseEntity localBaseEntity = ResponseParser.parseSmsMessage(new JSONObject(str));
        if ("106803".equals(localBaseEntity.getCategory()))
        {
          // presetBody is passed both to the body builder and as the chat target here.
          ChatActivity.finishChatForTarget(this.presetBody, localBaseEntity.getSubtitle());
          return;
        }
        if ("106802".equals(localBaseEntity.getCategory()))
        {
          ChatActivity.showNoticeForTarget(this.presetBody, localBaseEntity.getSubtitle());
          return;
        }
      }
    }
    catch (Exception localException)
    {
      // Errors are only printed. handleError is not called, unlike the other tasks.
      localException.printStackTrace();
    }
  }
}
