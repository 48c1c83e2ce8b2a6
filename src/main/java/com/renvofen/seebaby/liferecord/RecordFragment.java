/*
 * Shows a pull-to-refresh feed of life records in one of two modes, chosen by the host activity's
 * "latest" intent extra. The normal mode pages through records from the API, seeds the list from
 * ListPageCache and listens for an outbox broadcast. The latest mode only pulls from the top,
 * using the "latest_time" extra. Pull gestures call the API client, whose replies come back
 * through onResponse and are handed to ResponseHandlerTask on the UI thread. Records pass through
 * addNewRecords, which drops any whose create time was already seen. The comment, choice, delete,
 * share and share-image pop-ups all reuse the single dialog field, so only one of them can be open
 * at a time.
 */
package com.renvofen.seebaby.liferecord;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.WechatShareLifeRecord;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.KeyValuePair;
import com.elraro.entity.Survey;
import com.elraro.util.ActionCodes;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.worker.Dispatcher;
import com.elraro.database.ListPageCache;
import com.ui.adapter.FeedAdapter2;
import com.ui.adapter.OnCardActionListener;
import com.ui.base.MyShareImageView;
import com.ui.base.util.LoadingDialog;
import com.widget.mypicker.PickerConfig;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.n;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class RecordFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, n<ListView>, ResponseListener {
	/**
	 * Shared by every show*Dialog method; each of them does nothing while this dialog is still
	 * showing.
	 */
	Dialog dialog;
	LoadingDialog recordHelper = new LoadingDialog();
	PullToRefreshListView recordListView;
	static PickerConfig pickerHelper;
	
	ApiClient lifeRecordRequest;
	
	/**
	 * Records given to the adapter, in arrival order; addNewRecords puts each record's create time
	 * into recordIdMap, with a null value, as it adds the record, so the map acts as a set.
	 */
	ArrayList<Survey> recordList = new ArrayList<Survey>();
	// 用于去重
	Map<Long, Object> recordIdMap = new HashMap<Long, Object>();
	Dispatcher dataManager = Dispatcher.getInstance();

	FeedAdapter2 recordAdapter;
	
	/**
	 * Page size sent with every list request, for the first page and for later pages.
	 */
	static int pageSize = 25;
	boolean isUnusedFlag = false;
	boolean isRefreshing = false;
	boolean isNoMoreData = false;
	/**
	 * Last page loaded; it is restored from ListPageCache when cached records exist, and the next
	 * pull-up asks for currentPage + 1.
	 */
	int currentPage = 0;
	
	/**
	 * Time section codes: default 666, photo 667, custom 668, the same values
	 * RecordTimeSectActivity maps to its indices 0, 1 and 2.
	 */
	static int sectTypeDefault = 666;
	static int sectTypePhoto = sectTypeDefault + 1;
	static int sectTypeCustom = sectTypePhoto + 1;
	/**
	 * Sentinel for "no id yet"; lastTime holds the same value widened to a long.
	 */
	static int invalidId = Integer.MIN_VALUE;
	static int keyboardTop = 0;
	static int listTop = 0;
	
	int lastRecordId = invalidId;
	int oldestRecordId = invalidId;
	long lastTime = invalidId;
	
	boolean isLatestMode = false;
	private KeyValuePair latestRecord;
	ArrayList<String> browseRecordIds = new ArrayList<String>();
	
	AbsListView.OnScrollListener scrollListener = new RecordScrollListener(this);
	
	/**
	 * 更多选择对话框 
	 * @param laudStatus
	 * @param type
	 */
	final void showChoiceDialog(final int laudStatus, final int type) {
		// The share and confirm buttons both go to one RecordTypeDialogListener that carries
		// laudStatus and type.
		try {
			if (dialog == null || !dialog.isShowing()) {
				View choiceView = getActivity().getLayoutInflater().inflate(R.layout.dialog_comment_share, null);
				RecordTypeDialogListener listener = new RecordTypeDialogListener(this, laudStatus, type);
				choiceView.findViewById(R.id.tv_share).setOnClickListener(listener);
				choiceView.findViewById(R.id.tv_confirm).setOnClickListener(listener);
				dialog = new Dialog(getActivity(), R.style.MyDialog);
				dialog.setContentView(choiceView);
				dialog.getWindow().setWindowAnimations(R.style.DialogAnimationLeft);
				DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// Width is 80% of the screen, truncated: a 1080 px wide display gives 864 px.
				dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.show();
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	
	/**
	 * Opens a full-width comment box at the bottom of the screen.
	 */
	final void showCommentDialog(int laudStatus, int type, String hintName, final int position, final long convId,
			int recordId, String feedType) {
		try {
			if (dialog == null || !dialog.isShowing()) {
				View commentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_comment_atme, null);
				View edittext = commentView.findViewById(R.id.et_content_comment);
				// Type 1 sets the hint to the reply text followed by hintName; any other type uses
				// the generic add-comment hint.
				if (1 == type) ((EditText) edittext).setHint(getString(R.string.reply) + hintName);
				else ((EditText) edittext).setHint(R.string.addcomment_hint);
				// Cancel and publish share one listener, which carries position, convId, recordId,
				// feedType and type.
				RecordEditConfirmListener listener = new RecordEditConfirmListener(this, edittext, position, convId, recordId, feedType, type);
				commentView.findViewById(R.id.tv_cancel).setOnClickListener(listener);
				commentView.findViewById(R.id.tv_publish).setOnClickListener(listener);
				((EditText) edittext).addTextChangedListener(new CommentTextWatcher(this, commentView));
				dialog = new Dialog(getActivity(), R.style.ReportDialog);
				dialog.setContentView(commentView);
				WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
				// Adjust-resize lets the window shrink when the keyboard appears, so the input
				// stays above it.
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				windowParams.gravity = Gravity.BOTTOM;
				DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				windowParams.width = metrics.widthPixels;
				dialog.getWindow().setAttributes(windowParams);
				dialog.show();
				
				// Posted to the edit text, so ShowKeyboardTask runs after the dialog has been
				// shown and the view is attached.
				edittext.post(new ShowKeyboardTask(this, edittext, type, laudStatus));
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	final void showDeleteDialog(final long recordid) {
		try
		{
			if (dialog == null || !dialog.isShowing()) {
				View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_delete, null);
				RecordActionListener listener = new RecordActionListener(this, recordid);
				layout.findViewById(R.id.tv_delete).setOnClickListener(listener);
				layout.findViewById(R.id.tv_consel).setOnClickListener(listener);
				dialog = new Dialog(getActivity(), R.style.MyDialog);
				dialog.setContentView(layout);
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				params.gravity = Gravity.BOTTOM;
				dialog.getWindow().setAttributes(params);
				dialog.getWindow().setWindowAnimations(R.style.DialogAnimationRight);
				DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// Width is 98% of the screen, truncated: 1080 px gives 1058 px.
				dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.98), ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.show();
			}
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	/** 更新最新消息提醒提示 */
	final void updateLatestView(KeyValuePair latests) {
		try {
			// Stored before the view lookup, so onClick can still read it if updating the view
			// fails.
			latestRecord = latests;
			View latestTipsView = getView().findViewById(R.id.in_latestview);
			// The tip shows only when a pair with a non-empty key is given; null or an empty key
			// hides it.
			if (latests != null && !TextUtils.isEmpty(latests.getKey())) {
				((TextView) latestTipsView.findViewById(R.id.tv_latest_name)).setText(latests.getKey());
				latestTipsView.setVisibility(View.VISIBLE);
			}
			else {
				latestTipsView.setVisibility(View.GONE);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 显示分享图片对话框 */
	final void showShareImageDialog(final String sharePath) {
		try {
	        if (dialog == null || !dialog.isShowing()) {
	        	View sharedView = getActivity().getLayoutInflater().inflate(R.layout.dialog_share_image,null);
	        	MyShareImageView imageView = (MyShareImageView) sharedView.findViewById(R.id.privateimageview_share);
	        	ImageHelper.getInstance().display(imageView, sharePath, R.drawable.feed_default_image_icon);
	        	imageView.setCustomTouchListener(new RecordDialogCallback(this));
				dialog = new Dialog(getActivity(), R.style.MyDialog);
			    dialog.setContentView(sharedView);
			    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationLeft);
				final View contentView = getActivity().getWindow().findViewById(android.R.id.content);
				// Sized to the activity's measured content area so the image covers it, which
				// needs the content view to be laid out already.
				dialog.getWindow().setLayout(contentView.getWidth(), contentView.getHeight());
			    dialog.show();
	        }
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 微信QQ之类分享        */
	final void showShareDialog(final String spath, final String title, final String desc, final int mediatype) {
		try
		{
			if (dialog == null || !dialog.isShowing()) {
				View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_share, null);
				RecordMenuListener listener = new RecordMenuListener(this, spath, title, desc, mediatype);
				layout.findViewById(R.id.close_share).setOnClickListener(listener);
				final View wechatView = layout.findViewById(R.id.wechat_linear);
				// Each of the three targets is wired to the listener only when its feature code is
				// enabled; otherwise it is removed from the layout.
				boolean visible = KBBApplication.getInstance().isFeatureEnabled(ActionCodes.ydCode0021001);
				if (visible) wechatView.setOnClickListener(listener);
				else wechatView.setVisibility(View.GONE);
				final View momentsView = layout.findViewById(R.id.weixin_moments_linear);
				visible = KBBApplication.getInstance().isFeatureEnabled(ActionCodes.ydCode0021003);
				if (visible) momentsView.setOnClickListener(listener);
				else momentsView.setVisibility(View.GONE);
				final View qqView = layout.findViewById(R.id.qq_linear);
				visible = KBBApplication.getInstance().isFeatureEnabled(ActionCodes.ydCode0021002);
				if (visible) qqView.setOnClickListener(listener);
				else qqView.setVisibility(View.GONE);
				dialog = new Dialog(getActivity(), R.style.MyDialog);
				dialog.setContentView(layout);
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				params.gravity = Gravity.BOTTOM;
				DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				params.width = metrics.widthPixels;
				dialog.getWindow().setAttributes(params);
				dialog.getWindow().setWindowAnimations(R.style.DialogAnimationRight);
				dialog.show();
			}
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Appends records not seen before, keyed by create time, and marks each one hot when the
	 * adapter finds a match for it. Duplicates are removed from the caller's list in place, and i
	 * is stepped back so the next item is not skipped. For example, create times [5, 7, 5] on an
	 * empty map add 5 and 7, and the list ends as [5, 7].
	 */
	final void addNewRecords(ArrayList<Survey> records) {
		try {
			for (int i = 0; i < records.size(); i++) {
				Survey record = records.get(i);
				long itemId = record.getCreateTime();
				if (!recordIdMap.containsKey(itemId)) {
					record.setHot(recordAdapter.findByUserId(record) != null);
					recordList.add(record);
					recordIdMap.put(itemId, null);
				}
				else records.remove(i--);
				
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the adapter's pressed state; it does nothing before the adapter exists.
	 */
	public void notifyDataChanged() {
		if (recordAdapter != null) recordAdapter.clearPressed();
	}
	
	private Runnable delayedRefresh = new RecordReloadTask(this);;
	
	/** 向微信分享网页 */
	final void shareToWechat(String url, final String title, final String content, final int obj_id) {
		ShareSDK.initSDK(getActivity());
		// The share type is appended with '&', so the URL is expected to already carry a query
		// string.
		url += "&sharetype=weixin";
		new WechatShareLifeRecord(getActivity(), 2).share2Wechat(url, title, content);
	}
	
	final void shareToQq(String url, final String title, final String content, final int obj_id) {
		ShareSDK.initSDK(getActivity());
		url += "&sharetype=qq";
		Log.v("mashare", url);
		new WechatShareLifeRecord(getActivity(), 2).share2Qqchat(url, title, content);
	}
	
	final void shareToMoments(final String url, final String title, final String content, final int obj_id) {
		ShareSDK.initSDK(getActivity());
		String shareUrl = url + "&sharetype=weixin";
		new WechatShareLifeRecord(getActivity(), 2).share2WechatMoments(shareUrl, title, content);
	}

	private BroadcastReceiver outboxReceiver = new LifeRecordUpdateReceiver(this);
	
	/**
	 * Returns false when the extra is absent or the activity cannot be reached, so the normal feed
	 * mode is the default.
	 */
	private boolean isLatestFromIntent() {
		boolean isLatest = false;
		try {
			isLatest = getActivity().getIntent().getBooleanExtra("latest", false);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return isLatest;
	}
	
	/**
	 * Returns an empty string if reading the intent fails, but null when the extra is simply
	 * absent.
	 */
	private String getLatestTimeFromIntent() {
		String time = "";
		try {
			time = getActivity().getIntent().getStringExtra("latest_time");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
	
	// 下拉刷新
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		// Marks the pending reply as a refresh. Latest mode reloads from the time in the intent;
		// the normal mode asks for page 1.
		isRefreshing = true;
		if (isLatestFromIntent()) lifeRecordRequest.getLatestRecordList("", getLatestTimeFromIntent());
		else lifeRecordRequest.getRecordList("", pageSize, 1);
		
	}
	
	// 上拉加载下一页
	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		isRefreshing = false;
		// Once no more data is expected, no request is sent and delayedRefresh is posted to run
		// after 1000 ms. Otherwise the page after currentPage is requested, for example 3 after 2.
		if (isNoMoreData) recordListView.postDelayed(delayedRefresh, 1000);
		else lifeRecordRequest.getRecordList("", pageSize, currentPage + 1);
		
	}

	private OnCardActionListener adapterListener = new RecordListCallback(this);
	Handler handler = new KeyboardHandler(this);
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		getView().findViewById(R.id.in_latestview).setOnClickListener(this);
		getView().findViewById(R.id.in_latestview).setOnTouchListener(this);
		recordListView = (PullToRefreshListView) getView().findViewById(R.id.lv_record);
		recordListView.setOnRefreshListener(this);
		
		// Latest mode allows only pulling from the top and gets no scroll listener; the normal
		// mode pulls both ways.
		if (isLatestFromIntent()) recordListView.setMode(Mode.PULL_FROM_START);
		else {
			recordListView.setOnScrollListener(scrollListener);
			recordListView.setMode(Mode.BOTH);
		}
		recordAdapter = new FeedAdapter2(getActivity(), R.layout.feed_view_qiankun, isLatestFromIntent());
		recordAdapter.setCallback(adapterListener);
		recordListView.setAdapter(recordAdapter);
		
		// 尝试从缓存中获取数据
		if (!isLatestFromIntent()) {
			try {
				// Cached items show before the network answers, and the page counter resumes from
				// the cache so the next pull-up continues from there.
				ArrayList<Survey> records = com.elraro.database.ListPageCache.getItems();
				if (records != null && !records.isEmpty()) {
					addNewRecords(records);
					recordAdapter.setFeeds(recordList);
					currentPage = com.elraro.database.ListPageCache.getCurrentPage();
				}
			}
			catch (Exception e) { e.printStackTrace(); }
		}
		// The client and its listener are set up before setRefreshing, because the refresh
		// callbacks call lifeRecordRequest directly.
		lifeRecordRequest = new ApiClient();
		lifeRecordRequest.setListener(this);
		recordListView.setRefreshing();
		// Registered only in the normal mode; onDestroy unregisters under the same test, so the
		// two calls stay paired.
		if (!isLatestFromIntent()) getActivity().registerReceiver(outboxReceiver, new IntentFilter("com.seebaby.yd.outbox.updte.liferecord"));
	}
	
	@Override
	public void onClick(View v)
	{
		try {
			switch (v.getId())
			{
				case R.id.in_latestview: {
					getView().findViewById(R.id.in_latestview).setVisibility(View.GONE);
					KBBApplication.getInstance().setAppVisible(false);
					Intent intent = new Intent(getActivity(), LatestActivity.class);
					// Passes the stored latest pair's value, or an empty string when none has been
					// stored.
					intent.putExtra("latest_time", latestRecord == null ? "" : latestRecord.getValue());
					startActivity(intent);
					break;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_life_record, container, false);
	}
	
	@Override
	public void onDestroy() {
		if (!isLatestFromIntent()) getActivity().unregisterReceiver(outboxReceiver);
		super.onDestroy();
	}

	@Override
	public void onResponse(final int reqType, final String responseInfo, final Object data)
	{
		try {
			BaseActivity activity = (BaseActivity) getActivity();
			// Replies can arrive while the fragment is detached; with no activity they are
			// dropped, otherwise handling moves to the UI thread.
			if (activity != null)
				activity.runOnUiThread(new ResponseHandlerTask(this, activity, reqType, responseInfo, data));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			// Touching the latest tip clears pressed cards; returning false lets the click still
			// reach onClick.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				notifyDataChanged();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
