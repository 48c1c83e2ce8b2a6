/*
 * Lists CityItem entries in groups with an alphabet bar for jumping and a switch used as a filter.
 * At startup it shows a loading dialog and requests the check settings. The reply is passed to
 * SettingCheckResponseRunnable on the UI thread, and showList builds the adapter and the letter
 * table. letterIndex links the bar to the list: it has 27 slots holding the first list position
 * for A–Z and a last slot for any other initial. A "seebaby.yd.checkset.all" broadcast closes the
 * screen; the receiver is registered in initLayout and unregistered in onDestroy.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.CityItem;
import com.elraro.util.KBBApplication;
import com.ui.adapter.GroupedListAdapter;
import com.ui.adapter.SelectListener;
import com.ui.base.AlphabetScrollBar;
import com.ui.base.LetterScrollCallback;
import com.ui.base.SwitchButton;
import com.ui.base.SwitchButton.OnCheckedChangeListener;
import com.ui.base.util.LoadingDialog;

import java.util.ArrayList;

public class SettingCheckActivity extends BaseActivity implements
		OnClickListener {

	private TextView hintView;
	AlphabetScrollBar scrollBar;
	ListView listView;
	SwitchButton checkSwitch;
	ApiClient presenter;
	private boolean firstLayout = true;
	boolean isSelectAll = false;
	int[] letterIndex;
	LoadingDialog checkHelper = new LoadingDialog();
	boolean hasChanged = false;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_settings_check);
		// 26 slots for A–Z plus one for initials outside that range.
		letterIndex = new int[27];
		initViews();
		presenter = new ApiClient();
		presenter.setListener(this);
		checkHelper.show(this);
		presenter.requestCheckSettings();
		IntentFilter filter = new IntentFilter("seebaby.yd.checkset.all");
		registerReceiver(finishReceiver, filter);
	}

	/**
	 * SettingCheckDetailActivity.back sends this action when its shouldNotify flag is set.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equalsIgnoreCase("seebaby.yd.checkset.all")) {
				finish();
			}
		}
	};

	private void initViews() {
		((TextView) findViewById(R.id.titlebar_title)).setText(R.string.check_label);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_setting_all_check).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_setting_class);
		scrollBar = (AlphabetScrollBar) findViewById(R.id.alphabet_scrollbar);
		scrollBar.setOnTouchBarListener(scrollListener);
		hintView = (TextView) findViewById(R.id.alphabet_text);
		scrollBar.setTextView(hintView);
		checkSwitch = (SwitchButton) findViewById(R.id.switch_button_check);
		checkSwitch.setOnCheckedChangeListener(new SettingCheckChangeListener(this));
	}	

	@Override
	protected void initAfterLogin() {

	}

	private LetterScrollCallback scrollListener = new LetterScrollCallback() {

		@Override
		public void onLetterSelected(String letter) {
			int pos = -1;
			char letterPosition = 'A';
			hintView.setText(letter);
			// A letter maps to slot letter - 'A', e.g. "C" → 2, and anything else maps to the last
			// slot. -1 means no item starts with that letter, so the list does not move.
			if (Character.isLetter(letter.trim().charAt(0))) {
				letterPosition = letter.charAt(0);
				pos = letterIndex[letterPosition - 'A'];
			} else {
				pos = letterIndex[26];
			}
			if (pos != -1) {
				listView.setSelection(pos);
			}
		}

		public void touchUp(String letter, int percent) {

		}

	};

	void showList(ArrayList<CityItem> list) {
		buildAlphabetIndex(list);

		GroupedListAdapter adapter = new GroupedListAdapter(this,
				R.layout.person_selection_head, list);
		adapter.setListener(listListener);
		listView.setAdapter(adapter);

	}

	private SelectListener listListener = new SettingCheckItemClickListener(this);

	/**
	 * Resets every slot to -1, then keeps the first position seen for each initial and adds each
	 * initial to the bar once, in order of first appearance. For initials A, A, B, '?' this gives
	 * A=0, B=2 and last slot=3, and the bar shows [A, B, #]. The bar is alphabetical only if the
	 * list is sorted by initial.
	 */
	private void buildAlphabetIndex(ArrayList<CityItem> list) {
		ArrayList<String> alphabet = new ArrayList<String>();
		try {
			for (int i = 0; i < letterIndex.length; i++) {
				letterIndex[i] = -1;
			}
			for (int i = 0; i < list.size(); i++) {
				CityItem entity = list.get(i);
				char letter = entity.getInitial();
				if (letter >= 'A' && letter <= 'Z') {
					int pos = letter - 'A';
					if (letterIndex[pos] == -1) {
						alphabet.add(letter + "");
						letterIndex[pos] = i;
					}
				} else {
					if (letterIndex[letterIndex.length - 1] == -1) {
						alphabet.add("#");
						letterIndex[letterIndex.length - 1] = i;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even when an exception stopped the loop part-way, so the bar shows whatever letters
		// were collected.
		scrollBar.setAlphabet(alphabet);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			KBBApplication.getInstance().setAppVisible(false);
			finish();
			break;
		case R.id.btn_setting_all_check:
			checkHelper.show(this);
			// Hides the empty-list view before reloading.
			findViewById(R.id.no_list).setVisibility(View.GONE);
			presenter.requestCheckSettings();
			break;
		}
	}

	/**
	 * An empty or null type always matches. Otherwise "1" matches when the switch is on, and any
	 * other value matches when it is off; for example, switch on with "0" → false.
	 */
	boolean matchesSwitch(String taskType) {
		boolean matches = false;
		if (TextUtils.isEmpty(taskType)
				|| checkSwitch.isChecked() == "1".equals(taskType)) {
			matches = true;
		}
		return matches;
	}

	@Override
	public void onResponse(int requestCode, String resultCode, Object data) {
		runOnUiThread(new SettingCheckResponseRunnable(this, requestCode, resultCode, data));
		// Replies with code 1113 are handled only by the runnable and are kept from the base
		// class.
		if (requestCode != 1113) {
			super.onResponse(requestCode, resultCode, data);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Views have no height before the first layout; on the first focus gain the bar is sized
		// once to the height of the loadFailed view.
		if (hasFocus && firstLayout) {
			scrollBar.setTotalHeight(findViewById(R.id.loadFailed)
					.getHeight());
			firstLayout = false;
		}
		super.onWindowFocusChanged(hasFocus);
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
	protected void onDestroy() {
		// Pairs with the registration in initLayout.
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	protected void userTickoff() {

	}

}
