/*
 * Shows a web page about a school through WebViewActivity, with an optional share button. start
 * opens the page: it keeps the original URL, adds clientType=teacher to the URL that is loaded,
 * and takes show_share from KBBApplication.hasAnyPermission. On the first window focus, initViews
 * may show a prompt popup under the share button. dismissSharePopup closes it and can store a
 * "don't show again" flag for each account. showShareDialog offers only the share targets whose
 * feature codes are enabled. Share callbacks come back through PlatformActionListener and run on
 * the UI thread.
 */
package com.renvofen.seebaby;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.elraro.util.ActionCodes;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

import java.util.HashMap;

public class SchoolAboutActivity extends WebViewActivity implements PlatformActionListener {
	
	TextView shareButton;
	
	String schoolName;
	String url;
	String originalUrl;
	String appType;
	
	PopupWindow sharePopup;
	
	private boolean firstFocus;
	private boolean showShare;
	
	/**
	 * The popup is built only when none is showing. The preference key is the stored "Saccount"
	 * value followed by a fixed suffix, so the choice applies to each account separately. For
	 * example, account "t1" gives "t1dont_show_school_share_popup".
	 */
	private void initViews() {
		if (sharePopup==null || !sharePopup.isShowing()) {
			PrefsHelper prefsHelper = new PrefsHelper(this);
			/*******判断用户是否选择不再提示******** */
			boolean dontShowPopup=prefsHelper.getBooleanOrDefault(prefsHelper.getString("Saccount")+"dont_show_school_share_popup", false);
			if(!dontShowPopup) {
				View contentView=getLayoutInflater().inflate(R.layout.popup_about_school, null, false);
				
				sharePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				
				((TextView) contentView.findViewById(R.id.text_school_share_prompt)).setText(getString(R.string.text_school_share_prompt, schoolName));
				contentView.findViewById(R.id.img_close).setOnClickListener(new SharePopupClickListener(this, prefsHelper));
				
				sharePopup.setOnDismissListener(new SharePopupDismissListener(this));
				
				sharePopup.setTouchable(true);
				sharePopup.setOutsideTouchable(true);
				
				// The popup is anchored below shareButton, which exists only when showShare is
				// true. onWindowFocusChanged checks that before calling this method.
				sharePopup.showAsDropDown(shareButton);
			}
		}
	}
	
	/**
	 * Uri.buildUpon keeps any query the page URL already has. A URL with query "a=1" is loaded as
	 * "a=1&clientType=teacher", while the URL without the parameter is kept as "originalUrl".
	 */
	public static void start(Context context, String url, String shareDescription, String schoolName) {
		KBBApplication.getInstance().setAppVisible(false);
		
		Intent intent=new Intent();
		intent.setClass(context, SchoolAboutActivity.class);
		intent.putExtra("originalUrl", url);
		intent.putExtra("url", Uri.parse(url).buildUpon().appendQueryParameter("clientType", "teacher").build().toString());
		intent.putExtra("title", shareDescription);
		intent.putExtra("school_name", schoolName);
		intent.putExtra("app_type", "teacher");
		// The share button appears when sharing is permitted (base code and one share target).
		intent.putExtra("show_share", KBBApplication.getInstance().hasAnyPermission());
		context.startActivity(intent);
	}

	/**
	 * The field is nulled after dismiss so that initViews may build a new popup. The preference is
	 * written whenever isDontShow is true, even when no popup was showing.
	 */
	final void dismissSharePopup(boolean isDontShow) {
		if (sharePopup!=null && sharePopup.isShowing()) {
			sharePopup.dismiss();
			sharePopup=null;
		}
		if (isDontShow) {
			PrefsHelper prefsHelper = new PrefsHelper(this);
			/*******用户选择后不再提示，将选择结果保存到本地*******/
			prefsHelper.putBoolean(prefsHelper.getString("Saccount")+"dont_show_school_share_popup", true);
		}
	}
	
	final void showShareDialog() {   //分享到ui
		View contentView=getLayoutInflater().inflate(R.layout.share_dialog_layout, null);
		final Dialog shareDialog = new Dialog(this, R.style.MyDialog);
		contentView.findViewById(R.id.img_share_close).setOnClickListener(new DismissClickListener3(this, shareDialog));
		ShareClickListener clickListener = new ShareClickListener(this, shareDialog);
		
		// Each target is gated by its own action code. Disabled targets are removed from the
		// layout rather than only made unclickable. All enabled targets share one
		// ShareClickListener.
		View wechat=contentView.findViewById(R.id.img_rever);
		if (KBBApplication.getInstance().isFeatureEnabled(ActionCodes.ydCode0021001)) {
			wechat.setOnClickListener(clickListener);
		} else {
			wechat.setVisibility(View.GONE);
		}
		
		View timeline=contentView.findViewById(R.id.img_moments);
		if (KBBApplication.getInstance().isFeatureEnabled(ActionCodes.ydCode0021003)) {
			timeline.setOnClickListener(clickListener);
		} else {
			timeline.setVisibility(View.GONE);
		}
		
		View weibo=contentView.findViewById(R.id.img_weibo);
		if (KBBApplication.getInstance().isFeatureEnabled(ActionCodes.ydCode0021002)) {
			weibo.setOnClickListener(clickListener);
		} else {
			weibo.setVisibility(View.GONE);
		}
		
		shareDialog.setContentView(contentView);
		WindowManager.LayoutParams attributes = shareDialog.getWindow().getAttributes();
		attributes.gravity = Gravity.BOTTOM;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The dialog fills the screen width and is anchored to the bottom.
		attributes.width = dm.widthPixels;
		shareDialog.getWindow().setAttributes(attributes);
		shareDialog.getWindow().setWindowAnimations(R.style.CommonBottomInAnimation);
		shareDialog.show();
	}
	
	/**
	 * 初始化界面
	 */
	@Override
	protected void initLayout() {
		super.initLayout();
		
		// The popup is delayed until the first window focus, because showAsDropDown needs the
		// anchor's window to be attached.
		firstFocus=true;
		
		schoolName=getIntent().getStringExtra("school_name");
		url=getIntent().getStringExtra("url");
		originalUrl=getIntent().getStringExtra("originalUrl");
		appType=getIntent().getStringExtra("app_type");
		// Sharing defaults to shown when the extra is missing.
		showShare=getIntent().getBooleanExtra("show_share", true);
		if (showShare) {
			shareButton=(TextView) findViewById(R.id.text_right_util);
			shareButton.setVisibility(View.VISIBLE);
			shareButton.setText("");
			// mutate() keeps the bounds change from reaching other users of the same drawable.
			Drawable drawable = getResources().getDrawable(R.drawable.share_white).mutate();
			drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.btn_height_50), getResources().getDimensionPixelSize(R.dimen.btn_height_50));
			shareButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			shareButton.setOnClickListener(new AboutClickListener(this));
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once, and not while the activity is closing.
		if(!isFinishing() && hasFocus && firstFocus) {
			firstFocus=false;
			if(showShare)
				initViews();
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		// Platform callbacks may arrive on another thread, so UI work is posted to the UI thread.
		runOnUiThread(new ShareSuccessRunnable(this));
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();
		runOnUiThread(new ShareErrorRunnable(this, throwable));
	}
}
