/*
 * Restores startup data from the offline request store and starts the networked startup sequence
 * on a background thread. loadCachedData rebuilds the parsed results of four startup requests from
 * stored JSON and hands them to the InitCallback in a single call. startRequest runs an InitTask
 * that is given this object. setListener must come before loadCachedData, since that method
 * reports through the listener.
 */
package com.api.request;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.elraro.database.OfflineRequestStore;
import com.elraro.entity.dto.Group;
import com.elraro.entity.dto.ItemCollection;
import com.elraro.entity.dto.Style;
import com.elraro.entity.dto.UrlConfig;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

import java.util.HashMap;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

/**
 * codeCache holds each response's category and objectCache holds the parsed object. Both are keyed
 * by request code.
 */
@SuppressLint({"UseSparseArrays"})
public class RequestManager
{
  String account;
  String userInfoResponse;
  OfflineRequestStore cacheStore;
  String schoolInfoResponse;
  InitCallback listener;
  Semaphore initSemaphore;
  String sysInitResponse;
  String password;
  String schoolListResponse;
  String schoolId;
  HashMap<Integer, String> codeCache = new HashMap();
  HashMap<Integer, Object> objectCache = new HashMap();

  // Opens the offline request store and loads the saved account and password from preferences.
  public RequestManager()
  {
    this.cacheStore = new OfflineRequestStore(KBBApplication.getInstance());
    PrefsHelper prefs = new PrefsHelper(null);
    this.account = prefs.getString("Saccount");
    this.password = prefs.getString("Spassword");
  }

  public void loadCachedData()
  {
    try
    {
      String sysInitJson = this.cacheStore.getResult(String.valueOf(1118));
      String userInfoJson = this.cacheStore.getResult(String.valueOf(1059));
      String schoolListJson = this.cacheStore.getResult(String.valueOf(1060));
      String schoolInfoJson = this.cacheStore.getResult(String.valueOf(1061));
      // All four stored responses must be non-empty. If any one is missing, nothing is parsed,
      // both maps stay untouched and the listener is not called.
      if ((!TextUtils.isEmpty(sysInitJson)) && (!TextUtils.isEmpty(userInfoJson)) && (!TextUtils.isEmpty(schoolListJson)) && (!TextUtils.isEmpty(schoolInfoJson)))
      {
        UrlConfig sysInit = ResponseParser.parseUrlConfig(new JSONObject(sysInitJson));
        this.codeCache.put(1118, sysInit.getCategory());
        this.objectCache.put(1118, sysInit);
        Style userInfo = ResponseParser.parseUserInfo(new JSONObject(userInfoJson));
        this.codeCache.put(1059, userInfo.getCategory());
        this.objectCache.put(1059, userInfo);
        ItemCollection schoolList = ResponseParser.parseSchoolList(new JSONObject(schoolListJson));
        this.codeCache.put(1060, schoolList.getCategory());
        this.objectCache.put(1060, schoolList);
        Group schoolInfo = ResponseParser.parseTeacherInfo(new JSONObject(schoolInfoJson));
        this.codeCache.put(1061, schoolInfo.getCategory());
        this.objectCache.put(1061, schoolInfo);
        // The listener gets the objectCache map itself, keyed 1118, 1059, 1060 and 1061, with
        // "-30000" and 0.
        this.listener.onResult("-30000", this.objectCache, 0);
        return;
      }
    }
    catch (Exception e)
    {
      // A parse failure part way can leave earlier keys filled in both maps while the listener is
      // never called.
      e.printStackTrace();
    }
  }

  public void setListener(InitCallback listener)
  {
    this.listener = listener;
  }

  // Each call starts a new thread running an InitTask over this object and returns at once.
  public void startRequest(String schoolId, boolean showCachedFirst)
  {
    new Thread(new InitTask(this, schoolId, showCachedFirst)).start();
  }
}
