/*
 * Teacher version of the read-detail screen, showing a single record instead of a list. A pull
 * refresh requests the data, and TeacherResponseTask binds it on the UI thread through
 * bindTeacherDetail. The apply button is disabled for 24 hours after the record's remind time. It
 * is re-enabled by posting the shared enableRunnable on the button itself rather than by handler
 * messages. Message 666 still closes the tip dialog after three seconds.
 */
package com.renvofen.seebaby.count;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.dto.DateRecord;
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
 * 功能描述：阅读详情（老师）页面
 */
public class ReadDeailTeacherActivity extends BaseActivity implements View.OnClickListener, RefreshableHelper {
	NestRefreshableView refreshView;
	ApiClient presenter;
	/**
	 * Filled from the record's code in bindTeacherDetail and shown in the tip dialog text.
	 */
	private String teacherName;
	@Override
	protected void customFinishActivity(Intent targetActivityIntent) {
		this.finish();
	}

	@Override
	protected void initAfterLogin() {
		
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_count_read_detail_teacher);
		initViews();
		presenter = new ApiClient();
		presenter.setResponseListener(this);
		// presenter must already exist here because onRefreshing calls it.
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
		refreshView.setRefreshNormalHeight(refreshView.getOriginRefreshHeight() * 0 / 3);
		refreshView.setRefreshingHeight(refreshView.getOriginRefreshHeight());
		refreshView.setRefreshArrivedStateHeight(refreshView.getOriginRefreshHeight());
		return false;
	}

	@Override
	public void onRefreshing(View refreshableView) {
		// Uses the teacher variant of the request; msgId falls back to 0 and userId may be null.
		presenter.getTeacherReadDetail("", getIntent().getIntExtra("msgId", 0), getIntent().getStringExtra("userId"));
	}
	
	@Override
	public View onInitRefreshHeaderView() {
		return LayoutInflater.from(this).inflate(R.layout.loading_animation, null);
	}
	
	/**
	 * Shown by TeacherApplyClickListener and dismissed by TeacherResponseTask on request 1135.
	 */
	LoadingDialog loader = new LoadingDialog();

	@Override
	public void onResponse(int equest, final String code, final Object result) {
		runOnUiThread(new TeacherResponseTask(ReadDeailTeacherActivity.this, equest, code, result));
		super.onResponse(equest, code, result);
	}

	@Override
	protected void userTickoff() {

	}
	
	/**
	 * Only message 666 is acted on; see TeacherDetailHandler.
	 */
	Handler handler = new TeacherDetailHandler(ReadDeailTeacherActivity.this);
	
	void bindTeacherDetail(final DateRecord teacher) {
		try {
			findViewById(R.id.apply_readdetail_layout).setVisibility(View.VISIBLE);
			
			String url = teacher.getUrl() + "?imageView2/2/w/" + ServerConfig.thumbSize +"/h/" + ServerConfig.thumbSize;
			ImageHelper.getInstance().display((ImageView) findViewById(R.id.readdetail_siv_header), url, R.drawable.default_header);
			
			String photoUrl = teacher.getUrl();
			// The tap opens the full URL, without the thumbnail query, in the image dialog.
			findViewById(R.id.readdetail_siv_header).setOnClickListener(new TeacherImageClickListener(this, photoUrl));
			
			teacherName = teacher.getCode();
			((TextView) findViewById(R.id.readdetail_tv_familyname)).setText(teacher.getCode());
			((TextView) findViewById(R.id.readdetail_tv_statrdate)).setText(teacher.getName());
			((TextView) findViewById(R.id.readdetail_tv_schooladdress)).setText(teacher.getType());
			
			String teacherPhone = teacher.getLabel();
			if(!TextUtils.isEmpty(teacherPhone)) {
				((TextView) findViewById(R.id.readdetail_tv_phone)).setText(Html.fromHtml("<u>" + teacherPhone + "</u>"));
				findViewById(R.id.readdetail_tv_phone).setOnClickListener(new DialPhoneClickListener(this, teacherPhone));
			} else {
				((TextView) findViewById(R.id.readdetail_tv_phone)).setText("");
				findViewById(R.id.readdetail_tv_phone).setOnClickListener(null);
			}
			
			View tv_apply = findViewById(R.id.readdetail_tv_apply);
			// A timer from an earlier bind is cancelled before the button state is decided again.
			tv_apply.removeCallbacks(enableRunnable);
			
			// A non-empty note shows the comment views and hides the apply button. Otherwise the
			// button is shown and the timer applies.
			if(!TextUtils.isEmpty(teacher.getNote())) {
				((TextView) findViewById(R.id.readdetail_tv_status)).setText(teacher.getNote());
				findViewById(R.id.readdetail_ln_comment).setVisibility(View.VISIBLE);
				findViewById(R.id.readdetail_tv_comment).setVisibility(View.VISIBLE);
				tv_apply.setVisibility(View.GONE);
			} else {
				findViewById(R.id.readdetail_tv_comment).setVisibility(View.GONE);
				findViewById(R.id.readdetail_ln_comment).setVisibility(View.GONE);
				tv_apply.setVisibility(View.VISIBLE);

				long time = teacher.getRemindTime();
				long now = System.currentTimeMillis();
				
				long dur = now - time;
				
				// For example, a remind time 6 hours ago gives a delay of 86,400,000 - 21,600,000
				// = 64,800,000 ms, or 18 hours.
				if(dur < 1 * 24 * 3600 * 1000) {
					tv_apply.setEnabled(false);
					tv_apply.removeCallbacks(enableRunnable);
					tv_apply.postDelayed(enableRunnable, 1 * 24 * 3600 * 1000 - dur);
				} else {
					// The button is explicitly enabled because an earlier bind or apply may have
					// left it disabled.
					tv_apply.setEnabled(true);
				}
				
				tv_apply.setOnClickListener(new TeacherApplyClickListener(this, teacher));
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * A single shared instance, so removeCallbacks in bindTeacherDetail and onDestroy can match
	 * what was posted.
	 */
	Runnable enableRunnable = new TeacherEnableRunnable(this);

	Dialog dialog;
	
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

			// The dialog is two thirds of the screen width; for example, 720 px gives 480.
			params.width =(int)(((double)dm.widthPixels * 2) / 3d);
			dialog.getWindow().setAttributes(params);
			dialog.show();
			
			handler.sendEmptyMessageDelayed(666, 3000);
			
			dialog.setOnDismissListener(new TeacherDialogDismissListener(this));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressLint("InflateParams") final void showImageDialog(String photoUrl, String familyname, int placeholderRes) {
		try {
			if(dialog != null && dialog.isShowing()) return;
			View layDialog = getLayoutInflater().inflate(R.layout.dialog_count_qrcode, null);
			MyShareImageView riv_qrcode = (MyShareImageView) layDialog.findViewById(R.id.iv_qrcode);
			ImageHelper.getInstance().display(riv_qrcode, photoUrl, R.drawable.default_header);
			riv_qrcode.setCustomTouchListener(new TeacherShareDismissListener(this));
			dialog = new Dialog(this, R.style.dialog_img);
			dialog.setContentView(layDialog);
			dialog.getWindow().setWindowAnimations(R.style.shareDialogAnim);
			View view = getWindow().findViewById(android.R.id.content);
			// The dialog is sized to the content view's current width and height.
			dialog.getWindow().setLayout(view.getWidth(), view.getHeight());
			dialog.show();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.count_iv_back:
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
		// The pending re-enable and auto-close are cancelled before the views go away.
		findViewById(R.id.readdetail_tv_apply).removeCallbacks(enableRunnable);
		handler.removeMessages(666);
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
	
}
