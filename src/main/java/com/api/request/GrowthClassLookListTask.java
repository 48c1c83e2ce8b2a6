package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ReportInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * Pages the growth-class look list under request code 1202. In debug mode it never touches the
 * network.
 */
class GrowthClassLookListTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final int classId;
  final int pageNo;
  final int pageSize;
  final int sortType;

  GrowthClassLookListTask(ApiClient paramApiClient, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    this.owner = paramApiClient;
    this.classId = paramInt1;
    this.pageNo = paramInt2;
    this.pageSize = paramInt3;
    this.sortType = paramInt4;
    this.presetBody = paramString;
  }

  public void run()
  {
    try
    {
      // In debug mode it waits one second, then reports mock data as "-30000". No network check,
      // request or handleResponse runs.
      if (ServerConfig.debugMode)
      {
        Thread.sleep(1000L);
        ReportInfo localReadListInfo1 = MockDataFactory.createItemListResponse();
        this.owner.listener.onResponse(1202, "-30000", localReadListInfo1);
      }
      else if (this.owner.checkNetwork(1202))
      {
        String str6 = this.presetBody;
        if (TextUtils.isEmpty(this.presetBody))
          str6 = JsonRequestBuilder.buildGrowthPage(this.classId, this.pageNo, this.pageSize, this.sortType);
        String str5 = HttpUtil.post("/growthclass/looklist", "1202", str6);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(str5))
          {
            ReportInfo localReadListInfo2 = ResponseParser.parseReadList(new JSONObject(str5));
            // Parsed with parseReadList. GrowthClassLookListAltTask hits the same path with
            // parseReadListSimple.
            if (this.owner.handleResponse(1202, str6, localReadListInfo2))
              this.owner.listener.onResponse(1202, "-30000", localReadListInfo2);
          }
          else
          {
            // An empty reply becomes "-30001" with an empty string.
            this.owner.listener.onResponse(1202, "-30001", "");
          }
      }
    }
    catch (Exception localException)
    {
      this.owner.handleError(localException, 1202);
    }
  }
}
