/*
 * Picks recipients, either to compose a mass message or to forward an existing one. Normal mode
 * (start) sends the chosen contacts to MassEditMsgActivity on confirm. Forward mode, chosen when
 * startForward gives a non-empty forward_msg_id, shows a progress overlay and runs
 * ConfirmSendThread. Loading calls ApiClient for the class list and also starts one background
 * MassTargetLoadTask. Server replies reach onResponse and are handled on the UI thread by
 * MassTargetResultTask, while searches run on SearchContactsThread.
 */
package com.renvofen.seebaby.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.SyncListener;
import com.easemob.chat.EMMessage;
import com.elraro.entity.ArticleInfo;
import com.elraro.entity.Banner2;
import com.elraro.entity.Recipient;
import com.elraro.util.DateUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;
import com.ui.adapter.ContactAdapter;
import com.ui.adapter.ContactClickListener;
import com.ui.adapter.ContactExpandableAdapter;
import com.ui.adapter.ItemActionListener2;
import com.ui.adapter.ImageTextAdapter;
import com.ui.base.PercentCircleProgress;
import com.ui.base.util.LoadingDialog;
import com.widget.horizontallistview.HorizontalListView;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.Map;

public class MassTargetActivity extends BaseActivity implements View.OnClickListener {

	Handler handler = new TargetHandler(this);

	/**
	 * Set in initLayout and cleared in onDestroy only while it still refers to this screen.
	 */
	public static MassTargetActivity instance = null;
	@SuppressWarnings("unchecked")
	ArrayList<Recipient> selectedMessages = null;
	private PullToRefreshExpandableListView contactsListView;
	/**
	 * False once a forward id is present; it picks both the confirm labels and the confirm action.
	 */
	boolean isNormalMode = true;
	ContactAdapter selectedAdapter;
	ContactExpandableAdapter contactsAdapter;
	private HorizontalListView selectedListView;
	private TextView confirmText;
	Map<String, Object> params = null;
	private EditText searchEditText;
	ArrayList<String> selectedIds = new ArrayList<String>();
	private ItemActionListener2 selectCallback = new MassTargetSelectionListener(this);
	SyncListener responseCallback = new MassTargetSearchListener(this);
	LoadingDialog loadingHelper = new LoadingDialog();
	Dialog tipDialog;
	View searchButton;
	View clearSearchButton;
	View searchContainer;
	View loadingOverlay;
	PercentCircleProgress progressCircle;
	private ApiClient messageSender;
	/**
	 * Makes refreshContacts start MassTargetLoadTask at most once per screen, while the class-list
	 * request repeats on every refresh.
	 */
	private boolean loadRequested = false;
	PrefsHelper preferences;
	long lastServerTime;
	String groupId;

