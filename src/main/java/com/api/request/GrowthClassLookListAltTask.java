/*
 * Runs one paged growth-class look-list fetch on the calling thread and reports to the owner's
 * listener under code 12021. In debug mode it waits one second and returns mock list data without
 * any network call. Otherwise it posts the look-list request only if checkNetwork passes. It
 * parses the reply with the simple read-list parser, and the success callback fires only when
 * handleResponse approves.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ReportInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

class GrowthClassLookListAltTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final int growthId;
  final int type;
  final int pageSize;
  final int pageNo;

  GrowthClassLookListAltTask(ApiClient owner, String presetBody, int growthId, int type, int pageSize, int pageNo)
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
        this.owner.listener.onResponse(12021, "-30000", mock);
      }
      else if (this.owner.checkNetwork(12021))
      {
        String body = this.presetBody;
        if (TextUtils.isEmpty(this.presetBody))
          body = JsonRequestBuilder.buildGrowthPage(this.growthId, this.type, this.pageSize, this.pageNo);
        // The request code sent to the server is 1202, the same one GrowthClassLookListTask sends;
        // only the 12021 callback code and the parser tell the two apart.
        String response = HttpUtil.post("/growthclass/looklist", "1202", body);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(response))
          {
            ReportInfo entity = ResponseParser.parseReadListSimple(new JSONObject(response));
            if (this.owner.handleResponse(12021, body, entity))
              this.owner.listener.onResponse(12021, "-30000", entity);
          }
          else
          {
            // An empty reply, including any non-200 status, comes back as "-30001" with an empty
            // string instead of a parsed entity.
            this.owner.listener.onResponse(12021, "-30001", "");
          }
      }
    }
    catch (Exception e)
    {
      this.owner.handleError(e, 12021);
    }
  }
}
