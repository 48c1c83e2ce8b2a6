/*
 * Shows a pull-to-refresh list of class members under a fixed title. A class header row and a
 * divider footer are added to the inner ListView. Back and cancel both mark the app not visible
 * before finishing, and a finish request from the base class also finishes the activity.
 */
package com.renvofen.seebaby.sign;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.ui.adapter.ClassMemberAdapter;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

public class SignDetailTodayActivity extends BaseActivity implements View.OnClickListener {
	
	private PullToRefreshListView listView;
	
	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}
	
	@Override
	protected void initAfterLogin() {
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.sign_detail_today_activitylayout);
		
		findViewById(R.id.single_cancel).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText("今天应到");
		
		listView = (PullToRefreshListView)findViewById(R.id.gv_list);
		
		// Inflated with a null parent, so layout params from the root of sign_class_item are not
		// applied.
		View headerView = getLayoutInflater().inflate(R.layout.sign_class_item, null);
		((TextView)headerView.findViewById(R.id.title)).setText("大班-打一班");
		((ListView) listView.getRefreshableView()).addHeaderView(headerView);
		((ListView) listView.getRefreshableView()).addFooterView(PhotoUtils.createDividerView(this));
		
		// The adapter gets only a context and an item layout; no member data is passed to it here.
		ClassMemberAdapter classMemberAdapter = new ClassMemberAdapter(this, R.layout.signrecord_item);
		listView.setAdapter(classMemberAdapter);
	}
	
	@Override
	protected void userTickoff() {
	}
	
	@Override
	public void onBackPressed() {
		// Sets the app-visible flag false before the default back handling finishes the activity.
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.single_cancel:
				KBBApplication.getInstance().setAppVisible(false);
				finish();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
