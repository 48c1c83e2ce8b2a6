/*
 * Sends API calls as form-encoded POSTs to one process-wide server address, baseUrl, that every
 * caller shares. post checks its arguments and posts to baseUrl plus the path. It returns the body
 * of a 200 reply, or an empty string for any other status. An empty result or a thrown exception
 * makes it rotate baseUrl before returning or rethrowing, so the next call tries another server.
 * initBaseUrl picks the starting address and should run before the first post.
 */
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

public class HttpUtil
{
  /**
   * Static, so one value serves every caller; only initBaseUrl, switchBaseUrl and
   * useDefaultBaseUrl assign it.
   */
  public static String baseUrl;

  public static String post(String path, String reqcode, String body)
    throws Exception
  {
    String response = "";
    Log.d("1236", "http send:" + reqcode + body);
    if ((reqcode == null) || (body == null))
    {
      throw new Exception("请求内容为空");
    }
    if (path == null)
      throw new Exception("请求地址为空");
    try
    {
      HttpPost request = new HttpPost(baseUrl + path);
      // The stored session goes out as a JSESSIONID cookie, except for request code 1058 or when
      // no session is stored.
      if (!TextUtils.isEmpty(KBBApplication.getInstance().getSession()) && !reqcode.equals("1058"))
        request.setHeader("Cookie", "JSESSIONID=" + KBBApplication.getInstance().getSession());
      ArrayList params = new ArrayList();
      params.add(new BasicNameValuePair("reqcode", reqcode));
      // The server gets three form fields: the request code, a fixed protocol version and the JSON
      // body.
      params.add(new BasicNameValuePair("reqcodeversion", "4.0"));
      params.add(new BasicNameValuePair("body", body));
      request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
      HttpClient client = new DefaultHttpClient();
      // Connect waits at most 20000 ms and each socket read at most 30000 ms. A new client is
      // built for each call and shut down after it.
      client.getParams().setParameter("http.connection.timeout", 20000);
      client.getParams().setParameter("http.socket.timeout", 30000);
      Log.d("1236", "服务器请求开始");
      HttpResponse httpResponse = client.execute(request);
      // Any status other than 200 leaves response as the empty string, which the tasks report as
      // "-30001" and which also triggers a server switch below.
      if (httpResponse.getStatusLine().getStatusCode() == 200)
        response = EntityUtils.toString(httpResponse.getEntity());
      client.getConnectionManager().closeExpiredConnections();
      client.getConnectionManager().shutdown();
      Log.d("1236", reqcode + "reqcode http recv:" + response);
      if (TextUtils.isEmpty(response))
        switchBaseUrl();
      return response;
    }
    catch (Exception e)
    {
      // The address rotates before the exception is rethrown to the caller.
      switchBaseUrl();
      throw e;
    }
  }

  /**
   * Chooses the starting address. A manual http_addr setting wins. Otherwise the saved
   * ztjy_g_req_url is kept only if it is still one of ServerConfig.defaultUrls. Otherwise the
   * first default is used and saved. Exceptions are swallowed, leaving baseUrl as it was.
   */
  public static void initBaseUrl()
  {
    try
    {
      PrefsHelper prefs = new PrefsHelper(null);
      String httpAddr = prefs.getString("http_addr");
      if (!TextUtils.isEmpty(httpAddr))
      {
        baseUrl = httpAddr;
        return;
      }
      String savedUrl = prefs.getString("ztjy_g_req_url");
      if (!TextUtils.isEmpty(savedUrl))
        for (String defaultUrl : ServerConfig.defaultUrls)
          if (savedUrl.equals(defaultUrl))
          {
            baseUrl = savedUrl;
            return;
          }
      useDefaultBaseUrl();
      return;
    }
    catch (Exception e)
    {
    }
  }

  // After a failed request, moves on to the next known server address and stores it.
  private static void switchBaseUrl()
  {
    try
    {
      PrefsHelper prefs = new PrefsHelper(null);
      String httpAddr = prefs.getString("http_addr");
      if (!TextUtils.isEmpty(httpAddr))
      {
        // A manual http_addr setting overrides rotation, so each failure just reapplies it and
        // nothing is saved.
        baseUrl = httpAddr;
      }
      else if (TextUtils.isEmpty(baseUrl))
      {
        // With no current address this branch repeats initBaseUrl's choice instead of rotating.
        String savedUrl = prefs.getString("ztjy_g_req_url");
        if (!TextUtils.isEmpty(savedUrl))
        {
          String[] defaultUrls = ServerConfig.defaultUrls;
          int count = defaultUrls.length;
          for (int i = 0; i < count; i++)
          {
            if (savedUrl.equals(defaultUrls[i]))
            {
              baseUrl = savedUrl;
              return;
            }
          }
        }
        useDefaultBaseUrl();
      }
      else if (ServerConfig.defaultUrls.length >= 2)
      {
        // With two or more defaults, move to the next one and wrap around. For example, with 3
        // URLs and baseUrl at index 2, next is 3 and 3 % 3 picks index 0. An address not in the list
        // falls back to the first. With fewer than two defaults, baseUrl is left as it is.
        for (int i = 0; i < ServerConfig.defaultUrls.length; i++)
        {
          String defaultUrl = ServerConfig.defaultUrls[i];
          if (baseUrl.equals(defaultUrl))
          {
            int next = 1 + i;
            baseUrl = ServerConfig.defaultUrls[(next % ServerConfig.defaultUrls.length)];
            prefs.putString("ztjy_g_req_url", baseUrl);
            return;
          }
        }
        useDefaultBaseUrl();
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Also saves the choice under ztjy_g_req_url, so a later initBaseUrl keeps it.
   */
  private static void useDefaultBaseUrl()
  {
    baseUrl = ServerConfig.defaultUrls[0];
    new PrefsHelper(null).putString("ztjy_g_req_url", baseUrl);
  }
}
