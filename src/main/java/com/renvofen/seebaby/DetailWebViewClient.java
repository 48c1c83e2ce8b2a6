/*
 * Handles load errors and custom link prefixes for the dynamic-detail web view. A load error hides
 * the page and the bottom button, then shows the error view with a failure message. URLs starting
 * with tuji:, yuedutj, parentyuedutj, teacheryuedutj or baomingtj open in-app screens and are
 * consumed. Any other URL, or one whose handling throws, falls through to the WebView's own
 * loading.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.count.ApplyCountActivity;
import com.renvofen.seebaby.count.ReadCountActivity;
import com.renvofen.seebaby.picture.NewPictureScanActivity;

import java.util.ArrayList;
import android.view.View;

class DetailWebViewClient extends WebViewClient {

	final DynamicDetailActivity activity;

	DetailWebViewClient(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Swaps the page for the error view and its message.
	 */
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.d("home", "onReceivedError");
		activity.webView.setVisibility(View.GONE);
		activity.findViewById(R.id.view_bottom_btn).setVisibility(View.GONE);
		activity.errorView.setVisibility(View.VISIBLE);
		((TextView) activity.findViewById(R.id.web_view_tv_prompt))
				.setText(R.string.web_detail_load_failed);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			Log.d("home", "override:" + url);
			if (url.startsWith("tuji:")) {
				// Everything after the first "tuji:" becomes a comma-separated list, so
				// "tuji:a.jpg,b.jpg" gives two picture entries, shown from index 0.
				url = url.substring(url.indexOf("tuji:")
						+ "tuji:".length());
				ArrayList<String> pictures = new ArrayList<String>();
				// String.split drops trailing empty parts, so a trailing comma adds no blank
				// entry.
				String parts[] = url.split(",");
				for (int i = 0; i < parts.length; i++)
					pictures.add(parts[i]);

				KBBApplication.getInstance().setAppVisible(false);
				Intent intent = new Intent(activity,
						NewPictureScanActivity.class);
				intent.putExtra("falg_src", 1);
				intent.putExtra("picture_index", 0);
				intent.putStringArrayListExtra("picture_list", pictures);
				activity.startActivity(intent);
				// Returning true stops the WebView from loading the tuji: URL itself.
				return true;
			}
			Intent readCountIntent;
			if (url.startsWith("yuedutj")) {
				KBBApplication.getInstance().setAppVisible(false);
				readCountIntent = new Intent(activity, ReadCountActivity.class);
				readCountIntent.putExtra("msgId", activity.getIntent().getIntExtra(
						"msgId", 0));
				activity.startActivity(readCountIntent);
				return true;
			}
			if (url.startsWith("parentyuedutj")) {
				KBBApplication.getInstance().setAppVisible(false);
				readCountIntent = new Intent(activity, ReadCountActivity.class);
				readCountIntent.putExtra("msgId", activity.getIntent().getIntExtra(
						"msgId", 0));
				// The type extra is STUDENT only when this screen was opened with leader true, and
				// an empty string otherwise.
				readCountIntent.putExtra("type", activity.getIntent().getBooleanExtra(
						"leader", false) ? "STUDENT" : "");
				activity.startActivity(readCountIntent);
				return true;
			}
			if (url.startsWith("teacheryuedutj")) {
				KBBApplication.getInstance().setAppVisible(false);
				readCountIntent = new Intent(activity, ReadCountActivity.class);
				readCountIntent.putExtra("msgId", activity.getIntent().getIntExtra(
						"msgId", 0));
				// Teacher counts always use type TEACHER, whatever the leader flag is.
				readCountIntent.putExtra("type", "TEACHER");
				activity.startActivity(readCountIntent);
				return true;
			}
			if (url.startsWith("baomingtj")) {
				KBBApplication.getInstance().setAppVisible(false);
				Intent applyCountIntent = new Intent(activity,
						ApplyCountActivity.class);
				applyCountIntent.putExtra("msgId", activity.getIntent().getIntExtra(
						"msgId", 0));
				activity.startActivity(applyCountIntent);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning false lets the WebView load the URL itself, including after a caught
		// exception.
		return false;
	}
}
