/*
 * Shows one message's read detail for the user whose id arrives in the launching intent.
 * initLayout starts a pull refresh. onRefreshing requests the data, and onResponse hands each
 * result to ReadDetailResponseTask on the UI thread, which calls bindDetail. bindDetail builds one
 * row per tag record. A row whose record has status 0 gets an apply button that stays disabled
 * until 24 hours after its timestamp; handler message 667 re-enables it. The image dialog and the
 * tip dialog share one dialog field, so only one shows at a time. Message 666 closes the tip after
 * three seconds.
 */
package com.renvofen.seebaby.count;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.TimedRecord;
import com.elraro.entity.dto.ContactInfo;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.ServerConfig;
import com.ui.base.MyShareImageView;
import com.ui.base.util.LoadingDialog;
import com.widget.nestrefreshableview.NestRefreshableView;
import com.widget.nestrefreshableview.RefreshableHelper;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

/**
 * 功能描述：阅读详情页面
 */
public class ReadDeailActivity extends BaseActivity implements View.OnClickListener, RefreshableHelper {
	/**
	 * Pull-to-refresh container whose refresh callback, onRefreshing, issues the detail request.
	 */
	NestRefreshableView refreshView;
	ApiClient presenter;
	@Override
	protected void customFinishActivity(Intent targetActivityIntent) {
		this.finish();
	}

	@Override
	protected void initAfterLogin() {
		
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_count_read_detail);
		
		initViews();
		
		// The presenter is created before startRefresh because onRefreshing, the refresh callback,
		// uses it.
		presenter = new ApiClient();
		presenter.setResponseListener(this);
		
