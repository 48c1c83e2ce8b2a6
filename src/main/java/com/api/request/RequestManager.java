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
 * jsonCache holds each response's category and objectCache holds the parsed object. Both are keyed
 * by request code.
 */
@SuppressLint({"UseSparseArrays"})
public class RequestManager
{
  String account;
  String avatarUrl;
  OfflineRequestStore cacheStore;
  String className;
  InitCallback listener;
  Semaphore loginSemaphore;
  String nickName;
  String password;
  String schoolName;
  String userName;
  HashMap<Integer, String> jsonCache = new HashMap();
  HashMap<Integer, Object> objectCache = new HashMap();

  // The saved account and password are read once here. Later prefs changes are not picked up by
  // this instance.
  public RequestManager()
  {
    this.cacheStore = new OfflineRequestStore(KBBApplication.getInstance());
    PrefsHelper localPrefsHelper = new PrefsHelper(null);
    this.account = localPrefsHelper.getString("Saccount");
    this.password = localPrefsHelper.getString("Spassword");
  }

  // Reports cached results only when all four of 1118, 1059, 1060 and 1061 are non-empty. If any
  // is missing, nothing is reported and the caches stay untouched.
  public void loadCachedData()
  {
    try
    {
      String str1 = this.cacheStore.getResult(String.valueOf(1118));
      String str2 = this.cacheStore.getResult(String.valueOf(1059));
      String str3 = this.cacheStore.getResult(String.valueOf(1060));
      String str4 = this.cacheStore.getResult(String.valueOf(1061));
      if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(str2)) && (!TextUtils.isEmpty(str3)) && (!TextUtils.isEmpty(str4)))
      {
        // A parse failure partway leaves earlier entries in both maps, and the listener is not
        // called.
        UrlConfig localUrlConfig = ResponseParser.parseUrlConfig(new JSONObject(str1));
        this.jsonCache.put(1118, localUrlConfig.getCategory());
        this.objectCache.put(1118, localUrlConfig);
        Style localStyle = ResponseParser.parseUserInfo(new JSONObject(str2));
        this.jsonCache.put(1059, localStyle.getCategory());
        this.objectCache.put(1059, localStyle);
        ItemCollection localItemCollection = ResponseParser.parseSchoolList(new JSONObject(str3));
        this.jsonCache.put(1060, localItemCollection.getCategory());
        this.objectCache.put(1060, localItemCollection);
        Group localGroup = ResponseParser.parseTeacherInfo(new JSONObject(str4));
        this.jsonCache.put(1061, localGroup.getCategory());
        this.objectCache.put(1061, localGroup);
        // setListener must be called first. A null listener throws here, and the catch below only
        // prints it.
        this.listener.onResult("-30000", this.objectCache, 0);
        return;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public void setListener(InitCallback paramInitCallback)
  {
    this.listener = paramInitCallback;
  }

  // Every call starts a new thread for InitTask. Repeated calls are not merged here.
  public void startRequest(String paramString, boolean paramBoolean)
  {
    new Thread(new InitTask(this, paramString, paramBoolean)).start();
  }
}
