/*
 * Shows a score number and a title taken from the intent above a WebView that loads the intent's
 * "url". initLayout sets the layout and calls initViews, which configures the WebView and attaches
 * per-instance chrome and view clients plus a back listener, all built around this activity. Back
 * walks the WebView history first, and onDestroy detaches and destroys the WebView.
 */
package com.renvofen.seebaby.task;

import android.annotation.SuppressLint;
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
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

@SuppressLint("SetJavaScriptEnabled")
public class WebMyScoreActivity extends BaseActivity {
	private WebView webView;
	ProgressBar progressBar;
	RelativeLayout errorLayout;

	/**
	 * Both clients take this activity, so they are created per instance at field initialization,
	 * before initViews attaches them.
	 */
	private WebChromeClient chromeClient = new WebMyScoreChromeClient(this);
	private WebViewClient webClient = new WebMyScoreViewClient(this);

	private void initViews() {
		findViewById(R.id.left_btn).setOnClickListener(new WebMyScoreBackListener(this));
		TextView tv = (TextView) findViewById(R.id.tv_myscore);
		// getIntExtra falls back to 0 when "score" is absent. Appending "" passes text rather than
		// a resource id to setText.
		tv.setText(getIntent().getIntExtra("score", 0) + "");
		tv.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		webView = (WebView) findViewById(R.id.view_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView.requestFocus();
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webClient);
		// The progress bar is shown before the load starts, so it is visible from the first frame
		// of the page load.
		progressBar.setVisibility(View.VISIBLE);
		webView.loadUrl(getIntent().getStringExtra("url"));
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
		setContentView(R.layout.activity_webmyscore);
		mBackClose = false;
		this.initViews();
	}

	@Override
	public void onBackPressed() {
		// Back steps through in-page history first. The activity is left only when no history
		// remains.
		if (webView.canGoBack())
			webView.goBack();
		else {
			// The visible flag is cleared only when the activity is really leaving, not on in-page
			// back steps.
			KBBApplication.getInstance().setAppVisible(false);
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Detaches the WebView from content_layout before destroying it, so the layout no longer
		// holds a destroyed view.
		FrameLayout layout = (FrameLayout) findViewById(R.id.content_layout);
		layout.removeView(webView);
		webView.destroy();
		super.onDestroy();
	}

	@Override
	protected void userTickoff() {

	}

}
