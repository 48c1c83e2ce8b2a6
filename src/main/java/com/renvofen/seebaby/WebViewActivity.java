/*
 * Loads the "url" extra in a WebView with JavaScript, file access and DOM storage on, under the
 * "title" extra; open builds the intent with these keys. Back steps through page history, or
 * closes the activity when finishOnBack is set or there is no history. Every exit clears the
 * application's refresh flag.
 */
package com.renvofen.seebaby;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elraro.util.KBBApplication;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {
	WebView webView;
	RelativeLayout webContainer;
	ProgressBar progressBar;
	/**
	 * From the "isFinish" extra; consulted only when the WebView has history to go back to.
	 */
	boolean finishOnBack;
	boolean showPageTitle;

	private WebChromeClient chromeClient = new WebViewChromeClient(this);

	private WebViewClient viewClient = new WebPageClient(this);

	private void initViews() {
		findViewById(R.id.title_back_button).setOnClickListener(new WebBackClickListener(this));
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDomStorageEnabled(true);
		webContainer = (RelativeLayout) findViewById(R.id.web_container);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView.requestFocus();
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(viewClient);
		progressBar.setVisibility(View.VISIBLE);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	/**
	 * Clears the refresh flag before starting, then passes the four values under the keys
	 * initLayout reads.
	 */
	public static void open(Context context, String url, String title,
			boolean finishOnBack, boolean showPageTitle) {
		KBBApplication.getInstance().setRefresh(false);
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("isFinish", finishOnBack);
		intent.putExtra("pageTitle", showPageTitle);
		context.startActivity(intent);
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
		setContentView(R.layout.activity_webview);
		finishOnBack = getIntent().getBooleanExtra("isFinish", false);
		showPageTitle = getIntent().getBooleanExtra("pageTitle", false);
		initViews();
	}

	@Override
	public void onBackPressed() {
		// With history and finishOnBack, the activity closes; with history and no flag, it goes
		// back one page; with no history, the default back runs.
		if (webView.canGoBack()) {
			if (finishOnBack) {
				KBBApplication.getInstance().setRefresh(false);
				finish();
			} else {
				webView.goBack();
			}
		} else {
			KBBApplication.getInstance().setRefresh(false);
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is detached from webContainer before destroy.
		webContainer.removeView(webView);
		webView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void userTickoff() {
	}
}
