/*
 * Base screen shared by the app's activities. On creation it records the screen width, registers
 * one receiver for finish, offline and transfer broadcasts, builds a gesture detector and an
 * ApiClient that reports to onResponse, and only then calls the subclass's initLayout. On every
 * resume it either runs a server status check or sets the app-visible flag back, then either shows
 * the forced-logout notice or restores the saved session and calls initAfterLogin. showErrorTips
 * turns server error ids into toasts, dialogs or finish broadcasts, and some ids also clear the
 * stored "Ssession" and open LoginActivity. Screens that call setAppVisible(false) before moving
 * on make the next resume skip one status check.
 */
package com.renvofen.seebaby;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.easemob.activity.ShowBigImage;
import com.elraro.entity.Product;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.renvofen.seebaby.bus.BusMapActivity;
import com.renvofen.seebaby.chat.ChatActivity;
import com.renvofen.seebaby.chat.ChatMainActivity;
import com.renvofen.seebaby.chat.MassEditMsgActivity;
import com.renvofen.seebaby.chat.MassTargetActivity;
import com.renvofen.seebaby.map.AMapChatActivity;
import com.renvofen.seebaby.picture.NewPictureScanActivity;
import com.renvofen.seebaby.picture.PicselectScanActivity;
import com.renvofen.seebaby.picture.PictureScanActivity;
import com.renvofen.seebaby.sign.SignActivity;

/**
 * Implements ResponseListener so the ApiClient made in onCreate reports here; CardInfoEditActivity
 * and CheckActivity call super.onResponse after their own handling so this shared error handling
 * still runs.
 */
public abstract class BaseActivity extends FragmentActivity implements ResponseListener{

	/**
	 * Static, so all activities share one value, overwritten with the current display width in
	 * pixels whenever any subclass is created.
	 */
	protected static int SCREEN_WIDTH;
	protected boolean mBackClose = true;
	PrefsHelper mSpUtil;
	private GestureDetector mGestureDetector;
	/**
	 * Ready-made filter pair for text fields: a WhitespaceInputFilter bound to this activity, then
	 * a 20-character cap that truncates longer input.
	 */
	protected InputFilter[] inputFilters = { new WhitespaceInputFilter(this),
			new InputFilter.LengthFilter(20) };
	/**
	 * One receiver instance, registered for three actions in onCreate.
	 */
	private BroadcastReceiver receiver = new ActivityFinishReceiver(this);
	private ApiClient mHttpRequestServer;
	/**
	 * Dialog from showDlgEmergency, kept so that a second call while it is showing does nothing.
	 */
	Dialog mDialog;
	
	/**
	 * Forced-logout notice from showNoticeDialog; while it is non-null, showDlgEmergency shows
	 * nothing.
	 */
	Dialog noticeDialog;

    boolean isAvailable = true;

	protected abstract void userTickoff();
	
	protected abstract void customFinishActivity(Intent data);
	
	/**
	 * Called from onResume through reLogin once the session has been copied back from preferences.
	 */
	protected abstract void initAfterLogin();

	/**
	 * Called as the last step of onCreate, after preferences, receivers, the gesture detector and
	 * the ApiClient are set up.
	 */
	protected abstract void initLayout();

