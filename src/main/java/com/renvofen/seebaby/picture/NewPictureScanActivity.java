/*
 * Full-screen viewer that pages through the picture paths passed in the launching intent, showing
 * an "n/total" counter and offering share menus. initLayout copies the "picture_list" extra into
 * pictureList, binds it to an ImagePagerAdapter, opens at "picture_index" and registers
 * shareReceiver, which onDestroy unregisters. The top-right icon opens the share sheet, whose
 * buttons go to NewScanClickListener. showActionDialog closes that sheet and shows a second one,
 * whose buttons go to MenuClickListener. Every exit through back() broadcasts
 * "activity.PictureScanActivity" with the list before finishing, and ApiClient replies are handed
 * to ShareResponseTask on the UI thread.
 */
package com.renvofen.seebaby.picture;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.WechatShareLifeRecord;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.util.ActionCodes;
import com.elraro.util.KBBApplication;
import com.ui.adapter.ImagePagerAdapter;
import com.ui.base.util.MessageProgressDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

/**
 * @desc : 图片浏览
 */
public class NewPictureScanActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	TextView counterText;
	ApiClient shareHelper;
	ViewPager viewPager;
	ArrayList<String> pictureList;
	Dialog shareDialog,actionDialog;
	/**
	 * Page the pager opens on, taken from the "picture_index" extra, with a default of 0.
	 */
	int currentIndex = 0;
	MessageProgressDialog helper;
	/**
	 * One Toast is reused by showToast, so a new message replaces the text of the toast on screen
	 * instead of queueing another.
	 */
	private Toast toast;
	Handler handler = new ShareHandler(this);

	final void showToast(String info){
		if(toast == null){
			toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		}
		toast.setText(info);
		toast.show();
	}

	/**
	 * 分享到朋友圈
	 */
	final void shareToWechatMoments(String path,String titile,String info){
		// Each share method initialises ShareSDK before it builds a WechatShareLifeRecord. It
		// passes its arguments as (title, path, info), which is not its own parameter order.
		ShareSDK.initSDK(this);
		 WechatShareLifeRecord wechat = new WechatShareLifeRecord(this,5);
        wechat.share2WechatMoments(titile,path,info);
	}
	/**
	 * 分享给微信好友
	 */
	final void shareToWechat(String path,String titile,String info){
		ShareSDK.initSDK(this);
		  WechatShareLifeRecord wechat = new WechatShareLifeRecord(this,5);
         wechat.share2Wechat(titile,path,info);
	}
	 /**分享给QQ**/
	final void shareToQq(String path,String titile,String info){
		ShareSDK.initSDK(this);
		 WechatShareLifeRecord wechat = new WechatShareLifeRecord(this,5);
         wechat.share2Qqchat(titile,path,info);
	}
	
	private void showShareDialog() {
		try{
			// A repeat tap while the sheet is visible does nothing, and a dismissed sheet is
			// rebuilt from a fresh inflate each time.
			if(shareDialog==null||!shareDialog.isShowing()){
				View rootView=getLayoutInflater().inflate(R.layout.pop_share_dialog, null);
				NewScanClickListener newScanClickListener=new NewScanClickListener(this);
				
				Button btnWechat=(Button) rootView.findViewById(R.id.btn_wechat);
				Button btnMoments=(Button) rootView.findViewById(R.id.btn_moments);
				rootView.findViewById(R.id.iv_cancel).setOnClickListener(newScanClickListener);
				// The moments button and its divider are hidden when the caller passed
				// "close_share" or the application reports no permission. Otherwise the button
				// gets its label and listener.
				if(getIntent().getBooleanExtra("close_share", false)||KBBApplication.getInstance().hasAnyPermission()==false){
					rootView.findViewById(R.id.v_divider).setVisibility(View.GONE);
					btnMoments.setVisibility(View.GONE);
				}else{
					btnMoments.setText(R.string.picurescan_wechat_moments);
					btnMoments.setOnClickListener(newScanClickListener);
				}
				
				btnWechat.setText(R.string.share_wechat);
				btnWechat.setOnClickListener(newScanClickListener);

				
				shareDialog=new Dialog(this, R.style.Theme_CustomDialog);
				shareDialog.setContentView(rootView);
				
				// Pins the dialog to the bottom edge at full display width, so it slides up as a
				// bottom sheet with the AnimBottom animation.
				WindowManager.LayoutParams params=shareDialog.getWindow().getAttributes();
				params.gravity=Gravity.BOTTOM;
				params.width=getWindowManager().getDefaultDisplay().getWidth();
				shareDialog.getWindow().setAttributes(params);
				
				shareDialog.getWindow().setWindowAnimations(R.style.AnimBottom);
				
				shareDialog.show();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showActionDialog() {
		try{
			if(actionDialog==null||!actionDialog.isShowing()){
				// The share sheet is closed first, so only the action sheet is visible.
				shareDialog.dismiss();
				View rootView=getLayoutInflater().inflate(R.layout.pop_action_photo, null);
				MenuClickListener newScanClickListener=new MenuClickListener(this);
				rootView.findViewById(R.id.iv_cancel).setOnClickListener(newScanClickListener);
				View btnCircle=rootView.findViewById(R.id.frie_circle);
				// Each of the three targets is shown only when its feature code is enabled; a
				// disabled target is hidden instead of being left without a listener.
				if(KBBApplication.getInstance().isFeatureEnabled(ActionCodes.ydCode0021001)){
					btnCircle.setOnClickListener(newScanClickListener);
				}else{
					btnCircle.setVisibility(View.GONE);
				}
				View btnqq=rootView.findViewById(R.id.friend_qq);
				if(KBBApplication.getInstance().isFeatureEnabled(ActionCodes.ydCode0021003)){
					btnqq.setOnClickListener(newScanClickListener);
				}else{
					btnqq.setVisibility(View.GONE);
				}
				View btnWechat=rootView.findViewById(R.id.wechat_friend);
				if(KBBApplication.getInstance().isFeatureEnabled(ActionCodes.ydCode0021002)){
					btnWechat.setOnClickListener(newScanClickListener);
				}else{
					btnWechat.setVisibility(View.GONE);
				}
				
				actionDialog=new Dialog(this, R.style.Theme_CustomDialog);
				actionDialog.setContentView(rootView);
				WindowManager.LayoutParams params=actionDialog.getWindow().getAttributes();
				params.gravity=Gravity.BOTTOM;
				// Width comes from DisplayMetrics here, which gives the same full-width bottom
				// layout as the share sheet.
				DisplayMetrics dm = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				params.width=screenWidth;
				actionDialog.getWindow().setAttributes(params);
				actionDialog.getWindow().setWindowAnimations(R.style.AnimBottom);
				actionDialog.show();

			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * Clears the application's visible flag, broadcasts pictureList under "pictrue_list" for the
     * screen that listens for this action, then finishes.
     */
    private void back() {
    	KBBApplication.getInstance().setAppVisible(false);
    	Intent intent=new Intent();
    	intent.setAction("activity.PictureScanActivity");
    	intent.putStringArrayListExtra("pictrue_list", pictureList);
		sendBroadcast(intent);
    	finish();
    }
	@Override
	protected void customFinishActivity(Intent intent) {
		// Finish requests from the base class also go through back(), so the list broadcast is
		// sent on that path too.
		back();
	}

	@Override
	protected void initAfterLogin() {
	}

	private BroadcastReceiver shareReceiver = new ShareSuccessReceiver(this);

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_newpicturescan);
		counterText=(TextView) findViewById(R.id.tv_num);
		// Registered here and unregistered in onDestroy. The two calls must stay paired:
		// unregistering a receiver that was never registered throws.
		registerReceiver(shareReceiver, new IntentFilter("yd.integral.task.share.success"));
		currentIndex = getIntent().getIntExtra("picture_index", 0);
		ArrayList<String> receivedPictureList = getIntent().getStringArrayListExtra("picture_list");
		findViewById(R.id.tv_back).setOnClickListener(this);

		// The share icon and its click handler are set up only when "close_share" is false; when
		// it is true, the top-right view gets no listener.
		if(!getIntent().getBooleanExtra("close_share", false)){
			((ImageView) findViewById(R.id.iv_right)).setImageResource(R.drawable.scan_action);
			findViewById(R.id.iv_right).setOnClickListener(this);
		}


		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// pictureList is always a fresh list, so a missing or empty extra gives an empty pager
		// instead of a null.
		pictureList = new ArrayList<String>();
		if (receivedPictureList != null && receivedPictureList.size() > 0){
			pictureList.addAll(receivedPictureList);
		}
		viewPager.setAdapter(new ImagePagerAdapter(this, pictureList, SCREEN_WIDTH));
		viewPager.setOnPageChangeListener(new NewScanPageChangeListener(this));
		viewPager.setCurrentItem(currentIndex);
		// The counter is 1-based: picture_index 2 with 5 pictures reads "3/5".
		counterText.setText((currentIndex+1)+"/"+viewPager.getAdapter().getCount());
		// shareHelper reports back through onResponse on this activity.
		shareHelper = new ApiClient();
		shareHelper.setListener(this);
	}

	@Override
	public void onBackPressed() {
		// Unlike back(), this path only clears the visible flag and sends no list broadcast.
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.tv_back:
				back();
				break;
			case R.id.iv_right:
				showShareDialog();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void userTickoff() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(shareReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and sent through back(), so it broadcasts the list. Other
		// keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResponse(int requestId, String result, Object data) {
		// The result is handed to ShareResponseTask on the UI thread, while super.onResponse runs
		// at once on whichever thread delivered it.
		runOnUiThread(new ShareResponseTask(this,requestId,result,data));
		super.onResponse(requestId, result, data);
	}
}
