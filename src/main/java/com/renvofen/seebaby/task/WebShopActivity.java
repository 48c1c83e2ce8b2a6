/*
 * Shows a web page with a task-record button and a close button, and optionally requests a record
 * list through ApiClient. initLayout builds the views and then starts the request. ApiClient calls
 * onResponse on this activity, which posts a WebShopResultTask to the UI thread. showLuckyRecord
 * then fills the record strip from the returned ExtraData. The WebView never uses its cache and
 * sends a user agent with an extra suffix appended.
 */
package com.renvofen.seebaby.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.ContactDetail;
import com.elraro.entity.dto.ExtraData;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class WebShopActivity extends BaseActivity {
	String url;
	WebView webView;
	ProgressBar progressBar;
	RelativeLayout errorLayout;
	private String userAgent;
	/**
	 * Holds the list most recently read in showLuckyRecord.
	 */
	private ArrayList<ContactDetail> luckyRecords;

	private WebChromeClient chromeClient = new WebShopChromeClient(this);
	private WebViewClient webClient = new WebShopViewClient(this);
	private ApiClient apiClient;

	private void initViews() {
		TextView right = (TextView) findViewById(R.id.right_btn);
		right.setText(R.string.task_record);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(new WebShopTaskClickListener(this));
		findViewById(R.id.left_btn).setOnClickListener(new WebShopBackListener(this));
		findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.sound_test_btn).setOnClickListener(new WebShopCloseListener(this));
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		webView = (WebView) findViewById(R.id.view_web);
		// LOAD_NO_CACHE makes every load fetch fresh content instead of using cached copies.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setUseWideViewPort(true);
		// The suffix is appended only while userAgent is still null, so running initViews again
		// would not append it twice.
		if ( userAgent == null ) {
			userAgent = webView.getSettings().getUserAgentString();
			userAgent = userAgent + " Duiba/1.0.7";
		}
		webView.getSettings().setUserAgentString(
				userAgent);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView.requestFocus();
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webClient);
		progressBar.setVisibility(View.VISIBLE);
		url = getIntent().getStringExtra("url");
		webView.loadUrl(url);
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_web);
		mBackClose = false;
		initViews();
		// Runs after initViews, so the record views exist before any response can arrive.
		loadLuckyRecord();
	}

	/**
	 * 加载中奖纪录
	 */
	private void loadLuckyRecord() {
		// This class reads the key "load_record". When the extra is absent it defaults to true, so
		// the request runs unless the caller passes false.
		if (getIntent().getBooleanExtra("load_record", true)) {
			apiClient = new ApiClient();
			apiClient.setListener(this);
			apiClient.startScoreCostTask();
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			KBBApplication.getInstance().setAppVisible(false);
			super.onBackPressed();
		}
	}

	@Override
	public void onResponse(int type, String CmdString, Object result) {
		// Views are touched only on the UI thread, so the result is handed over there. The
		// superclass handling then runs on the calling thread.
		runOnUiThread(new WebShopResultTask(this, type, CmdString, result));
		super.onResponse(type, CmdString, result);
	}

	@Override
	protected void onDestroy() {
		FrameLayout layout = (FrameLayout) findViewById(R.id.content_layout);
		layout.removeView(webView);
		webView.destroy();
		super.onDestroy();
	}

	@Override
	protected void userTickoff() {

	}

	final void showLuckyRecord(com.elraro.entity.dto.ExtraData extraData) {
		TextView tv_recordtext = (TextView) findViewById(R.id.tv_recordtext);
		// The value is cast and unboxed, so the data map must hold a Boolean under
		// "showluckyrecord". false hides the strip's parent view.
		Boolean show = (Boolean) extraData.getData().get("showluckyrecord");
		if (!show) {
			((View) tv_recordtext.getParent()).setVisibility(View.GONE);
		} else {
			((View) tv_recordtext.getParent()).setVisibility(View.VISIBLE);
			TextView tv_totaltaskrecord = (TextView) findViewById(R.id.tv_totaltaskrecord);
			// setFlags replaces all paint flags with the underline flag. The following
			// setAntiAlias call turns anti-aliasing back on.
			tv_totaltaskrecord.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_totaltaskrecord.getPaint().setAntiAlias(true);
			tv_totaltaskrecord.setOnClickListener(new WebShopRecordClickListener(this, extraData));
			luckyRecords = (ArrayList<ContactDetail>) extraData.getData().get("luckyrecordlist");
			// A null or empty list leaves the record text unchanged.
			if (luckyRecords != null && !luckyRecords.isEmpty()) {
				StringBuffer sb = new StringBuffer("");
				// Each record appends name, phone, email and company, each followed by four
				// spaces, into one running line. For example, two records give eight fields in one
				// string.
				for (int j = 0; j < luckyRecords.size(); j++) {
					ContactDetail so = luckyRecords.get(j);
					sb.append(so.getName());
					sb.append("    ");
					sb.append(so.getPhone());
					sb.append("    ");
					sb.append(so.getEmail());
					sb.append("    ");
					sb.append(so.getCompany());
					sb.append("    ");
				}
				tv_recordtext.setText(sb.toString());
			}
		}
	}
}
