/*
 * Shows the settings menu and routes each row tap to another screen, a version check, or a logout
 * confirmation. Menu rows other than notifications are built from the "modeList" of NamedLink
 * entries in the launching Intent. Such a row is shown only when an entry's name matches the row's
 * code, and it takes that entry's URL field as its title. Server replies come into onResponse and
 * are handed to SettingResponseRunnable on the UI thread. A static instance pointer lets outside
 * code push a new cache size through sizeHandler while this screen is alive.
 */
package com.renvofen.seebaby;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.NamedLink;
import com.elraro.util.ActionCodes;
import com.elraro.util.AppUtils;
import com.elraro.util.CacheManager;
import com.elraro.util.ChatManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.ui.base.util.ActionListener;
import com.ui.base.util.LoadingDialog;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("DefaultLocale")
public class SettingActivity extends BaseActivity implements OnClickListener{

	private String versionName;
	/**
	 * Set in initLayout and cleared in onDestroy only while it still points at this object, so an
	 * older screen's teardown cannot null a newer one.
	 */
	private static SettingActivity instance = null;	
	/**
	 * Shown right after the version check request is sent from the update row.
	 */
	LoadingDialog versionChecker = new LoadingDialog();
	ApiClient presenter;
	Dialog logoutDialog;	
	ActionListener actionListener = new SettingCallback(this);

	
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_settings);
		instance = this;
		initViews();
		
		// Registering this activity as listener routes every reply from the requests started here
		// into onResponse.
		presenter = new ApiClient();
		presenter.setListener(this);
	}	

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void userTickoff() {

	}

	/**
	 * Returns the URL field of the first "modeList" entry whose name equals code; screens opened
	 * from here use it as their title. It returns "" for an empty code, a missing list, no match,
	 * or any exception such as a wrong extra type.
	 */
	private String findModeTitle(String code){
		try{
			if(TextUtils.isEmpty(code))
				return "";
			Intent intent = getIntent();
			ArrayList<NamedLink> list = (ArrayList<NamedLink>) intent.getSerializableExtra("modeList");
			if(list!=null){
				for(NamedLink link:list){
					if(code.equals(link.getName()))
						return link.getUrl();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}

	
	private void initViews(){
		((TextView) findViewById(R.id.titlebar_title)).setText(R.string.settings_label);
		((LinearLayout) findViewById(R.id.setting_item_clean)).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);

		// Each row is tied to one code; passing true gives every shown row this activity as its
		// click listener.
		setupItem(ActionCodes.ydCode011001, R.id.setting_item_password,
				R.id.setting_password_title, R.id.setting_password_divider, true);
		setupItem(ActionCodes.ydCode011005, R.id.setting_item_feedback, 
				R.id.setting_item_feedback_title, R.id.setting_item_feedback_divider, true);
		setupItem(ActionCodes.ydCode011007, R.id.setting_item_notification, 
				R.id.setting_notification_title, R.id.setting_notification_divider, true);
		setupItem(ActionCodes.ydCode011006, R.id.setting_item_about, 
				R.id.setting_item_about_title, R.id.setting_item_about_divider, true);
		
		findViewById(R.id.setting_btn_logout).setOnClickListener(this);
		findViewById(R.id.setting_item_update).setOnClickListener(this);
		refreshCacheSize();
		versionName = AppUtils.getVersionName(this);
		((TextView) findViewById(R.id.version_name)).setText("V" + versionName);
		// The new-version badge follows a stored flag, and a missing flag counts as false and
		// hides it.
		if (new PrefsHelper(this).getBooleanOrDefault("new_version", false))
			findViewById(R.id.new_version).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.new_version).setVisibility(View.GONE);
	}
	/**
	 * The notification code skips the list lookup: its row always gets the resource label and a
	 * listener, and its visibility is left as laid out. For the other codes the first matching
	 * entry wins. A match shows the row and divider and replaces the title only when the entry's
	 * URL is non-empty. No match hides both the row and its divider.
	 */
	private void setupItem(String code,int item,int title,int divider,boolean needListen){
		if(ActionCodes.ydCode011007.equals(code)){
			((TextView) findViewById(title)).setText(R.string.settings_notification_label);
			findViewById(item).setOnClickListener(this);
		}else{
			Intent intent = getIntent();
			NamedLink entity=null;
			try{
				ArrayList<NamedLink> list = (ArrayList<NamedLink>) intent.getSerializableExtra("modeList");
				if(list!=null){
					for(NamedLink link:list){
						if(code.equals(link.getName())){
							entity=link;
							break;
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			if(entity!=null){
				findViewById(item).setVisibility(View.VISIBLE);
				findViewById(divider).setVisibility(View.VISIBLE);
				if(entity!=null && !TextUtils.isEmpty(entity.getUrl()))
					((TextView) findViewById(title)).setText(entity.getUrl());
				if(needListen)
					findViewById(item).setOnClickListener(this);
			}else{
				findViewById(item).setVisibility(View.GONE);
				findViewById(divider).setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// An exception in any branch is printed and swallowed, so a failed launch leaves the user
		// on this screen.
		try{
			switch (v.getId()) {
			case R.id.btn_back:
				// Every branch that opens or closes a screen calls setAppVisible(false) first; the
				// logout and update branches do not.
				KBBApplication.getInstance().setAppVisible(false);
				finish();
				break;
			case R.id.setting_item_password:
				KBBApplication.getInstance().setAppVisible(false);
				Intent intent = new Intent(this, ModifyPWDActivity.class);
				intent.putExtra("title", findModeTitle(ActionCodes.ydCode011001));
				startActivity(intent);
				break;
			case R.id.setting_item_notification:
				KBBApplication.getInstance().setAppVisible(false);
				startActivity(new Intent(this, SettingNotifyActivity.class));
				break;
			case R.id.setting_item_feedback:
				KBBApplication.getInstance().setAppVisible(false);
				Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
				feedbackIntent.putExtra("title", findModeTitle(ActionCodes.ydCode011005));
				startActivity(feedbackIntent);
				break;
			case R.id.setting_item_clean:
				KBBApplication.getInstance().setAppVisible(false);
				startActivity(new Intent(this, SettingCleanActivity.class));
				break;
			case R.id.setting_btn_logout:
				showLogoutDialog();
				break;
			case R.id.setting_item_update:
				// The request uses the installed version name; its reply reaches onResponse.
				presenter.startAppConfigTask(versionName);
				versionChecker.show(this);
				break;
			case R.id.setting_item_about:
				// No separator is added between the extra and the query, so the extra must already
				// end in "?" or "&". For example, "base?" with school id 12 and version 1.0 gives
				// "base?typeId=2&id=12&appVersion=1.0".
				String aboutUrl = getIntent().getStringExtra("url_about_our")+"typeId=2&id="
						+ new PrefsHelper(this).getString("Schoolid")+"&appVersion="
						+  AppUtils.getVersionName(this);
				Log.d("home", "about us url:"+aboutUrl);
				WebViewActivity.open(this, aboutUrl, findModeTitle(ActionCodes.ydCode011006),false,false);
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void refreshCacheSize(){
		// -999 is the value for an unknown size. Any other value is in bytes and is shown in
		// megabytes to one decimal, e.g. 3,145,728 → "3.0 M".
		if(-999 == CacheManager.getInstance().getTotalSize()){
			((TextView) findViewById(R.id.cacheSize)).setText(R.string.cache_size_unknown);
		}else{
			String size = new DecimalFormat("0.0").format(CacheManager
					.getInstance().getTotalSize() / (1024.0 * 1024.0))
					+ " M";
			((TextView) findViewById(R.id.cacheSize)).setText(size);
		}
	}

	@Override
	protected void onDestroy() {
		if(this==instance)
			instance = null;
		super.onDestroy();
	}

	/**
	 * Callable from any thread: it sums both byte counts, formats them the same way as
	 * refreshCacheSize, and posts the text so the TextView changes on the handler's thread. For
	 * example, 1,048,576 + 524,288 gives "1.5 M". It does nothing while no screen is alive.
	 */
	public static void updateCacheSize(final long image,final long data){
		if(instance!=null){
			DecimalFormat format = new DecimalFormat("0.0");
			String cacheText = format.format((image+data)/(1024.0*1024.0))+" M";
			Message message=new Message();
			// arg1 0 is the only tag sizeHandler acts on.
			message.arg1=0;
			message.obj=cacheText;
			instance.sizeHandler.sendMessage(message);
		}	
	}

	/**
	 * Created with the no-argument constructor while the activity is being built, so it runs on
	 * the thread that constructed the activity.
	 */
	public Handler sizeHandler= new Handler(){
	
		@Override
		public void handleMessage(Message msg) {
			if(msg.arg1 == 0){
				((TextView) findViewById(R.id.cacheSize))
				.setText((String)msg.obj);
			}
		}
	};


	@Override
	protected void onRestart() {
		// Re-reads the size on return from another screen, such as the clean screen.
		refreshCacheSize();
		super.onRestart();
		
	}
	
	/**
	 * Clears the stored session and school id and logs out of the app and chat. It then sends
	 * "activity.finish.receiver" so screens listening for it can close, and opens the login
	 * screen.
	 */
	final void logoutUser() {
		new PrefsHelper(this).remove("Ssession");
		KBBApplication.getInstance().logout();
		ChatManager.getInstance().logout(true);	
		new PrefsHelper(getApplication()).remove("Schoolid");
		
		Intent myIntent = new Intent();
		myIntent.setAction("activity.finish.receiver");
		sendBroadcast(myIntent);
		
		KBBApplication.getInstance().setAppVisible(false);
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}
	@Override
	public void onResponse(int requestCode, String resultCode, Object data) {
		// runOnUiThread runs the task at once when already on the UI thread, before
		// super.onResponse; from another thread it is queued, and the base handling runs first.
		runOnUiThread(new SettingResponseRunnable(this,requestCode,resultCode,data));
		super.onResponse(requestCode, resultCode, data);
	}
	
	/**
	 * Shared by both dialog buttons: OK sends the logout request, and either button then dismisses
	 * the dialog.
	 */
	private class LogoutClickListener2 implements OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				if (v.getId() == R.id.button_ok) {
					presenter.logout();
				}
				logoutDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showLogoutDialog() {
		try {
			// A new dialog is built only when none is showing, so repeated taps cannot stack
			// dialogs.
			if (logoutDialog == null || !logoutDialog.isShowing()) {
				View promptsView = getLayoutInflater().inflate(
						R.layout.dialog_logout_layout, null);
				((TextView) promptsView.findViewById(R.id.content))
						.setText(R.string.logout_title);
				LogoutClickListener2 listener = new LogoutClickListener2();
				promptsView.findViewById(R.id.button_ok).setOnClickListener(
						listener);
				promptsView.findViewById(R.id.button_cancel)
						.setOnClickListener(listener);
				logoutDialog = new Dialog(this, R.style.MyDialog);
				logoutDialog.setContentView(promptsView);
				logoutDialog.getWindow().setWindowAnimations(
						R.style.dialog_anim_style);
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// The width is 90% of the screen width, e.g. 1080 px → 972 px, and the height
				// wraps the content.
				logoutDialog.getWindow().setLayout(
						(int) (dm.widthPixels * 0.9),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				logoutDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {	
		super.onResume();
	}
}
