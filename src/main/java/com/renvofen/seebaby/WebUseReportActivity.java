/*
 * Shows the page from the "url" extra in a WebView with JavaScript, file access and DOM storage
 * on, with the title from the intent. Back steps through page history unless finishOnBack is set.
 * showActionDialog builds a report message from string resources, the school name from
 * preferences, the user name and the given name and content. It then opens a bottom share dialog
 * whose three targets are handled by ReportShareClickListener.
 */
package com.renvofen.seebaby;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

@SuppressLint("SetJavaScriptEnabled")
public class WebUseReportActivity extends BaseActivity implements View.OnClickListener {
	TextView titleView;
	ImageView backButton;
	WebView webView;
	RelativeLayout webContainer;
	ProgressBar progressBar;
	/**
	 * From the "isFinish" extra; when true, back always closes the activity instead of stepping
	 * back in history.
	 */
	private boolean finishOnBack;
	private String userName;
	boolean showPageTitle;
	Dialog actionDialog;
	/**
	 * Set only for the roles "parent" and "teacher"; any other role keeps the previous value, or
	 * null the first time.
	 */
	String reportMessage;
	private String schoolName;
	
	private WebChromeClient chromeClient = new ReportChromeClient(this);

	private WebViewClient viewClient = new ReportWebViewClient(this);

	private void initViews() {
		findViewById(R.id.title_back_button).setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.title_back);
		backButton.setImageResource(R.drawable.title_back_button);
		// Starts hidden; handleBack hides it again once the history is exhausted.
		backButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getIntent().getStringExtra("title"));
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
	 * The extras written here are the keys that initLayout and initViews read back.
	 */
	public static void open(Context context, String url, String title, String userName, boolean finishOnBack,
			boolean showPageTitle) {
		KBBApplication.getInstance().setRefresh(false);
		Intent intent = new Intent(context, WebUseReportActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("userName", userName);
		intent.putExtra("title", title);
		intent.putExtra("isFinish", finishOnBack);
		intent.putExtra("pageTitle", showPageTitle);
		context.startActivity(intent);
	}

	/**
	 * role must be non-null because it is compared with role.equals; a dialog already showing
	 * blocks a new one.
	 */
	final void showActionDialog(String name, String content ,String role) {
		if(actionDialog == null || (!actionDialog.isShowing())){
			if (role.equals("parent")) {
				reportMessage = getString(R.string.report_title_par)+schoolName +getString(R.string.report_title1)
						+ userName+getString(R.string.report_parent)+name+getString(R.string.name_message)+content+getString(R.string.report_parent_content);
			}else if (role.equals("teacher")) {
				reportMessage = getString(R.string.report_title_par)+schoolName + getString(R.string.report_title1)
						+ userName+getString(R.string.report_teacher)+name+getString(R.string.name_message)+content+getString(R.string.report_teacher_content);
			}
			View view = getLayoutInflater().inflate(R.layout.share_bottom_dialog_layout, null);
			ReportShareClickListener shareListener = new ReportShareClickListener(this,name);
			view.findViewById(R.id.wechat).setOnClickListener(shareListener);
			view.findViewById(R.id.wechat_moments).setOnClickListener(shareListener);
			view.findViewById(R.id.message).setOnClickListener(shareListener);
			actionDialog = new Dialog(this, R.style.simple_demo_dialog_base_theme);
			actionDialog.setContentView(view);
			WindowManager.LayoutParams lps = actionDialog.getWindow().getAttributes();
			// Anchored to the bottom and as wide as the display, so it appears as a full-width
			// bottom sheet.
			lps.gravity = Gravity.BOTTOM;
			lps.width = getWindowManager().getDefaultDisplay().getWidth();  
			actionDialog.getWindow().setAttributes(lps);
			actionDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim2);
			actionDialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	private void handleBack() {
		// After goBack, the button is hidden when there is no further history, e.g. two pages deep
		// goes to one page and hides it.
		if ((!finishOnBack) && webView.canGoBack()) {
			webView.goBack();
			if (!webView.canGoBack()) {
				backButton.setVisibility(View.GONE);
			}
		} else {
			KBBApplication.getInstance().setRefresh(false);
			finish();
		}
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
		setContentView(R.layout.activity_report_repair);
		userName = getIntent().getStringExtra("userName");
		finishOnBack = getIntent().getBooleanExtra("isFinish", false);
		showPageTitle = getIntent().getBooleanExtra("pageTitle", false);
		// Read once per creation; a missing value appears in the message as whatever getString
		// returned.
		schoolName = new PrefsHelper(this).getString("Schoolname");
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			KBBApplication.getInstance().setRefresh(false);
			finish();
			break;
		case R.id.title_back_button:
			handleBack();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		((FrameLayout) findViewById(R.id.report_repair_layout)).removeView(webView);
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
