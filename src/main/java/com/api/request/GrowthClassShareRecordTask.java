/*
 * Fetches one page of growth-class share records on the calling thread and reports it to the
 * owner's listener under code 1212. Unlike the look-list tasks it has no debug-mode mock path, so
 * every run goes through checkNetwork, and a false result ends the task without posting.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ReportInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

class GrowthClassShareRecordTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final int growthId;
  final int type;
  final int pageSize;
  final int pageNo;

  GrowthClassShareRecordTask(ApiClient owner, String presetBody, int growthId, int type, int pageSize, int pageNo)
  {
    this.owner = owner;
    this.growthId = growthId;
    this.type = type;
    this.pageSize = pageSize;
    this.pageNo = pageNo;
    this.presetBody = presetBody;
  }

  public void run()
  {
    try
    {
      if (this.owner.checkNetwork(1212))
      {
        String body = this.presetBody;
        if (TextUtils.isEmpty(this.presetBody))
          body = JsonRequestBuilder.buildGrowthPage(this.growthId, this.type, this.pageSize, this.pageNo);
        String response = HttpUtil.post("/growthclass/sharerecordlist", "1212", body);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(response))
          {
            // The reply is read as a share list, and the success callback fires only if
            // handleResponse returns true for this code, body and entity.
            ReportInfo entity = ResponseParser.parseShareList(new JSONObject(response));
            if (this.owner.handleResponse(1212, body, entity))
              this.owner.listener.onResponse(1212, "-30000", entity);
          }
          else
          {
            this.owner.listener.onResponse(1212, "-30001", "");
          }
      }
    }
    catch (Exception e)
    {
      this.owner.handleError(e, 1212);
    }
  }
}
