/*
 * Shows a title, three tabs and a WebView whose pages come from the ScoreDetailModel passed under
 * the "mode" extra. initLayout reads the model, labels the tabs, configures the WebView and
 * selects tab 0. onClick either switches tabIndex and calls selectTab, or reloads the page when
 * the tab is already selected. selectTab recolors the tabs, loads the address for the index and
 * posts a ClearHistoryTask one second later. Back first walks the WebView's history, and onDestroy
 * releases the WebView.
 */
package com.renvofen.seebaby.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elraro.entity.ScoreDetailModel;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

public class ScoreDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Selected tab: 0 is all, 1 is income, 2 is expense. selectTab and onClick both rely on these
	 * values.
	 */
	private int tabIndex = 0;
	private TextView tabAll, tabIncome, tabExpense;
	private ScoreDetailModel detail;
	ProgressBar progressBar;
	WebView webView;
	/**
	 * Both clients take this activity, so they are built per instance at field initialization,
	 * before initLayout attaches them.
	 */
	private WebChromeClient chromeClient = new ScoreDetailChromeClient(this);
	private WebViewClient webClient = new ScoreDetailViewClient(this);

	@SuppressLint("ResourceAsColor")
	private void selectTab(int index) {
		// Exactly one tab gets the red color. For example, index 1 paints income red and gives all
		// and expense the other color.
		tabAll.setTextColor(getResources().getColor(
				index == 0 ? R.color.color_new_red : R.color.color_black65));
		tabIncome.setTextColor(getResources().getColor(
				1 == index ? R.color.color_new_red : R.color.color_black65));
		tabExpense.setTextColor(getResources().getColor(
				2 == index ? R.color.color_new_red : R.color.color_black65));
		// Both views are made visible before each load, so the progress bar covers the new load
		// even if something hid it earlier.
		webView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		// An index outside 0 to 2 loads nothing, yet every tab is still recolored as unselected.
		switch (index) {
		case 0:
			webView.loadUrl(detail.getAllUrl());
			break;
		case 1:
			webView.loadUrl(detail.getIncomeUrl());
			break;
		case 2:
			webView.loadUrl(detail.getExpenseUrl());
			break;
		}
		// Posted on the WebView's queue with a 1000 ms delay, so it runs after the load above has
		// been issued.
		webView.postDelayed(new ClearHistoryTask(this), 1000);
	}

	private void back() {
		KBBApplication.getInstance().setAppVisible(false);
		finish();
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_scoredetail);
		// initLayout uses detail right away, so the launching intent must carry a ScoreDetailModel
		// under "mode".
		detail = (ScoreDetailModel) getIntent().getSerializableExtra("mode");
		tabAll = (TextView) findViewById(R.id.tv_all);
		tabIncome = (TextView) findViewById(R.id.tv_income);
		tabExpense = (TextView) findViewById(R.id.tv_expense);
		((TextView) findViewById(R.id.title)).setText(detail.getTitle());
		tabAll.setText(detail.getAllTabText());
		tabIncome.setText(detail.getIncomeTabText());
		tabExpense.setText(detail.getExpenseTabText());
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView = (WebView) findViewById(R.id.view_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webClient);
		webView.requestFocus();
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.tv_income).setOnClickListener(this);
		findViewById(R.id.tv_expense).setOnClickListener(this);
		findViewById(R.id.tv_all).setOnClickListener(this);
		// tabIndex starts at 0, so the screen always opens on the all tab.
		selectTab(tabIndex);
	}

	@Override
	public void onBackPressed() {
		// Back steps through pages visited inside the WebView first. The activity is left only
		// when no history remains.
		if (webView.canGoBack())
			webView.goBack();
		else
			back();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			back();
			break;
		case R.id.tv_all:
			// Tapping the tab that is already selected reloads its page instead of recoloring and
			// loading again.
			if (tabIndex != 0) {
				tabIndex = 0;
				selectTab(tabIndex);
			} else {
				webView.reload();
			}
			break;
		case R.id.tv_income:
			if (1 != tabIndex) {
				tabIndex = 1;
				selectTab(tabIndex);
			} else {
				webView.reload();
			}
			break;
		case R.id.tv_expense:
			if (2 != tabIndex) {
				tabIndex = 2;
				selectTab(tabIndex);
			} else {
				webView.reload();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the WebView's resources. The view must not be used after this call.
		webView.destroy();
		super.onDestroy();
	}

	@Override
	protected void userTickoff() {

	}
}
