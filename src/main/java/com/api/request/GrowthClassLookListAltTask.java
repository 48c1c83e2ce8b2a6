package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ReportInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.MockDataFactory;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ServerConfig;

import org.json.JSONObject;

/**
 * Same server call as GrowthClassLookListTask, but it reports under the local code 12021 and uses
 * parseReadListSimple. This lets listeners tell the two results apart.
 */
class GrowthClassLookListAltTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final int classId;
  final int pageNo;
  final int pageSize;
  final int sortType;

  GrowthClassLookListAltTask(ApiClient paramApiClient, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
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
      // Debug mode waits one second and reports mock data under 12021, skipping the network.
      if (ServerConfig.debugMode)
      {
        Thread.sleep(1000L);
        ReportInfo localReadListInfo1 = MockDataFactory.createItemListResponse();
        this.owner.listener.onResponse(12021, "-30000", localReadListInfo1);
      }
      else if (this.owner.checkNetwork(12021))
      {
        String str6 = this.presetBody;
        if (TextUtils.isEmpty(this.presetBody))
          str6 = JsonRequestBuilder.buildGrowthPage(this.classId, this.pageNo, this.pageSize, this.sortType);
        // The server still receives reqcode "1202". 12021 is used only locally, for checkNetwork,
        // handleResponse, listener and handleError.
        String str5 = HttpUtil.post("/growthclass/looklist", "1202", str6);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(str5))
          {
            ReportInfo localReadListInfo2 = ResponseParser.parseReadListSimple(new JSONObject(str5));
            if (this.owner.handleResponse(12021, str6, localReadListInfo2))
              this.owner.listener.onResponse(12021, "-30000", localReadListInfo2);
          }
          else
          {
            // An empty reply becomes "-30001" with an empty string under 12021.
            this.owner.listener.onResponse(12021, "-30001", "");
          }
      }
    }
    catch (Exception localException)
    {
      this.owner.handleError(localException, 12021);
    }
  }
}
