/*
 * Sends form-encoded POST requests to a camera service and maps its JSON replies onto RetCamera.
 * Each request carries a request code, a fixed version, a JSON body and the session as a
 * JSESSIONID cookie. getRetCamera turns empty replies and exceptions into local error codes
 * instead of throwing. closeCamera ignores both the reply and any failure.
 */
package com.elraro.sdk.m;

import android.text.TextUtils;

import com.elraro.sdk.v.RetCamera;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpService {
	private final static int timeoutConnection = 20000;
	private final static int timeoutSocket = 30000;
	
	public static void closeCamera(String url, String videoAuthorizeId, String sessionId){
		try {
			// Posted with request code 1029, and the response is discarded.
			String videoInfo = closeVideo(videoAuthorizeId);
			postRequest(url + "/video", "1029", videoInfo, sessionId);
		} catch (Exception e) {
		}
	}
	
	public static String closeVideo(String authorizeid){
		String json = "";
		try {
			// 包装体
			JSONObject jsonBody = new JSONObject();
			jsonBody.put("videoauthorizeid", authorizeid);

			// 拼接json
			json = jsonBody.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	private static String getCameraInfo(String cameraId, String recordId){
		String json = "";
		try {
			// 包装体
			JSONObject jsonBody = new JSONObject();
			jsonBody.put("cameraid", cameraId);
			jsonBody.put("recordid", recordId);
			// 拼接json
			json = jsonBody.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	 
	private static RetCamera getGetCameraInfoRet(JSONObject json){
		RetCamera mRetCamera = new RetCamera(); 
		try {
			// The keys returncode, message, body and upstreamid are required, while the other
			// fields are copied only when present and non-null. A missing required key stops
			// filling at that point and leaves a partly filled object.
			mRetCamera.setReturncode(json.getString("returncode"));
			mRetCamera.setMessage(json.getString("message"));
			
			JSONObject jsonBody = json.getJSONObject("body");

			if (!jsonBody.isNull("remoteip")) {
				mRetCamera.setRemoteip(jsonBody.getString("remoteip"));
			}
			if (!jsonBody.isNull("remoteport")) {
				mRetCamera.setRemoteport(jsonBody.getString("remoteport"));
			}
			if (!jsonBody.isNull("hsladdr")) {
				mRetCamera.setHsladdr(jsonBody.getString("hsladdr"));
			}

			if(!jsonBody.isNull("videoauthorizeid")){
				mRetCamera.setVideoauthorizeid(jsonBody.getString("videoauthorizeid"));
			}
			mRetCamera.setUpstreamid(jsonBody.getString("upstreamid"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return mRetCamera;
	}

	public static RetCamera getRetCamera(String url, String cameraId, String recordId, String sessionId) {
		RetCamera mRetCamera = null;
		try {
			String jsonCameraInfo = getCameraInfo(cameraId, recordId);
			String getCameraInfoRet = postRequest(url + "/camera", "1010", jsonCameraInfo, sessionId);
			// An empty result covers both a non-200 status and an empty body, and is reported as
			// -10001.
			if (!TextUtils.isEmpty(getCameraInfoRet)) {
				JSONObject json = new JSONObject(getCameraInfoRet);
				mRetCamera = getGetCameraInfoRet(json);
			}else{
				mRetCamera = new RetCamera();
				mRetCamera.setReturncode("-10001");
				mRetCamera.setMessage("request server failed");
			}
		} catch (Exception e) {
			  mRetCamera = new RetCamera();
		      // Timeouts are recognised only by the words "Timeout" or "timed out" in the
		      // exception text. Failures to parse the reply also end up here as -10001.
		      if(e.toString().contains("Timeout") || e.toString().contains("timed out")){
		    	  mRetCamera.setReturncode("-10002");
			      mRetCamera.setMessage("server response timeout");
		      }else{
		    	  mRetCamera.setReturncode("-10001");
			      mRetCamera.setMessage("request server failed");
		      }
		}
		return mRetCamera;
	}

	private static String postRequest(String url, String reqCode, String body, String sessionId) throws IOException {
		HttpPost httpPost = new HttpPost(url); 
		httpPost.setHeader("Cookie", "JSESSIONID=" + sessionId);
		
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("reqcode", reqCode));
		// The server reads the JSON payload from the "body" form field, alongside the request code
		// and this version.
		parameters.add(new BasicNameValuePair("reqcodeversion", "3.1"));
		parameters.add(new BasicNameValuePair("body", body));

		HttpEntity requestEntity = new UrlEncodedFormEntity(parameters, "UTF-8");
		httpPost.setEntity(requestEntity);

		// A new client is built on each call with a 20 s connect timeout and a 30 s read timeout,
		// and it is shut down once the reply is read.
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutConnection);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeoutSocket);

		HttpResponse response = client.execute(httpPost);
		String result = "";
		// Any status other than 200 yields an empty string rather than an exception.
		if (response.getStatusLine().getStatusCode() == 200) {
			result = EntityUtils.toString(response.getEntity());
		}
		client.getConnectionManager().closeExpiredConnections();
		client.getConnectionManager().shutdown();
		return result;
	}
}