	private void bindViews() {
		searchButton = findViewById(R.id.search_button);
		searchContainer = findViewById(R.id.search_contacts_bar);
		clearSearchButton = findViewById(R.id.search_clear);
		searchEditText = (EditText) findViewById(R.id.search_text);
		searchEditText
				.setOnFocusChangeListener(new SearchFocusListener2(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
	}

	public static void start(Context context) {
		KBBApplication.getInstance().setAppVisible(false);
		context.startActivity(new Intent(context, MassTargetActivity.class));
	}

	/**
	 * initLayout switches to forward mode when forward_msg_id is non-empty and keeps groupId_from
	 * in groupId.
	 */
	public static void startForward(Context context, String msgid,
			String group, EMMessage message) {
		KBBApplication.getInstance().setAppVisible(false);
		context.startActivity(new Intent(context, MassTargetActivity.class)
				.putExtra("forward_msg_id", msgid)
				.putExtra("groupId_from", group)
				.putExtra("forward_msg", message));
	}

	protected void showTipDialog(String msg) {
		try {
			// Builds a new dialog only when none is showing. Its width is 85% of the screen, e.g.
			// 1080 px gives 918, and it cannot be cancelled by back or by an outside tap.
			if (tipDialog == null || !tipDialog.isShowing()) {
				final View dialogView = getLayoutInflater().inflate(
						R.layout.more_member_dialog, null);
				((TextView) dialogView.findViewById(R.id.tv_member_content))
						.setText(msg);
				// 点击事件
				View.OnClickListener listener = new TipDialogClickListener(
						this);
				dialogView.findViewById(R.id.bt_group_member_cancel)
						.setOnClickListener(listener);

				tipDialog = new Dialog(
						this, R.style.generalDialog);
				tipDialog.setContentView(dialogView);
				tipDialog.setCancelable(false);
				// 添加动画
				tipDialog.getWindow().setWindowAnimations(
						R.style.custom_dialog_normal);
				// 调整dialog背景大小
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				WindowManager.LayoutParams layoutParams = tipDialog
						.getWindow().getAttributes();
				layoutParams.width = (int) (dm.widthPixels * 0.85);
				tipDialog.getWindow().setAttributes(layoutParams);
				tipDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initLayout() {
		setContentView(R.layout.massselect);
		instance = this;
		// Built after instance is assigned, and instance is this screen here.
		preferences = new PrefsHelper(instance);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.masstarget);
		findViewById(R.id.nav_right).setOnClickListener(this);
		loadingOverlay = findViewById(R.id.loading);
		progressCircle = (PercentCircleProgress) findViewById(R.id.circleProgressBar);
		progressCircle.setSelected(true);
		loadingOverlay.setOnTouchListener(new MassTargetTouchListener(this));
		try {
			// Any failure while reading the extras leaves the screen in normal mode.
			if (!TextUtils.isEmpty(getIntent().getStringExtra("forward_msg_id"))) {
				isNormalMode = false;
				groupId = getIntent().getStringExtra("groupId_from");
			}
		} catch (Exception e) {
		}
		bindViews();
		confirmText = (TextView) findViewById(R.id.confirm);
		confirmText.setText(isNormalMode ? R.string.next : R.string.confirm);
		messageSender = new ApiClient();
		// Makes this screen the listener, so ApiClient replies come back through onResponse.
		messageSender.setListener(this);

		initSelectedList();
		contactsListView = (PullToRefreshExpandableListView) findViewById(R.id.lv);
		contactsListView.setMode(Mode.DISABLED);
		contactsListView.onRefreshComplete();
		contactsListView.onLoadComplete();
		contactsListView.getRefreshableView().addHeaderView(
				PhotoUtils.createSpacerView(this));
		contactsListView.getRefreshableView().addFooterView(
				PhotoUtils.createDividerView(this));
		// The loading dialog goes up before the class-list request and the load thread start.
		loadingHelper.show(this);
		refreshContacts();
	}

	/**
	 * Uses tv_empty as the empty view, so an empty contact list shows that view instead.
	 */
	void showContacts(ArrayList<ArticleInfo> contacts) {
		ListView listView = (ListView) findViewById(R.id.lv_contacts);
		listView.setEmptyView(findViewById(R.id.tv_empty));
		listView.setAdapter(new ImageTextAdapter(this,
				R.layout.item_new_friends, contacts));
		listView.setOnItemClickListener(new ContactItemClickListener(this,
				contacts));
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void userTickoff() {

	}

	private ContactClickListener selectedListener = new SelectedContactListener(
			this);

	@Override
	protected void initAfterLogin() {

	}

	private void initSelectedList() {
		selectedListView = (HorizontalListView) findViewById(R.id.selected_list);
		selectedAdapter = new ContactAdapter(this, R.layout.item_selected,
				selectedListener);
		selectedListView.setAdapter(selectedAdapter);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the loading overlay is visible, so a forward send in progress
		// cannot be left.
		if (loadingOverlay == null || loadingOverlay.getVisibility() != View.VISIBLE) {
			KBBApplication.getInstance().setAppVisible(false);
			super.onBackPressed();
		}
	}

	void searchContacts(String pref) {
		new Thread(new SearchContactsThread(this, pref)).start();
	}

	/**
	 * A new adapter is made on every call, and the first group is expanded.
	 */
	void showGroups(ArrayList<Banner2> groups) {
		contactsAdapter = new ContactExpandableAdapter(this,
				selectedMessages, groups, selectCallback);
		contactsListView.getRefreshableView().setAdapter(contactsAdapter);
		contactsListView.getRefreshableView().setOnGroupClickListener(
				new GroupClickListener(this));
		contactsListView.getRefreshableView().expandGroup(0);
	}

	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			if (id == R.id.back) {
				KBBApplication.getInstance().setAppVisible(false);
				this.finish();
			} else if (id == R.id.search_clear) {
				searchEditText.setText("");
				// After the box is emptied, a search runs with a null prefix.
				searchContacts(null);
			} else if (id == R.id.confirm) { // 下一步
				if (isNormalMode) {
					MassEditMsgActivity.start(this, selectedAdapter
							.getContacts());
				} else {
					// The progress resets to 0% before the overlay appears and ConfirmSendThread
					// starts.
					progressCircle.setProgressAndText(0f, "0%");
					loadingOverlay.setVisibility(View.VISIBLE);
					new ConfirmSendThread(this).start();
				}

			} else if (id == R.id.nav_right) { // 刷新
				loadingHelper.show(this);
				refreshContacts();
			} else if (id == R.id.search_button) {
				clearSearch();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Label and enabled state follow the selected count: with 3 selected in normal mode it shows
	 * next_with_count with 3, and with none it is disabled with the plain label.
	 */
	final void updateConfirmButton() {
		int count = selectedAdapter.getCount();
		if (count > 0) {
			confirmText.setEnabled(true);
			confirmText.setText(getString(
					isNormalMode ? R.string.next_with_count : R.string.send_message,
					count));
		} else {
			confirmText.setEnabled(false);
			confirmText
					.setText(isNormalMode ? R.string.next : R.string.confirm);
		}
	}

	@Override
	public void onResponse(int requestCode, String status, Object response) {
		// UI work is posted to the main thread before the base class also handles the reply.
		runOnUiThread(new MassTargetResultTask(this, requestCode, status, response));
		super.onResponse(requestCode, status, response);
	}

	/**
	 * Joins non-empty ids with commas, e.g. ["a", "", "b"] gives "a,b"; if every id is empty, buf
	 * stays null and nothing is sent. The time is serverTime + |now - serverTime|, which equals
	 * now when the clock is ahead; with server 1000 and now 800 it gives 1200. Sending goes ahead
	 * when the per-user, per-school counter is non-zero (missing counts as 1) or the formatted
	 * time differs from the stored server time.
	 */
	final void sendToSelected(ArrayList<String> ids) {
		StringBuffer buf = null;
		if (ids.size() > 0) {
			for (String id : ids) {
				if (!TextUtils.isEmpty(id)) {
					if (buf == null) {
						buf = new StringBuffer(id);
					} else {
						buf.append(",").append(id);
					}
				}
			}
		}
		// 取真实时间 start
		long serverTime = preferences
				.getLong("server_time_for_chat");
		String dateTimer = DateUtil.formatTime(serverTime
				+ Math.abs(System.currentTimeMillis()
						- serverTime), 12);
		// 取真实时间 end
		String serverTimer = preferences
				.getString("request_success_server_time");
		Log.d("1237", "ChatTrueDate:" + dateTimer);
		int toastShowCount;
		String userid = preferences.getString("myself_userid");
		String Schoolid = preferences.getString("Schoolid");
		String key = userid + Schoolid + "chat_show_toast_count";
		toastShowCount = preferences.getIntOrDefault(key, 1);

		if (!TextUtils.isEmpty(buf) && 
				(toastShowCount != 0 || !dateTimer.equals(serverTimer))) {
			messageSender.startImTask("", buf.toString());
		}

	}

	/**
	 * Drops the keyboard, focus and text first, then runs MassTargetHideViewsTask 100 ms later.
	 */
	final void clearSearch() {
		hideKeyBoard(searchEditText);
		searchEditText.clearFocus();
		searchEditText.setText("");
		searchEditText.postDelayed(new MassTargetHideViewsTask(this), 100);
	}

	/**
	 * Errors from starting the request or the thread are printed and swallowed, which leaves any
	 * shown loading dialog as it is.
	 */
	private void refreshContacts() {
		try {
			messageSender.startClassListTask();
			if (!loadRequested) {
				loadRequested = true;
				new Thread(new MassTargetLoadTask(this)).start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
