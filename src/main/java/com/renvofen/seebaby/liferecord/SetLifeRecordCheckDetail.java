/*
 * Shows the detail of one check item for the teacher named by the teacherId extra. It loads
 * through a pull-to-refresh header whose refresh sends getRecordDetail. Replies arrive in
 * onResponse and are handed to DetailResponseTask on the UI thread, while bindDetail fills the
 * labels, the switch and a thumbnail. Turning the switch on or off sends getTeacherSignInList with
 * 1 or 0 for the same teacher. Leaving through back() broadcasts seebaby.yd.liferecordcheckset.all
 * when isChanged is set.
 */
package com.renvofen.seebaby.liferecord;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.dto.TaskInfo;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.ServerConfig;
import com.ui.base.MyIOSSwitchButton;
import com.ui.base.MyShareImageView;
import com.ui.base.NotifyListener;
import com.ui.base.util.LoadingDialog;
import com.widget.nestrefreshableview.NestRefreshableView;
import com.widget.nestrefreshableview.RefreshableHelper;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

public class SetLifeRecordCheckDetail extends BaseActivity implements NotifyListener, RefreshableHelper{
	
	Dialog dialog;
	private ApiClient requestHelper;
	private LoadingDialog recordHelper = new LoadingDialog();
	NestRefreshableView refreshView;
	private MyIOSSwitchButton switchButton;
	/**
	 * Read by back(): when true, leaving the screen sends the check-set broadcast.
	 */
	boolean isChanged = false;
	
	void bindDetail(TaskInfo task) {
		try {
			((TextView) findViewById(R.id.tv_check_name)).setText(task.getName());
			((TextView) findViewById(R.id.tv_set_life_teacher_name)).setText(task.getTeacher());
			((TextView) findViewById(R.id.tv_set_life_class_name)).setText(task.getGrade());
			((TextView) findViewById(R.id.tv_check_all_time)).setText(task.getClassName());
			
			final boolean isSwitchChecked = task.isFinished();
			// The switch is changed only when the task's state differs from what the switch
			// already shows.
			if (isSwitchChecked != switchButton.getState()) switchButton.setState(isSwitchChecked);
			
			final String pic = task.getSubject();
			// The thumbnail URL adds a resize query using thumbSize for both width and height;
			// with a size of 200 it ends in ?imageView2/2/w/200/h/200. Tapping the image passes on
			// both the full URL and the thumbnail URL.
			final String picUrl = pic + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
			ImageHelper.getInstance().display((ImageView) findViewById(R.id.iv_set_life_pic), picUrl,
					R.drawable.check_default_image_icon);
			findViewById(R.id.iv_set_life_pic).setOnClickListener(new CheckDetailShowListener(this, pic, picUrl));
			// The content becomes visible only once every field above has bound without an
			// exception.
			findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
		}
		catch (Exception e) { e.printStackTrace(); }
	}
	
	final void showImageDialog(final String bigPicUrl, final String smallPicUrl, final int lifecheckType) {
		try {
	        if (dialog == null || !dialog.isShowing()) {
	        	View view = getLayoutInflater().inflate(R.layout.dialog_show_record_image, null);
	        	MyShareImageView imageView = (MyShareImageView) view.findViewById(R.id.iv_show_record);
	        	// lifecheckType is passed as the third argument of display, the slot where the
	        	// other image calls pass a default drawable.
	        	ImageHelper.getInstance().display(imageView, bigPicUrl, lifecheckType);
	        	imageView.setCustomTouchListener(new CheckDetailDismissCallback(this));
				dialog = new Dialog(this, R.style.MyDialog);
			    dialog.setContentView(view);
			    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationLeft);
				final View contentView = getWindow().findViewById(android.R.id.content);
				// Sized to the measured content area, so it covers the screen content once layout
				// has run.
				dialog.getWindow().setLayout(contentView.getWidth(), contentView.getHeight());
			    dialog.show();
	        }
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	boolean isSwitchMismatch(String state) {
		// True when state is empty, or when "state equals 1" agrees with the switch. State "1"
		// with the switch on gives true; "0" with the switch on gives false.
		return TextUtils.isEmpty(state) || "1".equals(state) == switchButton.getState();
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}
	
	final void back() {
		// Broadcasts only when isChanged is set, and clears the app-visible flag before finishing.
		if (isChanged) sendBroadcast(new Intent("seebaby.yd.liferecordcheckset.all"));
		KBBApplication.getInstance().setAppVisible(false);
		finish();
	}
	
	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_check_all_set);
		// Views come first, then the client, and the refresh last, because onRefreshing calls
		// requestHelper.
		initViews();
		requestHelper = new ApiClient();
		requestHelper.setListener(this);
		refreshView.startRefresh();
	}
	
	@Override
	public void onBackPressed() {
		back();
	}
	
	private void initViews() {
		((TextView) findViewById(R.id.tv_topview_content)).setText(R.string.set_check_detail);
		findViewById(R.id.tv_topview_back).setOnClickListener(new CheckDetailBackListener(this));
		switchButton = (MyIOSSwitchButton) findViewById(R.id.switch_button_check_all);
		switchButton.setSlideListener(this);
		refreshView = (NestRefreshableView) findViewById(R.id.refreshview_check);
		refreshView.setRefreshableHelper(this);
	}
	
	@Override
	protected void userTickoff() {
		
	}

	@Override
	public void onResponse(final int requestType, final String responseInfo, final Object data) {
		runOnUiThread(new DetailResponseTask(this, requestType, responseInfo, data));
		// UI work is queued on the main thread, and the base class still receives the same reply.
		super.onResponse(requestType, responseInfo, data);
	}

	@Override
	public void onSwitchOn() {
		// Switch on requests with 1, and switch off below requests with 0; both use the teacherId
		// extra.
		requestHelper.getTeacherSignInList("", 1, getIntent().getStringExtra("teacherId"));
	}

	@Override
	public boolean onInitRefreshHeight(int state) {
		// Normal height works out to 0, since any height times 0 divided by 3 is 0. The refreshing
		// and arrived heights both equal the header's original height.
		int normalHeight = refreshView.getOriginRefreshHeight() * 0 / 3;
		refreshView.setRefreshNormalHeight(normalHeight);
		int refreshingHeight = refreshView.getOriginRefreshHeight();
		refreshView.setRefreshingHeight(refreshingHeight);
		int arrivedBound = refreshView.getOriginRefreshHeight();
		refreshView.setRefreshArrivedStateHeight(arrivedBound);
		return false;
	}

	@Override
	public void onSwitchOff() {
		requestHelper.getTeacherSignInList("", 0, getIntent().getStringExtra("teacherId"));
	}

	@Override
	public View onInitRefreshHeaderView() {
		return LayoutInflater.from(this).inflate(R.layout.item_check_all_set_head, null);
	}

	@Override
	public void onRefreshing(View refreshableView) {
		// Each refresh reloads the detail for the teacherId extra.
		requestHelper.getRecordDetail("", getIntent().getStringExtra("teacherId"));
	}
}