	/**
	 * Single-finger touches go through the gesture detector first, which may consume them; the
	 * activities listed below skip the detector, so their own views see every event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			if (this instanceof HomeActivity || this instanceof WelcomeActivity
					|| this instanceof LoginActivity  || this instanceof MassTargetActivity|| this instanceof MassEditMsgActivity
					|| this instanceof VideoPlayActivity || this instanceof PictureScanActivity
					|| this instanceof PicselectScanActivity || this instanceof NewPictureScanActivity
					|| this instanceof ChatActivity
					|| this instanceof SignActivity
					|| this instanceof ShowBigImage
					|| this instanceof AMapChatActivity
					|| this instanceof BusMapActivity
					|| this instanceof ChangeSchoolActivity
					|| this instanceof WebViewActivity
					|| this instanceof WebUseReportActivity
					|| this instanceof DynamicDetailActivity 
					|| this instanceof ManuallySignActivity) {
				return super.dispatchTouchEvent(ev);
			}

			// Multi-touch events such as pinches bypass the detector.
			if (ev.getPointerCount()>1) {
				return super.dispatchTouchEvent(ev);
			}

			// When the detector reports the gesture as handled, the event stops here and no child
			// view receives it.
			if (mGestureDetector.onTouchEvent(ev)) {
				return true;
			}
		} catch (Exception e) {
			// Any exception, including a null detector if a touch arrives before onCreate, is
			// logged and the event falls through to normal dispatch.
			e.printStackTrace();
		}
		return super.dispatchTouchEvent(ev);
	}
	


	
	/**
	 * Hides the soft keyboard for the window that holds the given view, found through its window
	 * token; flag 0 asks for no special hiding behaviour.
	 */
	protected void hideKeyBoard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSpUtil = new PrefsHelper(this);
		SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
		// The same receiver listens for finish, offline and transfer-finish actions; showErrorTips
		// sends the finish action.
		IntentFilter finishFilter = new IntentFilter("activity.finish.receiver");
		IntentFilter offlineFilter = new IntentFilter("activity.tick.offline");		
		registerReceiver(receiver, finishFilter);	
		registerReceiver(receiver, offlineFilter);
		IntentFilter transferFilter = new IntentFilter(
				"com.seebaby.yd.transfer.finish");
		registerReceiver(receiver, transferFilter);

		// mGestureListener is set by a field initializer, so it already exists here even though it
		// is declared further down.
		mGestureDetector = new GestureDetector(this, mGestureListener);
		mHttpRequestServer = new ApiClient();
		mHttpRequestServer.setListener(this);		
			             
