/*
 * Hosts a DuiBaWebView page and reacts to marker words in the addresses it navigates to. Every
 * instance pushes itself onto the static activityStack in initLayout. finishActivity,
 * finishAllButRoot and finishAllActivities remove or pop entries, so the stack tracks the chain of
 * instances opened through "dbnewopen" links. shouldOverrideUrlLoading uses the markers to open a
 * child for result, return a rewritten address to the parent, unwind to the root, or flag other
 * instances. onActivityResult and onResume then reload or refresh based on those flags.
 * creditsListener is a static shared by all instances and handed to each web view.
 */
package com.renvofen.seebaby.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.util.DensityUtil;
import com.elraro.util.Logger;
import com.widget.CreditsListener;
import com.widget.DuiBaWebView;
import com.widget.WebLoadListener;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.Stack;

/**
 * WebView页面
 * 
 */
public class WebDuiBaActivity extends BaseActivity implements
		WebLoadListener {

	/**
	 * Set on the root instance by another instance before it unwinds the stack. onResume then
	 * reloads the root's original "url" extra and clears the flag.
	 */
	protected Boolean needReload = false;
	/**
	 * Set by refreshOthersOnResume on every other stacked instance. onResume reloads the current
	 * page once and clears the flag.
	 */
	protected Boolean needRefresh = false;

	protected DuiBaWebView webView;
	protected String url, shareTitle, shareIcon, shareContent, shareLink;
	protected TextView titleView , shareButton;
	protected View closeButton;
	private RelativeLayout errorLayout;
	private ProgressBar progressBar;
	private boolean closeable, newOpenEnabled;
	/**
	 * Serves two roles. It is the request code used when starting a child instance, and the result
	 * code a child returns with a rewritten address. onActivityResult acts only when the incoming
	 * result code equals it.
	 */
	private int resultCode = 100;

	/**
	 * 初始化布局
	 */
	private void initViews() {
		// 返回按钮与关闭按钮
		closeButton = findViewById(R.id.left_btn);
		closeButton.setOnClickListener(new WebDuiBaBackListener(this));
		// closeable defaults to true when the extra is absent, so the close button shows unless
		// the caller passes false.
		if (closeable) {
			findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.sound_test_btn).setOnClickListener(
					new WebDuiBaCloseListener(this));
		}
		// 标题
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getIntent().getStringExtra("title"));
		int padding = DensityUtil.dip2px(this, 45);
		// Equal padding on both sides keeps the title centered between the header buttons.
		titleView.setPadding(padding, 0, padding, 0);
		// 分享按钮
		shareButton = (TextView) findViewById(R.id.right_btn);
		shareButton.setText("分享");
		// The share button stays hidden and unclickable until a "/client/dbshare" link supplies
		// exactly four share fields.
		shareButton.setVisibility(View.INVISIBLE);
		shareButton.setClickable(false);
		if(shareButton!=null){
			shareButton.setOnClickListener(new WebDuiBaShareListener(this));
		}
		// 其它
		errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView = (DuiBaWebView) findViewById(R.id.view_web);
		// The static listener may still be null here. The share and login branches check for null
		// before acting on it.
		webView.setOnCreditsListener(WebDuiBaActivity.creditsListener);
		webView.setOnWebLoadListener(this);
		progressBar.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
	}

	protected void finishWithResult() {
		Intent intent = new Intent();
		// 99 differs from resultCode (100), so the parent's onActivityResult ignores this result
		// and does not reload.
		setResult(99, intent);
		finishActivity(this);
	}

	/**
	 * Removing the activity from the static stack before finishing keeps the stack in step with
	 * the open instances. A null argument does nothing.
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			WebDuiBaActivity.activityStack.remove(activity);
			activity.finish();
		}
	}

	@Override
	public void onProgress(WebView view, int newProgress) {
		progressBar.setProgress(newProgress);
		// The bar is hidden only at exactly 100. initViews and unhandled-scheme links show it
		// again.
		if (newProgress == 100) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Logger.debug("home", "onReceivedError");
		// Hides the page and shows the error layout. Nothing in this class restores them
		// afterwards.
		webView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.net_disable_text)).setText(R.string.net_unable);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		titleView.setText(title);
	}

	protected void setShareInfo(String title, String content, String icon,
			String link) {
		shareTitle = title;
		shareContent = content;
		shareLink = link;
		shareIcon = icon;
	}

	public void finishAllActivities() {
		// The size is read once before popping, so every stacked instance, this one included, is
		// finished and the stack ends empty.
		int size = WebDuiBaActivity.activityStack.size();
		for (int i = 0; i < size; i++) {
			WebDuiBaActivity.activityStack.pop().finish();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug("WebDuiBaActivity", "shouldOverrideUrlByDuiba:" + url);
		boolean success = true;
		Uri uri = Uri.parse(url);
		// Returning true stops the WebView from loading the address itself, so each branch loads
		// it explicitly, hands it to another activity or consumes it. An address equal to this
		// instance's own url is simply reloaded in place.
		if (this.url.equals(url)) {
			view.loadUrl(url);
		} else if (url.startsWith("tel:")) {
			startActivity(new Intent(Intent.ACTION_DIAL, uri));
		} else if (url.startsWith("http://") || url.startsWith("https://")) {
			if ("/client/dbshare".equals(uri.getPath())) {
				String content = uri.getQueryParameter("content");
				if (WebDuiBaActivity.creditsListener != null && content != null) {
					// Splits the content parameter on "|" into title, content, icon and link. For
					// example, "a|b|c|d" calls setShareInfo("a","b","c","d"), while any other
					// count leaves the button unchanged.
					String datas[] = content.split("\\|");
					if (datas.length == 4) {
						this.setShareInfo(datas[0], datas[1], datas[2], datas[3]);
						shareButton.setVisibility(View.VISIBLE);
						shareButton.setClickable(true);
					}
				}
			} else if ("/client/dblogin".equals(uri.getPath())) {
				if (WebDuiBaActivity.creditsListener != null) {
					// Posted to the web view's queue rather than run inline, so the refresh
					// happens after this callback returns.
					webView.post(new WebDuiBaRefreshTask(this));
				}
			} else {
				// The child starts from the address with the marker replaced by "none". When
				// newOpenEnabled is false, the address falls through to the later checks.
				if (url.contains("dbnewopen") && newOpenEnabled) {
					Intent intent = new Intent();
					intent.setClass(this, this.getClass());
					intent.putExtra("url", url.replace("dbnewopen", "none"));
					intent.putExtra("title", this.getString(R.string.module_name));
					this.startActivityForResult(intent, resultCode);
				} else if (url.contains("dbbackrefresh")) {
					String newUrl = url.replace("dbbackrefresh", "none");
					Intent intent = new Intent();
					intent.putExtra("url", newUrl);
					intent.putExtra("title", titleView.getText());
					this.setResult(resultCode, intent);
					finishActivity(this);
				} else if (url.contains("dbbackrootrefresh")) {
					url.replace("dbbackrootrefresh", "none");
					// With only this instance on the stack there is no root to return to, so it
					// simply finishes.
					if (WebDuiBaActivity.activityStack.size() == 1) {
						finishActivity(this);
					} else {
						// get(0) is the bottom of the Stack, the first instance pushed, which is
						// the root.
						WebDuiBaActivity.activityStack.get(0).needReload = true;
						finishAllButRoot();
					}
				} else if (url.contains("dbbackroot")) {
					url.replace("dbbackroot", "none");
					if (WebDuiBaActivity.activityStack.size() == 1) {
						finishActivity(this);
					} else {
						finishAllButRoot();
					}
				} else if (url.contains("dbback")) {
					url.replace("dbback", "none");
					finishActivity(this);
				} else if (url.endsWith(".apk") || url.contains(".apk?")) {
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} else {
					if (url.contains("autologin")) {
						// 需要刷新整个栈
						if (WebDuiBaActivity.activityStack.size() > 1) {
							refreshOthersOnResume();
						}
					}
					view.loadUrl(url);
				}
			}
		} else {
			// Schemes other than tel, http and https return false, which lets the WebView handle
			// the load itself.
			progressBar.setVisibility(View.VISIBLE);
			success = false;
		}
		return success;
	}

	public void finishAllButRoot() {
		int size = WebDuiBaActivity.activityStack.size();
		// Pops size minus one entries, leaving only the root. For example, with 3 instances the
		// top two finish and the instance at index 0 remains.
		for (int i = 0; i < size - 1; i++) {
			WebDuiBaActivity.activityStack.pop().finish();
		}
	}

	public static CreditsListener creditsListener;
	/**
	 * Static, so it outlives individual activities. The first instance creates it lazily in
	 * initLayout.
	 */
	private static Stack<WebDuiBaActivity> activityStack;

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	public void refreshOthersOnResume() {
		int size = WebDuiBaActivity.activityStack.size();
		for (int i = 0; i < size; i++) {
			if (WebDuiBaActivity.activityStack.get(i) != this) {
				// 通知其他的Activity进行刷新
				WebDuiBaActivity.activityStack.get(i).needRefresh = true;
			}
		}
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_web);
		mBackClose = false;
		url = getIntent().getStringExtra("url");
		// closeable and newopen both default to true.
		closeable = getIntent().getBooleanExtra("closeable", true);
		newOpenEnabled = getIntent().getBooleanExtra("newopen", true);

		if (WebDuiBaActivity.activityStack == null) {
			WebDuiBaActivity.activityStack = new Stack<WebDuiBaActivity>();
		}
		// Pushed before initViews starts the first load, so link handling during that load already
		// finds this instance on the stack.
		WebDuiBaActivity.activityStack.push(this);
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is read only after the result code matches 100. Results with any other code, such
		// as 99 from finishWithResult, are skipped.
		if (resultCode == this.resultCode && data.getStringExtra("url") != null) {
			url = data.getStringExtra("url");
			webView.loadUrl(url);
			needReload = false;
		}
	}

	@Override
	protected void onDestroy() {
		FrameLayout layout = (FrameLayout) findViewById(R.id.content_layout);
		// Detaches the WebView from content_layout before destroying it, so the layout no longer
		// holds a destroyed view.
		layout.removeView(webView);
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The hardware back key always finishes with result 99 instead of stepping back through
		// web history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// A pending reload takes priority over a refresh. Only when neither flag is set does the
		// page get to run its onDBNewOpenBack hook.
		if (needReload) {
			url = this.getIntent().getStringExtra("url");
			webView.loadUrl(url);
			needReload = false;
		} else if (needRefresh) {
			webView.reload();
			needRefresh = false;
		} else {
			// evaluateJavascript exists from KITKAT onward. Older versions run the same script
			// through a javascript: address.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				webView.evaluateJavascript(
						"if(window.onDBNewOpenBack){onDBNewOpenBack()}", new JsValueCallback(this));
			} else {
				webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
			}
		}
	}

	@Override
	protected void userTickoff() {
	}
}
