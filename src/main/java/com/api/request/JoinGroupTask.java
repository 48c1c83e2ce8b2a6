/*
 * Asks the server to add the user to a group, then acts on two reply categories for that group's
 * chat. It posts request code 1168 directly, without checkNetwork or any listener callback.
 * Category 106803 goes to ChatActivity.finishChatForTarget and 106802 to showNoticeForTarget, each
 * with the reply's subtitle. Any other category or an empty reply does nothing. Exceptions are
 * only printed.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.renvofen.seebaby.chat.ChatActivity;

import org.json.JSONObject;

class JoinGroupTask implements Runnable
{
  final ApiClient owner;
  final String groupId;
  final int groupType;

  JoinGroupTask(ApiClient owner, String groupId, int groupType)
  {
    this.owner = owner;
    this.groupType = groupType;
    this.groupId = groupId;
  }

  public void run()
  {
    try
    {
      String response = HttpUtil.post("/im/joingroup", "1168", JsonRequestBuilder.buildGroupType(this.groupId, this.groupType));
      if (!TextUtils.isEmpty(response))
      {
        BaseEntity entity = ResponseParser.parseSmsMessage(new JSONObject(response));
        if ("106803".equals(entity.getCategory()))
        {
          // groupId is passed both to the body builder and as the chat target here.
          ChatActivity.finishChatForTarget(this.groupId, entity.getSubtitle());
          return;
        }
        if ("106802".equals(entity.getCategory()))
        {
          ChatActivity.showNoticeForTarget(this.groupId, entity.getSubtitle());
          return;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
