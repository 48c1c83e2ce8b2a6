/*
 * Shows one record in one of two fragments, chosen with the top pair of buttons; each fragment is
 * created the first time it is needed, using the "recordId" extra, and the two are swapped by hide
 * and show in a single transaction. initLayout always opens the record fragment first. When the
 * "isShare" extra is true, the tab bar is hidden and the share title is shown instead, so only the
 * record fragment can be reached.
 */
package com.renvofen.seebaby.liferecord;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

public class LifeRecordBrowseActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Mirrors which top button is selected and starts true because initLayout shows the record
	 * fragment.
	 */
	private boolean isRecordTab = true;
	
	private Fragment recordFragment = null;
	private Fragment shareFragment = null;
	
	/**
	 * Creates a LifeRecordFragment2 on the first call with "recordId" and "isShare" arguments,
	 * then shows it and hides the list fragment in the same commit.
	 */
	private void showRecordFragment() {
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		if (recordFragment == null) {
			recordFragment = new LifeRecordFragment2();
			Bundle args = new Bundle();
			args.putString("recordId", getIntent().getStringExtra("recordId"));
			args.putBoolean("isShare", getIntent().getBooleanExtra("isShare", false));
			recordFragment.setArguments(args);
			trans.add(R.id.lifeRecordFragment, recordFragment);
		}
		trans.show(recordFragment);
		if (shareFragment != null) {
			trans.hide(shareFragment);
		}
		trans.commit();
	}
	
	/**
	 * Creates a RecordListFragment on the first call with only "recordId", then shows it and hides
	 * the record fragment in the same commit.
	 */
	private void showShareFragment() {
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		if (shareFragment == null) {
			shareFragment = new RecordListFragment();
			Bundle args = new Bundle();
			args.putString("recordId", getIntent().getStringExtra("recordId"));
			shareFragment.setArguments(args);
			trans.add(R.id.lifeRecordFragment, shareFragment);
		}
		trans.show(shareFragment);
		if (recordFragment != null) {
			trans.hide(recordFragment);
		}
		trans.commit();
	}
	
	private void switchTab(boolean recordMode) {
		try {
			// Tapping the selected button does nothing; otherwise the buttons are restyled the
			// same way as on the life record screen.
			if (isRecordTab != recordMode) {
				isRecordTab = recordMode;
				TextView leftTab, rightTab;
				leftTab = (TextView) findViewById(R.id.recordTabButton1);
				rightTab = (TextView) findViewById(R.id.recordTabButton2);
				// 设置字体颜色
				leftTab.setTextColor(!recordMode?Color.parseColor("#ffffff"):
								Color.parseColor("#42b8fc"));
				leftTab.setBackgroundResource(!recordMode?R.drawable.white_left_tab_button:R.drawable.white_left_tab_button_selected);
				rightTab.setTextColor(!recordMode? Color.parseColor("#42b8fc"):
					Color.parseColor("#ffffff"));
				rightTab.setBackgroundResource(!recordMode?R.drawable.white_right_tab_button_selected:R.drawable.white_right_tab_button);
				// The flag was updated above, so it selects the fragment for the newly chosen
				// side.
				if (isRecordTab) {
					showRecordFragment();
				} else {
					showShareFragment();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.rootReturn:
				KBBApplication.getInstance().setAppVisible(false);
				finish();
				break;
			case R.id.recordTabButton1:
				switchTab(true);
				break;
			case R.id.recordTabButton2:
				switchTab(false);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void customFinishActivity(Intent resultIntent) {
		finish();
	}

	@Override
	protected void initAfterLogin() {
	}

	@Override
	protected void userTickoff() {
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_life_record_2);

		// The tab texts are set only when the tab bar stays visible.
		if (getIntent().getBooleanExtra("isShare", false)) {
			findViewById(R.id.tabContainer).setVisibility(View.GONE);
			findViewById(R.id.shareTitleView).setVisibility(View.VISIBLE);
		} else {
			((TextView) findViewById(R.id.recordTabButton1)).setText(getString(R.string.life_record_hava_see));
			((TextView) findViewById(R.id.recordTabButton2)).setText(getString(R.string.life_record_always_record));
		}
		
		findViewById(R.id.rootReturn).setOnClickListener(this);
		findViewById(R.id.recordTabButton1).setOnClickListener(
				this);
		findViewById(R.id.recordTabButton2).setOnClickListener(
				this);
		findViewById(R.id.rightTitleIcon).setVisibility(View.GONE);
		
		// Must come after setContentView so the lifeRecordFragment container exists.
		showRecordFragment();
	}
	
	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}
}
