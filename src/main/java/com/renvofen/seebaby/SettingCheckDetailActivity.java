/*
 * Shows one check task's details under a pull-to-refresh header. initLayout starts the refresh,
 * and onRefreshing requests the detail for the "teacherId" extra. The reply goes to
 * DetailResponseRunnable on the UI thread. fillDetail writes the text fields, loads a thumbnail
 * that opens a full-size dialog, and adds a row with a switch for each lesson. Leaving through
 * back() can broadcast the action that closes SettingCheckActivity.
 */
package com.renvofen.seebaby;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.Setting;
import com.elraro.entity.dto.TaskInfo;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.ServerConfig;
import com.ui.base.MyShareImageView;
import com.ui.base.SwitchButton;
import com.ui.base.util.LoadingDialog;
import com.widget.nestrefreshableview.NestRefreshableView;
import com.widget.nestrefreshableview.RefreshableHelper;

public class SettingCheckDetailActivity extends BaseActivity implements RefreshableHelper{

	ApiClient presenter;
	NestRefreshableView refreshView;
	Dialog imageDialog;
	LoadingDialog updateHelper=new LoadingDialog();
	SwitchButton switchButton;
	
	boolean loadedFlag=false;
	boolean refreshFlag=false;
	/**
	 * When true, leaving the screen sends "seebaby.yd.checkset.all"; this file never sets it.
	 */
	boolean shouldNotify=false;
	
	@Override
    public boolean onInitRefreshHeight(int headerBottom) {
		// Multiplying by 0 makes the resting header height zero, while the refreshing and arrived
		// heights equal the original header height.
		refreshView.setRefreshNormalHeight(refreshView.getOriginRefreshHeight()*0/3);
		refreshView.setRefreshingHeight(refreshView.getOriginRefreshHeight());
		refreshView.setRefreshArrivedStateHeight(refreshView.getOriginRefreshHeight());
        return false;
    }

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_settings_check_detail);
		initViews();
		presenter = new ApiClient();
		presenter.setListener(this);
		// Loading starts through the refresh view instead of calling the presenter directly; the
		// request itself is sent from onRefreshing.
		refreshView.startRefresh();
	}

	@Override
	protected void initAfterLogin() {
	}

	private void initViews(){
		((TextView) findViewById(R.id.titlebar_title)).setText(R.string.check_task_label);
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		refreshView = (NestRefreshableView) findViewById(R.id.refresh_root);
		refreshView.setRefreshableHelper(this);
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}
	
	@Override
	protected void userTickoff() {

	}
	
	final void back() {
		if(shouldNotify)
			sendBroadcast(new Intent("seebaby.yd.checkset.all"));
		KBBApplication.getInstance().setAppVisible(false);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public View onInitRefreshHeaderView() {
		return (LayoutInflater.from(this)).inflate(
				R.layout.refresh_header_local, null);
	}
	@Override
	public void onRefreshing(View headerView) {
		Intent intent = getIntent();
		String teacherID = intent.getStringExtra("teacherId");
		// A missing extra passes null as the teacher id.
		presenter.requestCheckDetail("",teacherID);
	}
	
	@Override
	public void onResponse(int requestCode, String resultCode, Object data) {
		runOnUiThread(new DetailResponseRunnable(this,requestCode,resultCode,data));
		super.onResponse(requestCode, resultCode, data);
	}
	
	void fillDetail(TaskInfo detail){
		try{
			((TextView) findViewById(R.id.name)).setText(detail.getName());
			((TextView) findViewById(R.id.teacher_name)).setText(detail.getTeacher());
			((TextView) findViewById(R.id.check_grade)).setText(detail.getGrade());
			((TextView) findViewById(R.id.check_class)).setText(detail.getClassName());
			// The thumbnail is requested with width and height both set to thumbSize, e.g. 200 →
			// "…?imageView2/2/w/200/h/200". The plain URL is kept in bitUrl for the click handler.
			String url = detail.getSubject() + "?imageView2/2/w/"
					+ ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
			ImageHelper.getInstance().display((ImageView)findViewById(R.id.ivTaskImg), url, R.drawable.image_loading);
			final String bitUrl= detail.getSubject();
			findViewById(R.id.ivTaskImg).setOnClickListener(new DetailOptionClickListener(this, bitUrl, url));
			LinearLayout lessonLayout = (LinearLayout) findViewById(R.id.lessonLayout);
			// Cleared first so that filling again after a refresh does not duplicate the lesson
			// rows.
			lessonLayout.removeAllViews();
			if(detail.getLessons()!=null && !detail.getLessons().isEmpty()){
				lessonLayout.setVisibility(View.VISIBLE);
				for(int i=0;i<detail.getLessons().size();i++){
					// Adds a 1 px grey divider before every row except the first, so 3 lessons
					// give 5 children.
					if(i!=0){
						View view = new View(this);
						view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
						view.setBackgroundColor(Color.parseColor("#ffb3b3b3"));
						lessonLayout.addView(view);
					}
					Setting lesson = detail.getLessons().get(i);
					View item = getLayoutInflater().inflate(R.layout.check_subject_item, null);
					((TextView)item.findViewById(R.id.name)).setText(lesson.getLabel());
					
					SwitchButton btn = (SwitchButton)item.findViewById(R.id.switch_button_lesson);
					// The stored state is set before the listener is attached, so this initial
					// value cannot reach DetailSwitchChangeListener.
					btn.setChecked(lesson.isEnabled());
					btn.setOnCheckedChangeListener(new DetailSwitchChangeListener(
							this, btn, lesson));
					lessonLayout.addView(item);
					
				}
			}else{
				lessonLayout.setVisibility(View.GONE);
			}
			findViewById(R.id.detail_info).setVisibility(View.VISIBLE);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Opens a dialog, unless one is already showing, that fills the activity's content area with
	 * the image; touches on the image go to DetailDismissCallback.
	 */
	final void showImageDialog(String url,String title,int defRes){
		try{
			if(imageDialog==null || !imageDialog.isShowing()){
				final View promptsView = (View) getLayoutInflater().inflate(R.layout.dialog_image, null);
				MyShareImageView image = (MyShareImageView) promptsView.findViewById(R.id.avatar);
				ImageHelper.getInstance().display(image, url, defRes);
				image.setCustomTouchListener(new DetailDismissCallback(this));
				imageDialog = new Dialog(this, R.style.MyDialog);
				imageDialog.setContentView(promptsView);
				imageDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
				View parent = getWindow().findViewById(android.R.id.content);
				// The size comes from the content view rather than the display, so the system bars
				// stay uncovered.
				imageDialog.getWindow().setLayout(
						parent.getWidth(), parent.getHeight());
				imageDialog.show();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
