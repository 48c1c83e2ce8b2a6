package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.dto.ReportInfo;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;

import org.json.JSONObject;

/**
 * Pages the share-record list under request code 1212. It builds the same page body as the look
 * list but posts to another path.
 */
class GrowthClassShareRecordTask implements Runnable
{
  final ApiClient owner;
  final String presetBody;
  final int classId;
  final int pageNo;
  final int pageSize;
  final int sortType;

  GrowthClassShareRecordTask(ApiClient paramApiClient, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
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
      if (this.owner.checkNetwork(1212))
      {
        String str6 = this.presetBody;
        // The four paging values are used only when presetBody is empty.
        if (TextUtils.isEmpty(this.presetBody))
          str6 = JsonRequestBuilder.buildGrowthPage(this.classId, this.pageNo, this.pageSize, this.sortType);
        String str5 = HttpUtil.post("/growthclass/sharerecordlist", "1212", str6);
        if (this.owner.listener != null)
          if (!TextUtils.isEmpty(str5))
          {
            // Parsed with parseShareList, not the read-list parser used by the look-list tasks.
            ReportInfo localReportInfo = ResponseParser.parseShareList(new JSONObject(str5));
            if (this.owner.handleResponse(1212, str6, localReportInfo))
              this.owner.listener.onResponse(1212, "-30000", localReportInfo);
          }
          else
          {
            // An empty reply, including a non-200 status, becomes "-30001" with an empty string.
            this.owner.listener.onResponse(1212, "-30001", "");
          }
      }
    }
    catch (Exception localException)
    {
      this.owner.handleError(localException, 1212);
    }
  }
}
