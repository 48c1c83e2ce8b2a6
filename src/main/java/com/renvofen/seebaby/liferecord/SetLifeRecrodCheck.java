/*
 * Settings screen that lists CityItem entries through a SwitchListAdapter, with an A–Z scroll bar
 * and a master switch. initLayout loads the layout, allocates the 27-slot letter index, binds
 * views and requests the check list. Replies go to CheckResponseTask on the UI thread, and
 * populateList builds the index and a new adapter from the returned items. The master switch sends
 * setAllLifeRecordCheck unless skipVisibilityUpdate marks the change as coming from code. A
 * receiver for the liferecordcheckset broadcast is registered in initLayout and unregistered in
 * onDestroy.
 */
package com.renvofen.seebaby.liferecord;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.CityItem;
import com.elraro.util.KBBApplication;
import com.ui.adapter.SwitchActionListener;
import com.ui.adapter.SwitchListAdapter;
import com.ui.base.AlphabetScrollBar;
import com.ui.base.LetterScrollCallback;
import com.ui.base.MyIOSSwitchButton;
import com.ui.base.NotifyListener;
import com.ui.base.util.LoadingDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class SetLifeRecrodCheck extends BaseActivity implements
		View.OnClickListener, NotifyListener {
	/**
	 * 滚动条视图
	 */
	private AlphabetScrollBar alphabetScrollBar;
	private TextView alphabetTextView;
	private boolean firstLayout = true;
	boolean skipVisibilityUpdate = false;
	ApiClient recordPresenter;
	SwitchListAdapter adapter;
	MyIOSSwitchButton switchButton;
	ListView listView;
	/**
	 * One slot per letter A–Z plus a last slot for '#'. Each slot holds the position of the first
	 * item with that initial, or -1.
	 */
	int[] letterIndex;
	boolean isRequesting = false;
	LoadingDialog loadingHelper = new LoadingDialog();

	String notExistMarker = "INT_NOT_EXIST";

	/**
	 * Must run after initLayout, which allocates letterIndex; each call replaces the previous
	 * adapter with a new one.
	 */
	void populateList(ArrayList<CityItem> listRecord) {

		buildAlphabetIndex(listRecord);
		adapter = new SwitchListAdapter(this,
				R.layout.life_check_set_info_item, listRecord);
		adapter.setListener(adapterListener);
		this.listView.setAdapter(adapter);

	}

	/**
	 * Returns true for an empty or null id. Otherwise it returns true only when (id equals "1")
	 * matches the switch state: "1" with the switch on, or "0" with it off, gives true, while "0"
	 * with it on gives false.
	 */
	boolean matchesSwitchState(String recordId) {
		if (!TextUtils.isEmpty(recordId)) {
			if ("1".equals(recordId) != this.switchButton.isSwitchOn())
				return false;
		}
		return true;
	}

	/**
	 * Stores only the first position of each letter and adds bar letters in first-appearance
	 * order, so an unsorted list yields an unsorted bar.
	 */
	private void buildAlphabetIndex(ArrayList<CityItem> dataList) {
		int i;
		ArrayList<String> recordId = new ArrayList<String>();
		try {
			for (i = 0; i < this.letterIndex.length; i++)
				this.letterIndex[i] = -1;
			for (i = 0; i < dataList.size(); i++) {
				char nameChar = dataList.get(i).getInitial();
				// Uppercase ASCII 'A' (65) to 'Z' (90) map to slots 0 to 25; lowercase letters,
				// digits and other characters share the '#' slot. Initials A, A, C, 7 fill slot 0
				// with 0, slot 2 with 2 and slot 26 with 3, and give bar letters A, C, #.
				if (nameChar >= 65 && nameChar <= 90) {
					int tmpIndex = nameChar - 65;
					if (this.letterIndex[tmpIndex] == -1) {
						recordId.add("" + nameChar);
						this.letterIndex[tmpIndex] = i;
					}
				} else {
					if (this.letterIndex[this.letterIndex.length - 1] == -1) {
						recordId.add("#");
						this.letterIndex[this.letterIndex.length - 1] = i;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after an exception, so the bar shows the letters collected up to that point.
		this.alphabetScrollBar.setAlphabet(recordId);
	}

	private void bindViews() {
		((TextView) findViewById(R.id.tv_person_title_title))
				.setText(R.string.title_settings);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_reload).setOnClickListener(this);
		this.listView = (ListView) findViewById(R.id.life_check_set_list);
		this.alphabetScrollBar = ((AlphabetScrollBar) findViewById(R.id.sb_adjustment));
		this.alphabetScrollBar.setOnTouchBarListener(this.scrollBarListener);
		this.alphabetTextView = ((TextView) findViewById(R.id.txt_overlay));
		this.alphabetScrollBar.setTextView(this.alphabetTextView);
		this.switchButton = ((MyIOSSwitchButton) findViewById(R.id.iPhoneSwitchBtn));
		this.switchButton.setSlideListener(this);
	}

	private LetterScrollCallback scrollBarListener = new LetterScrollListener(this);

	private BroadcastReceiver refreshReceiver = new RefreshBroadcastReceiver(this);
	private SwitchActionListener adapterListener = new TeacherSelectListener(this);

	@Override
	protected void customFinishActivity(Intent data) {
		finish();
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_set_life_record_check);
		// 26 letters plus '#'.
		this.letterIndex = new int[27];
		bindViews();
		this.recordPresenter = new ApiClient();
		this.recordPresenter.setListener(this);
		loadingHelper.show(this);
		this.recordPresenter.getLifeRecordCheckList("");
		IntentFilter itf = new IntentFilter("seebaby.yd.liferecordcheckset.all");
		registerReceiver(this.refreshReceiver, itf);
	}

	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.iv_back:
			KBBApplication.getInstance().setAppVisible(false);
			finish();
			break;
		case R.id.btn_reload:
			loadingHelper.show(this);
			findViewById(R.id.view_fail).setVisibility(View.GONE);
			recordPresenter.getLifeRecordCheckList("");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initLayout; without it the receiver would outlive the
		// activity.
		unregisterReceiver(this.refreshReceiver);
		super.onDestroy();
	}

	@Override
	public void onResponse(int code, String recordId, Object recordInfo) {
		runOnUiThread(new CheckResponseTask(this, code, recordId, recordInfo));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Heights are zero before layout, so the bar height is taken at the first window focus and
		// never measured again.
		if (hasFocus && this.firstLayout) {
			this.alphabetScrollBar.setTotalHeight(findViewById(
					R.id.ll_settingactivity_main).getHeight());
			this.firstLayout = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void userTickoff() {
	}

	@Override
	public void onSwitchOn() {
		findViewById(R.id.view_list).setVisibility(View.VISIBLE);
		alphabetScrollBar.postInvalidate();
		// A true flag is consumed once, and no request is sent for this change.
		if (skipVisibilityUpdate) {
			skipVisibilityUpdate = false;
			return;
		} else {
			loadingHelper.show(this);
			// Sends 1 when the switch turns on and 0 when it turns off.
			recordPresenter.setAllLifeRecordCheck("", 1);
		}

	}

	@Override
	public void onSwitchOff() {
		findViewById(R.id.view_list).setVisibility(View.GONE);
		if (skipVisibilityUpdate) {
			skipVisibilityUpdate = false;
			return;
		} else {
			loadingHelper.show(this);
			recordPresenter.setAllLifeRecordCheck("", 0);
		}

	}
}
