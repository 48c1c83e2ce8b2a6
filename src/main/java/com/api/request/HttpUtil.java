package com.api.request;

import android.text.TextUtils;
import android.util.Log;

import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ServerConfig;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Shared POST helper for all tasks. baseUrl is static, so a server switch made by one request
 * affects every later request.
 */
public class HttpUtil
{
  /**
   * Set by initBaseUrl and switchBaseUrl; read on every post.
   */
  public static String baseUrl;

  /**
   * The first argument is the path appended to baseUrl, the second the reqcode, the third the
   * body. Returns the response text for status 200 and "" for any other status. Throws on null
   * input or a transport error.
   */
  public static String post(String paramString1, String paramString2, String paramString3)
    throws Exception
  {
    String str = "";
    Log.d("1236", "http send:" + paramString2 + paramString3);
    // Null reqcode or body is rejected; empty strings still pass.
    if ((paramString2 == null) || (paramString3 == null))
    {
      Exception localException1 = new Exception("请求内容为空");
      throw localException1;
    }
    if (paramString1 == null)
      throw new Exception("请求地址为空");
    try
    {
      HttpPost localHttpPost = new HttpPost(baseUrl + paramString1);
      // The session cookie is sent unless no session is stored or the reqcode is "1058".
      if (!TextUtils.isEmpty(KBBApplication.getInstance().getSession()) && !paramString2.equals("1058"))
        localHttpPost.setHeader("Cookie", "JSESSIONID=" + KBBApplication.getInstance().getSession());
      ArrayList localArrayList = new ArrayList();
      localArrayList.add(new BasicNameValuePair("reqcode", paramString2));
      localArrayList.add(new BasicNameValuePair("reqcodeversion", "4.0"));
      localArrayList.add(new BasicNameValuePair("body", paramString3));
      // The server receives three UTF-8 form fields: reqcode, fixed reqcodeversion "4.0", and
      // body.
      localHttpPost.setEntity(new UrlEncodedFormEntity(localArrayList, "UTF-8"));
      HttpClient localDefaultHttpClient = new DefaultHttpClient();
      // 20000 ms to connect and 30000 ms socket timeout.
      localDefaultHttpClient.getParams().setParameter("http.connection.timeout", 20000);
      localDefaultHttpClient.getParams().setParameter("http.socket.timeout", 30000);
      Log.d("1236", "服务器请求开始");
      HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpPost);
      if (localHttpResponse.getStatusLine().getStatusCode() == 200)
        str = EntityUtils.toString(localHttpResponse.getEntity());
      // A new client is made per call. Shutting down its connection manager releases that call's
      // connections.
      localDefaultHttpClient.getConnectionManager().closeExpiredConnections();
      localDefaultHttpClient.getConnectionManager().shutdown();
      Log.d("1236", paramString2 + "reqcode http recv:" + str);
      // An empty result switches the server for the next call, but this call still returns "".
      if (TextUtils.isEmpty(str))
        switchBaseUrl();
      return str;
    }
    catch (Exception localException2)
    {
      // Every failure switches the server and then rethrows, so callers still reach handleError.
      switchBaseUrl();
      throw localException2;
    }
  }

  /**
   * Picks the starting server. A stored "http_addr" always wins. Otherwise a stored
   * "ztjy_g_req_url" is used only if it is one of ServerConfig.defaultUrls; otherwise the first
   * default is used. Errors leave baseUrl unchanged.
   */
  public static void initBaseUrl()
  {
    try
    {
      PrefsHelper localPrefsHelper = new PrefsHelper(null);
      String str1 = localPrefsHelper.getString("http_addr");
      if (!TextUtils.isEmpty(str1))
      {
        baseUrl = str1;
        return;
      }
      String str2 = localPrefsHelper.getString("ztjy_g_req_url");
      if (!TextUtils.isEmpty(str2))
        for (String str3 : ServerConfig.defaultUrls)
          if (str2.equals(str3))
          {
            baseUrl = str2;
            return;
          }
      useDefaultBaseUrl();
      return;
    }
    catch (Exception localException)
    {
    }
  }

  // After a failed request, moves on to the next known server address and stores it.
  private static void switchBaseUrl()
  {
    try
    {
      PrefsHelper localPrefsHelper = new PrefsHelper(null);
      String str1 = localPrefsHelper.getString("http_addr");
      // While "http_addr" is stored, baseUrl stays pinned to it and no rotation happens.
      if (!TextUtils.isEmpty(str1))
      {
        baseUrl = str1;
      }
      else if (TextUtils.isEmpty(baseUrl))
      {
        // With no current address, this makes the same choice as initBaseUrl.
        String str2 = localPrefsHelper.getString("ztjy_g_req_url");
        if (!TextUtils.isEmpty(str2))
        {
          String[] arrayOfString2 = ServerConfig.defaultUrls;
          int n = arrayOfString2.length;
          for (int i1 = 0; i1 < n; i1++)
          {
            if (str2.equals(arrayOfString2[i1]))
            {
              baseUrl = str2;
              return;
            }
          }
        }
        useDefaultBaseUrl();
      }
      else if (ServerConfig.defaultUrls.length >= 2)
      {
        // With two or more defaults, move to the next one and wrap around. For example, with 3
        // URLs and baseUrl at index 2, m is 3 and 3 % 3 picks index 0. An address not in the list
        // falls back to the first. With fewer than two defaults, baseUrl is left as it is.
        for (int i = 0; i < ServerConfig.defaultUrls.length; i++)
        {
          String str3 = ServerConfig.defaultUrls[i];
          if (baseUrl.equals(str3))
          {
            int m = 1 + i;
            baseUrl = ServerConfig.defaultUrls[(m % ServerConfig.defaultUrls.length)];
            localPrefsHelper.putString("ztjy_g_req_url", baseUrl);
            return;
          }
        }
        useDefaultBaseUrl();
      }
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Requires at least one entry in defaultUrls. The choice is stored so that the next initBaseUrl
   * accepts it.
   */
  private static void useDefaultBaseUrl()
  {
    baseUrl = ServerConfig.defaultUrls[0];
    new PrefsHelper(null).putString("ztjy_g_req_url", baseUrl);
  }
}