		// Runs last, so subclass layout code finds everything above already in place.
		initLayout();
	}
	
	private GestureDetector.SimpleOnGestureListener mGestureListener = new SwipeBackGestureListener(
			this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A single unregisterReceiver removes every filter registered for this receiver, covering
		// all three registrations made in onCreate.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so the analytics library can time this
		// screen.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResponse(final int requestCode, final String errorId,
			final Object response) {
		// runOnUiThread moves the handling to the main thread and runs it at once if the call is
		// already there.
		runOnUiThread(new ErrorTipsTask(this,
				requestCode, errorId, response));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
        // A visible app gets a status check on each resume; if the flag was cleared before
        // navigating, this resume skips the check and only sets the flag back, so the next resume
        // checks again.
        if (KBBApplication.getInstance().isAppVisible()) {
        	mHttpRequestServer.requestStatusCheck();
		}else{
			KBBApplication.getInstance().setAppVisible(true);
		        }

        // A pending refresh shows the forced-logout notice instead of restoring the session.
        if (KBBApplication.getInstance().isRefresh()) {
			showNoticeDialog();
		}else{
			reLogin();
		}
		
        try {
			// Only chat screens reset the chat notifier; a failure there is logged and does not
			// stop the analytics call below.
			if (this instanceof ChatMainActivity
					|| this instanceof ChatActivity) {
				KBBApplication.getHxHelper().getNotifier().reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		MobclickAgent.onResume(this);		    
	}
	
	/** 清除保存的会话并显示提示弹窗 */
	final void showNoticeDialog(){
		// The saved session is removed on every call, even when the dialog already exists and
		// nothing new is shown.
		new PrefsHelper(this).remove("Ssession");
		// Built and shown only once per activity; later calls only clear the session.
		if (noticeDialog == null) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.dlg_emergency, null);
			TextView content = (TextView) v.findViewById(R.id.content);
			
			content.setText(R.string.tick_string);
			((View) v.findViewById(R.id.btnSubmit))
					.setOnClickListener(new LogoutClickListener(this));
			noticeDialog = new Dialog(this, R.style.dialog);
					
			noticeDialog.setContentView(v);
			// Not cancelable, so back and outside taps cannot close it; only the submit button's
			// LogoutClickListener reacts.
			noticeDialog.setCancelable(false);
			noticeDialog.getWindow().setWindowAnimations(R.style.dialog_popup_window_Animation);
							
			Display display = noticeDialog.getWindow().getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p = noticeDialog.getWindow().getAttributes();
			// 85% of the display width: 1080 px becomes 918 px, and the int cast drops any
			// fraction.
			p.width = (int) (display.getWidth() * 0.85);
			noticeDialog.getWindow().setAttributes(p);
			noticeDialog.show();			
			
		}
	}

	/**
	 * Shows a one-button message dialog; the button closes it through DialogDismissClickListener.
	 */
	protected void showDlgEmergency(String message) {
		try {
			// Skipped while another emergency dialog is on screen or once the logout notice
			// exists, so these dialogs never stack.
			if ((mDialog == null || !mDialog.isShowing()) && noticeDialog==null) {
				LayoutInflater inflater = getLayoutInflater();
				View v = inflater.inflate(R.layout.dlg_emergency, null);
				TextView subtitle = ((TextView) v.findViewById(R.id.content));
				subtitle.setText(message);

				DialogDismissClickListener dismissListener = new DialogDismissClickListener(
						this);
				v.findViewById(R.id.btnSubmit).setOnClickListener(
						dismissListener);
				mDialog = new Dialog(this, R.style.dialog);
				mDialog.setContentView(v);
				mDialog.setCancelable(false);
				mDialog.getWindow().setWindowAnimations(R.style.dialog_popup_window_Animation);
				// 获取屏幕分辨率
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
				// Same 85% width rule as the notice dialog, here taken from the display metrics.
				lp.width = (int) (dm.widthPixels * 0.85);
				mDialog.getWindow().setAttributes(lp);
				mDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ids are compared as strings, so a null errorId matches no specific case and ends up in the
	 * generic branch, which shows the server subtitle or the network error.
	 */
	public void showErrorTips(int requestCode, String errorId, Object response) {
		if ("-30001".equals(errorId)) {
			Toast.makeText(this, R.string.databaseoperateerror, Toast.LENGTH_SHORT).show();
		} else if ("-30002".equals(errorId)) {
			Toast.makeText(this, R.string.signerror, Toast.LENGTH_SHORT).show();
		} else if ("-30004".equals(errorId) || "-30003".equals(errorId) || "-30005".equals(errorId)) {
			// These codes expect response to be a BaseEntity carrying the message.
			Toast.makeText(this, ((BaseEntity) response).getSubtitle(), Toast.LENGTH_SHORT).show();
			// Removes the saved session so reLogin cannot later copy it back from preferences.
			new PrefsHelper(this).remove("Ssession");
			Intent broadCast = new Intent();
			broadCast.setAction("activity.finish.receiver");
			// Clearing the visible flag makes the next onResume skip its status check; the finish
			// broadcast reaches every activity registered in onCreate, this one included.
			KBBApplication.getInstance().setAppVisible(false);
			sendBroadcast(broadCast);

			Intent it = new Intent();
			it.setClass(this, com.renvofen.seebaby.LoginActivity.class);
			startActivity(it);
		}else if ("-30013".equals(errorId) || "-30012".equals(errorId) || "-30011".equals(errorId) ||
				"-30008".equals(errorId) || "-30009".equals(errorId) || "-30010".equals(errorId)) {
			Toast.makeText(this, ((BaseEntity) response).getSubtitle(), Toast.LENGTH_SHORT).show();
			// Unlike the branch above, the session is kept and no login screen opens; the id
			// travels to receivers as the "errorid" extra.
			Intent broadCast = new Intent();
			broadCast.setAction("activity.finish.receiver");
			broadCast.putExtra("errorid", errorId);
			sendBroadcast(broadCast);
		}else if ("-30006".equals(errorId)) {
			Toast.makeText(this, R.string.invite_code_expired, Toast.LENGTH_SHORT).show();
		}else if ("-30014".equals(errorId)) {
			showDlgEmergency(((BaseEntity) response).getSubtitle());
		} else if (!"-30000".equals(errorId)) {
			// Any other id except -30000 shows the server message, or a generic network error when
			// response is null.
			if (null != response) {
				Toast.makeText(this, ((BaseEntity) response).getSubtitle(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		} else if ("-30000".equals(errorId) && response != null) {
			// A -30000 with a response shows the status text for category "10000" when it is
			// non-empty; for other categories the subtitle is shown unless the request code is
			// 1205, 1206 or 1147. A -30000 with a null response shows nothing.
			BaseEntity baseEntity = (BaseEntity) response;
			if ("10000".equals(baseEntity.getCategory())) {
				if (!TextUtils.isEmpty(baseEntity.getStatus())) {
					ToastUtils.showToast(this, baseEntity.getStatus());
				}
			} else if (requestCode == 1205
					|| requestCode == 1206
					|| requestCode == 1147) {
				// 这几个请求不提示错误信息
			} else if (!TextUtils.isEmpty(baseEntity.getSubtitle())) {
				ToastUtils.showToast(this, baseEntity.getSubtitle());
			}
		}
	}

	private void reLogin(){
        // Runs only when the application holds no session; it copies the value saved under
        // "Ssession" and calls initAfterLogin even if that value is empty as well.
        if (TextUtils.isEmpty(KBBApplication.getInstance().getSession())) {
        String session = new PrefsHelper(this)
        		.getString("Ssession");
			KBBApplication.getInstance().setSession(session);
			initAfterLogin();
		}
	}

	/**
	 * Shows a centred custom toast whose title is the brand, with the level added when it is above
	 * 1: brand "A" with level 3 gives "A 3 次".
	 */
	public void showIntegralToast(Product product){
		Toast toast = new Toast(getApplicationContext());
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		LinearLayout toastLayout = (LinearLayout) inflater.inflate(
				R.layout.integral_toast_layout, null);

		Resources resources = KBBApplication.getInstance().getResources();
		Drawable minus = resources.getDrawable(R.drawable.integral_minus);
		// setCompoundDrawables draws nothing without bounds, so each icon is sized to its minimum
		// width and height.
		minus.setBounds(0, 0, minus.getMinimumWidth(), minus.getMinimumHeight());
		Drawable add = resources.getDrawable(R.drawable.integral_add);
		add.setBounds(0, 0, add.getMinimumWidth(), add.getMinimumHeight());

		TextView tvTitle = (TextView) toastLayout
				.findViewById(R.id.tvIntegralToast);
		TextView tvValue = (TextView) toastLayout
				.findViewById(R.id.tvIntegralValue);
		
		if (product.getLevel()>1) {
			tvTitle.setText(product.getBrand()+" "+ product.getLevel()+" 次");
		}else{
			tvTitle.setText(product.getBrand());
		}

		// Score 1 builds a "+" line with the add icon. Price 1 leaves the price out, a level above
		// 1 is inserted, and a non-empty photo URL is appended: sales 5, level 3, price 2 and no
		// URL give "+ 5×3×2"; with price 1 the level comes first, as "+ 3×5".
		if (product.getScore() == 1) {
			if (product.getPrice() != 1) {
				if (product.getLevel()>1) {
					if (TextUtils.isEmpty(product.getPhotoUrl())) {
						tvValue.setText("+ "
								+ product.getSales() + "×" +product.getLevel()+ "×"
								+ product.getPrice());
					}else{
						tvValue.setText("+ "
								+ product.getSales() + "×" +product.getLevel()+ "×"
								+ product.getPrice()+ product.getPhotoUrl());
					}
				}else{
					if (TextUtils.isEmpty(product.getPhotoUrl())) {
						tvValue.setText("+ "
								+ product.getSales() + "×" + product.getPrice());
					}else{
						tvValue.setText("+ "
								+ product.getSales() + "×" + product.getPrice()+ product.getPhotoUrl());
					}
				}
			}else{
				if (product.getLevel()>1) {
					if (TextUtils.isEmpty(product.getPhotoUrl())) {
						tvValue.setText("+ "+ product.getLevel() +"×"
								+ product.getSales());					}
					else{
						tvValue.setText("+ "+ product.getLevel() + "×"
								+ product.getSales()+ product.getPhotoUrl());
					}
				}else{
					if (TextUtils.isEmpty(product.getPhotoUrl())) {
						tvValue.setText("+ " + product.getSales());
					}else{
						tvValue.setText("+ " + product.getSales()
								+ product.getPhotoUrl());
					}
				}
			}
			tvValue.setCompoundDrawables(add, null, null, null);
		} else {
			// Any other score gives a "-" line that never shows the level: sales 5, price 2 and
			// URL "x" give "- 5×2x", and price 1 drops the multiplier.
			String value = "-"+" "+ product.getSales();
			if (product.getPrice() != 1) {
				value +=  "×" + product.getPrice();
			}
			if (!TextUtils.isEmpty(product.getPhotoUrl())) {
				value += product.getPhotoUrl();
			}
			tvValue.setText(value);
			tvValue.setCompoundDrawables(minus, null, null, null);
		}
		toast.setView(toastLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