		refreshView.startRefresh();
	}
	
	private void initViews() {
		((TextView) findViewById(R.id.count_tv_title)).setText(R.string.apply_readdetail_title);
		findViewById(R.id.count_iv_back).setOnClickListener(this);

		refreshView = (NestRefreshableView) findViewById(R.id.scroll_view);
		refreshView.setRefreshableHelper(this);
	}
	
	@Override
	public boolean onInitRefreshHeight(int whichView) {
		// Any origin height times 0 divided by 3 gives 0, so the header's normal height is zero.
		refreshView.setRefreshNormalHeight(refreshView.getOriginRefreshHeight() * 0 / 3);
		refreshView.setRefreshingHeight(refreshView.getOriginRefreshHeight());
		refreshView.setRefreshArrivedStateHeight(refreshView.getOriginRefreshHeight());
		return false;
	}

	@Override
	public void onRefreshing(View refreshableView) {
		// msgId falls back to 0 and userId is null when the launching intent lacks those extras.
		presenter.getReadDetail("", getIntent().getIntExtra("msgId", 0), getIntent().getStringExtra("userId"));
	}
	
	@Override
	public View onInitRefreshHeaderView() {
		return LayoutInflater.from(this).inflate(R.layout.loading_animation, null);
	}
	
	/**
	 * Dismissed by ReadDetailResponseTask when a 1135 response arrives.
	 */
	LoadingDialog loader = new LoadingDialog();

	@Override
	public void onResponse(int equest, final String code, final Object result) {
		// The UI work is posted through runOnUiThread because bindDetail and the toasts touch
		// views.
		runOnUiThread(new ReadDetailResponseTask(ReadDeailActivity.this, equest, code, result));
		super.onResponse(equest, code, result);
	}
	
	/**
	 * The handler is built during field initialisation, so it binds to the looper of the thread
	 * constructing the activity.
	 */
	Handler handler = new ReadDetailHandler(ReadDeailActivity.this);

	@Override
	protected void userTickoff() {
		
	}
	
	void bindDetail(final ContactInfo contact) {
		try {
			findViewById(R.id.apply_readdetail_layout).setVisibility(View.VISIBLE);

			// The header URL is the contact value followed by an imageView2 query sized thumbSize
			// by thumbSize.
			String photoUrl = contact.getPhone() + "?imageView2/2/w/" + ServerConfig.thumbSize +"/h/" + ServerConfig.thumbSize;
			ImageHelper.getInstance().display((ImageView) findViewById(R.id.readdetail_iv_header), photoUrl, R.drawable.picture_default);

			final String phone = contact.getPhone();
			findViewById(R.id.readdetail_iv_header).setOnClickListener(new ReadDetailSmsClickListener(this, phone));
			((TextView) findViewById(R.id.readdetail_tv_familyname)).setText(contact.getName());
			((TextView) findViewById(R.id.readdetail_tv_schooladdress)).setText(contact.getEmail() + "　" + contact.getAddress());
			
			LinearLayout lnContainer = (LinearLayout) findViewById(R.id.readdetail_ln_container);
			
			// The container is emptied first so that a second refresh rebuilds the rows instead of
			// appending duplicates.
			lnContainer.removeAllViews();
			if(contact.getTags() != null) {
				for(int i = 0; i < contact.getTags().size(); i++) {
					final TimedRecord record = contact.getTags().get(i);
					
					// A 1 px grey divider goes before every row but the first, so n records give
					// n-1 dividers.
					if(i != 0) {
						View split = new View(ReadDeailActivity.this);
						split.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
						split.setBackgroundColor(Color.parseColor("#ffb3b3b3"));
						lnContainer.addView(split);
					}
					
					View layout = getLayoutInflater().inflate(R.layout.layout_count_readdetail_item, null);
					((TextView) layout.findViewById(R.id.readdetail_tv_familyrelation)).setText(record.getSubtitle() + "(" + record.getUrl() + ")");
					TextView tv_phone = (TextView) layout.findViewById(R.id.readdetail_tv_phone);
					// A null or empty author hides the phone text and adds no dial listener.
					if(!TextUtils.isEmpty(record.getAuthor())) {
						tv_phone.setText(Html.fromHtml("<u>" + record.getAuthor() + "</u>"));
						final String str_phone = record.getAuthor();
						tv_phone.setOnClickListener(new DialPhoneClickListener(ReadDeailActivity.this, str_phone));
					} else {
						tv_phone.setVisibility(View.GONE);
					}
					ImageView iv_status = (ImageView) layout.findViewById(R.id.readdetail_tv_tag);
					View tv_apply = layout.findViewById(R.id.readdetail_tv_apply);
					// Status 0 shows the not-applied icon and an apply button. Any other status
					// shows the applied icon and the publish time.
					if(record.getStatus() == 0) {
						iv_status.setImageResource(R.drawable.picture_no_apply);
						
						layout.findViewById(R.id.readdetail_tv_status).setVisibility(View.GONE);
						tv_apply.setVisibility(View.VISIBLE);
						// The thumbnail string becomes the button's tag, so ReadDetailHandler and
						// ReadDetailResponseTask can find it with findViewWithTag.
						tv_apply.setTag(record.getThumbnail());
						
						long time = record.getTimestamp();
						long now = System.currentTimeMillis();
						
						long dur = now - time;
						
						// The window is 86,400,000 ms, which fits in an int. For example, a
						// timestamp 2 hours old gives dur 7,200,000, so re-enable is scheduled
						// after 79,200,000 ms, or 22 hours. A future timestamp makes dur negative,
						// giving a delay longer than 24 hours.
						if(dur < 1 * 24 * 3600 * 1000) {
							tv_apply.setEnabled(false);
							Message msg = new Message();
							msg.what = 667;
							msg.obj = record.getThumbnail();
							handler.sendMessageDelayed(msg, 1 * 24 * 3600 * 1000 - dur);
						}

						tv_apply.setOnClickListener(new ReadDetailApplyClickListener(this, record));
					} else {
						iv_status.setImageResource(R.drawable.picture_applyed);
						
						if(!TextUtils.isEmpty(record.getPublishTime())) {
							((TextView) layout.findViewById(R.id.readdetail_tv_status)).setText(record.getPublishTime());
						}
						tv_apply.setVisibility(View.GONE);
					}

					String thumb = record.getTitle() + "?imageView2/2/w/" + ServerConfig.thumbSize +"/h/" + ServerConfig.thumbSize;
					// Appending the row index gives each header its own tag.
					layout.findViewById(R.id.readdetail_siv_header).setTag(thumb + i);
					ImageHelper.getInstance().display(((ImageView) layout.findViewById(R.id.readdetail_siv_header)), thumb, R.drawable.default_header);

					String title = record.getTitle();
					layout.findViewById(R.id.readdetail_siv_header).setOnClickListener(new ReadDetailOptionClickListener(this, title));
					lnContainer.addView(layout);
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shared by the image dialog and the tip dialog; each show method refuses to open while this
	 * one is showing.
	 */
	Dialog dialog;
	
	/**
	 * Tag of the apply button that ReadDetailResponseTask looks up on a 1135 response; that task
	 * resets it to "" after every 1135 response.
	 */
	String pendingTag;

	@SuppressLint("InflateParams") final void showImageDialog(String photoUrl, String familyname, int placeholder) {
		try {
			if(dialog != null && dialog.isShowing()) return;
			View layDialog = getLayoutInflater().inflate(R.layout.dialog_count_qrcode, null);
			MyShareImageView riv_qrcode = (MyShareImageView) layDialog.findViewById(R.id.iv_qrcode);
			ImageHelper.getInstance().display(riv_qrcode, photoUrl, placeholder);
			riv_qrcode.setCustomTouchListener(new ShareDialogCloseListener(ReadDeailActivity.this));
			dialog = new Dialog(ReadDeailActivity.this, R.style.dialog_img);
			dialog.setContentView(layDialog);
			dialog.getWindow().setWindowAnimations(R.style.shareDialogAnim);
			View view = getWindow().findViewById(android.R.id.content);
			// The dialog is sized to the content view's current width and height, which are 0 if
			// layout has not happened yet.
			dialog.getWindow().setLayout(view.getWidth(), view.getHeight());
			dialog.show();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	String teacherName;

	@SuppressLint({
			"InflateParams", "StringFormatMatches"
	}) final void showTipDialog() {
		try {
			if(dialog != null && dialog.isShowing()) return;
			// Any earlier auto-close message is dropped before the new three-second one is queued.
			handler.removeMessages(666);
			View layDialog = getLayoutInflater().inflate(R.layout.layout_toast, null);
			((TextView) layDialog.findViewById(R.id.toast_title)).setText(getString(R.string.apply_panel_apply_success, (teacherName == null ? "" : teacherName)));

			dialog = new Dialog(this, R.style.dialog_notitle_nobg);
			dialog.setContentView(layDialog);

			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			// The dialog is two thirds of the screen width; for example, 1080 px gives 720.
			params.width =(int)(((double)dm.widthPixels * 2) / 3d);
			dialog.getWindow().setAttributes(params);
			dialog.show();
			
			// ReadDetailHandler closes the dialog on message 666; the dismiss listener cancels it
			// if the user closes the dialog first.
			handler.sendEmptyMessageDelayed(666, 3000);
			
			dialog.setOnDismissListener(new ReadDetailDismissListener(this));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.count_iv_back:
			// Both exit paths, this button and onBackPressed, clear the app-visible flag before
			// leaving.
			KBBApplication.getInstance().setAppVisible(false);
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		// Both pending message kinds are removed so the handler does not touch this activity's
		// views or dialog after it is destroyed.
		handler.removeMessages(667);
		handler.removeMessages(666);
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
