/*
 * Fetches one page of growth-class look-list data on the calling thread and delivers it to the
 * owner's listener under code 1202. In debug mode it sleeps one second and returns mock list data
 * instead of calling the server. Otherwise it posts only after checkNetwork passes. A non-empty
 * reply is parsed into a ReportInfo and sent as "-30000" only if handleResponse approves; an empty
 * reply is sent as "-30001", and any exception goes to handleError.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ReportInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

class GrowthClassLookListTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final int growthId;
  final int type;
  final int pageSize;
  final int pageNo;

  GrowthClassLookListTask(ApiClient owner, String presetBody, int growthId, int type, int pageSize, int pageNo)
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
      if (ServerConfig.debugMode)
      {
        Thread.sleep(1000L);
        ReportInfo mock = MockDataFactory.createItemListResponse();
        this.owner.listener.onResponse(1202, "-30000", mock);
      }
      else if (this.owner.checkNetwork(1202))
      {
        String body = this.presetBody;
        // A non-empty presetBody is posted unchanged; only an empty or null one is rebuilt from
        // growthId, type, pageSize and pageNo.
        if (TextUtils.isEmpty(this.presetBody))
          body = JsonRequestBuilder.buildGrowthPage(this.growthId, this.type, this.pageSize, this.pageNo);
        String response = HttpUtil.post("/growthclass/looklist", "1202", body);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(response))
          {
            ReportInfo entity = ResponseParser.parseReadList(new JSONObject(response));
            if (this.owner.handleResponse(1202, body, entity))
              this.owner.listener.onResponse(1202, "-30000", entity);
          }
          else
          {
            this.owner.listener.onResponse(1202, "-30001", "");
          }
      }
    }
    catch (Exception e)
    {
      this.owner.handleError(e, 1202);
    }
  }
}
