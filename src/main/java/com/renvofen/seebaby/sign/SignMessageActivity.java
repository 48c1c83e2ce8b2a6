/*
 * Shows a pull-to-refresh list of sign-in records with two tabs, the sd list and the teacher list,
 * and can read new records aloud. initLayout wires the ApiClient, registers a broadcast receiver,
 * shows cached records, starts a poll thread and triggers a first refresh. A pull from the start
 * calls fetchSignList for the first page, and a pull from the end asks for the next page with the
 * stored cursor and page. Server replies reach onResponse and are applied on the UI thread by
 * SignResponseHandler, which updates the lists, cursors, paging flags and audio queue held in this
 * class's package-private fields. Small runnables and listeners in the same package read and write
 * these fields directly.
 */
package com.renvofen.seebaby.sign;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.database.SignMsgCache;
import com.elraro.entity.Book;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.ui.adapter.ImageViewer;
import com.ui.adapter.MessageAdapter2;
import com.ui.base.MyShareImageView;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.n;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.sign.audio.AudioCacheManager;
import com.renvofen.seebaby.sign.audio.AudioPlayer2;
import com.renvofen.seebaby.sign.audio.StorageVolumeHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * As the n<ListView> listener, a handles a pull from the start (it sets refreshFromTop) and b
 * handles a pull from the end (it clears it and pages onward).
 */
public class SignMessageActivity extends BaseActivity implements View.OnClickListener, ImageViewer, n<ListView>
{
	/**
	 * Started in initLayout and interrupted in onDestroy, which also sets polling to false.
	 */
	private SignPollThread	pollThread;

	PrefsHelper				prefs;
	ApiClient				messageApi;
	PullToRefreshListView	signListView;
	/**
	 * Backing lists for the two tabs; signAdapter shows whichever one matches sdMode, and
	 * sdSignList can come from SignMsgCache at startup.
	 */
	ArrayList<Book>			sdSignList, teacherSignList;
	MessageAdapter2			signAdapter;
	/**
	 * The cursors start at -1, the same cursor fetchSignList sends for a fresh first page.
	 * sdPageCount starts at 1 and grows after every successful sd list response; a refresh from
	 * the top starts it again from the first page.
	 */
	int						sdPage, teacherPage, sdCursor = -1, teacherCursor = -1, sdPageCount = 1;

	/**
	 * Created by showImage and closed by ShareDialogCloseListener; showImage builds a new one only
	 * when none is showing.
	 */
	Dialog					popupDialog;
	/**
	 * sdMode picks the tab, noMoreData makes b skip the request, hasLoaded keeps the empty page
	 * hidden once data has shown, and refreshFromTop tells SignResponseHandler to replace rather
	 * than append.
	 */
	boolean					sdMode, noMoreData = false, hasLoaded = false, refreshFromTop = false;

	/** 播放音频列表 */
	ArrayList<Book>			pendingNotices			= null;

	/** 上次刷新时间 */
	long					lastRefreshTime			= 0;

	/** 轮询间隔 */
	long					pollIntervalMillis		= 15000;

	/** 轮询终止标志。轮询应随着Activity创建而开始，退出而销毁 */
	boolean					polling					= true;

	/** 上次强制同步时间，第一次请求同步为-1 */
	long					lastSyncTime			= -1;
	/**
	 * Tab badges are made visible by SignTabBadgeTask and hidden again when the user switches to
	 * that tab.
	 */
	ImageView				sdTabBadge, teacherTabBadge;
	private View			idleIcon;

	/**
	 * playingIcon is animated by SignImageAnimator while playingAudio is true; idleIcon replaces
	 * it otherwise.
	 */
	ImageView				playingIcon;
	boolean					playingAudio;
	private TextView	sdTabText;
	private View		sdTabIndicator;
	private TextView	teacherTabText;
	private View		teacherTabIndicator;

	/**
	 * SignImageAnimator picks a frame with index % 4, so this array must keep exactly four
	 * entries.
	 */
	int[]					blinkImages				= new int[] { R.drawable.icon_voice_open1, R.drawable.icon_voice_open2,
															R.drawable.icon_voice_open3, R.drawable.icon_voice_open4 };

	/**
	 * Must run after setContentView, since it looks up every view that the click, refresh and
	 * response code later uses.
	 */
	private void initViews()
	{
		// The title extra is optional; a failure here is only logged so the rest of setup still
		// runs.
		try
		{
			((TextView) findViewById(R.id.label_title)).setText(getIntent().getStringExtra("title"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		playingIcon = (ImageView) findViewById(R.id.play_image_bd);
		idleIcon = findViewById(R.id.play_image_bd_selected);

		sdTabText = (TextView) findViewById(R.id.sign_bb);
		sdTabIndicator = findViewById(R.id.line_sd);

		teacherTabText = (TextView) findViewById(R.id.sign_teacher);
		teacherTabIndicator = findViewById(R.id.line_teacher);

		sdTabBadge = (ImageView) findViewById(R.id.ico_tips_sd);
		teacherTabBadge = (ImageView) findViewById(R.id.ico_tips_teacher);

		// Profiles that are not teachers get a different label on the teacher tab.
		if (!KBBApplication.getInstance().getProfileModel().isTeacher())
		{
			teacherTabText.setText("我的今日签到");
		}

		ImageView setting = (ImageView) findViewById(R.id.setting);
		setting.setImageResource(R.drawable.setting_btn_selector);
		setting.setOnClickListener(this);

		findViewById(R.id.ico_back).setOnClickListener(this);
		findViewById(R.id.play_voice_signmsg).setOnClickListener(this);
		findViewById(R.id.btn_signlist_refresh).setOnClickListener(this);

		findViewById(R.id.header_condition_layout_sd).setOnClickListener(this);
		findViewById(R.id.header_condition_layout_teacher).setOnClickListener(this);

		// 签到列表
		signListView = (PullToRefreshListView) findViewById(R.id.signmsg_list);
		// The progress bar is registered as the list's empty view and then hidden at once.
		signListView.setEmptyView(findViewById(R.id.progressbar));
		findViewById(R.id.progressbar).setVisibility(View.GONE);
		signListView.setOnRefreshListener(this);
		// Mode.BOTH enables both pull directions, so both a and b can fire.
		signListView.setMode(Mode.BOTH);
	}

	/**
	 * Registered in initLayout for the activity.signmessage.news action and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver	stateReceiver	= new SignStateReceiver(this);

	/** 是否收到广播 */
	boolean					receivedBroadcast			= false;

	/** 显示提示角标 */
	protected void showTabBadge(final boolean isSd)
	{
		// runOnUiThread runs the badge change at once when already on the UI thread and posts it
		// otherwise.
		runOnUiThread(new SignTabBadgeTask(this, isSd));

	}

	@Override
	protected void customFinishActivity(Intent data)
	{
		finish();
	}

	@Override
	protected void initAfterLogin()
	{

	}

	@Override
	protected void initLayout()
	{
		setContentView(R.layout.activity_sign_message);

		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//init audio dir
		StorageVolumeHelper storageVolumeHelper = new StorageVolumeHelper(this);
		// Sets the audio cache directory before anything can be enqueued for playback later in
		// this method.
		AudioCacheManager.getInstance().setCacheDir(storageVolumeHelper.getWritablePath());

		messageApi = new ApiClient();
		messageApi.setListener(this);
		// The reply (action 1209) lets SignResponseHandler replace the 15000 ms default poll
		// interval with 5 to 60 seconds.
		messageApi.requestSignFrequency();
		registerReceiver(stateReceiver, new IntentFilter("activity.signmessage.news"));

		// Readout always starts off, and the saved switch is reset to match, because
		// SignResponseHandler reads the preference rather than this field.
		playingAudio = false;
		new PrefsHelper(this).putBoolean("playaudio_swtich", false);

		initViews();
		// With playingAudio false this shows the idle icon and clears the player queue.
		updateVoiceIcon();

		// 将缓存中的数据立即显示
		ArrayList<Book> signMsgs = SignMsgCache.getSignMsgs();
		// Cached records are shown at once, hasLoaded keeps the empty page hidden, and the cursor
		// and page for paging from the end are restored from the cache.
		if (null != signMsgs)
		{
			System.out.println("dddddval" + signMsgs);
			hasLoaded = true;
			sdSignList = signMsgs;
			signAdapter = new MessageAdapter2(this, R.layout.item_sign_msg, sdSignList);
			signListView.setAdapter(signAdapter);
			sdCursor = SignMsgCache.getSignTotal();
			sdPageCount = 1;
			sdPage = SignMsgCache.getSignRemaining();
		}
		// A value of -1 makes the first reply only record a sync time; readout needs lastSyncTime
		// above 0.
		lastSyncTime = -1;

		prefs = new PrefsHelper(this);
		sdMode = getIntent().getBooleanExtra("isSd", true);
		// pendingNotices stays null until here, which is why the click and response code check it
		// for null.
		pendingNotices = new ArrayList<Book>();

		// 开始轮询
		polling = true;
		// The poll thread starts before the first refresh is requested by loadSignList(true).
		pollThread = new SignPollThread(this);
		pollThread.start();
		loadSignList(true);
	}

	@Override
	public void onBackPressed()
	{
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ico_back: // 返回
			KBBApplication.getInstance().setAppVisible(false);
			finish();
			break;
		case R.id.setting: // 设置
			KBBApplication.getInstance().setAppVisible(false);
			Intent settings = new Intent(this, SignMsgSettingActivity.class);
			settings.putExtra("leader", getIntent().getBooleanExtra("leader", false));
			startActivity(settings);
			break;
		case R.id.play_voice_signmsg: // 播放声音
			// The preference mirrors the field because SignResponseHandler reads playaudio_swtich
			// to decide on readout.
			playingAudio = !playingAudio;
			new PrefsHelper(this).putBoolean("playaudio_swtich", playingAudio);
			// 语音播报，直接清理语音队列
			if (playingAudio && null != pendingNotices)
			{
				pendingNotices.clear();
				Book demo = new Book();
				demo.setTitle("已开启语音播报");
				demo.setAuthor("已开启语音播报");
				pendingNotices.add(demo);
				AudioPlayer2.getInstance().enqueue(pendingNotices);
			}
			updateVoiceIcon();
			break;
		case R.id.btn_signlist_refresh:
			// Hides the progress bar and empty page, then puts the list into its refreshing state.
			findViewById(R.id.progressbar).setVisibility(View.GONE);
			findViewById(R.id.nullPages).setVisibility(View.GONE);
			signListView.setRefreshing();
			break;
		case R.id.header_condition_layout_sd:
			// Only a switch from the other tab does anything; the tab's badge is hidden and the
			// list reloaded for the new mode.
			if (!sdMode)
			{
				if (sdTabBadge.getVisibility() != View.GONE)
					sdTabBadge.setVisibility(View.GONE);
				sdMode = true;
				loadSignList(false);
			}
			break;
		case R.id.header_condition_layout_teacher:
			if (sdMode)
			{
				if (teacherTabBadge.getVisibility() != View.GONE)
					teacherTabBadge.setVisibility(View.GONE);
				sdMode = false;
				loadSignList(false);
			}
			break;
		}
	}

	/**
	 * Asks for the first page (cursor -1, page 1, 30 rows) of the sd or teacher list;
	 * SignResponseHandler treats the 1093 reply as sd data and the 1228 reply as teacher data.
	 */
	final void fetchSignList(boolean teacher)
	{
		if (!teacher)
			messageApi.getBabySignInListPage("", 30, -1, 1);
		else
			messageApi.getTeacherSignInListPage("", 30, -1, 1);
	}

	/**
	 * Always binds sdSignList, so it suits only the sd tab; SignResponseHandler calls it only
	 * while sdMode is true.
	 */
	final void createAdapter()
	{
		signAdapter = new MessageAdapter2(this, R.layout.item_sign_msg, sdSignList);
		signListView.setAdapter(signAdapter);
	}

	/**
	 * Colours the selected tab and shows its indicator, then either forces a refresh (first time)
	 * or swaps the adapter's entities to the chosen tab's list.
	 */
	private void loadSignList(boolean firstTime)
	{
		sdTabText.setTextColor(getResources().getColor(sdMode ? R.color.common_color : R.color.font_9));
		sdTabIndicator.setVisibility(sdMode ? View.VISIBLE : View.GONE);
		teacherTabText.setTextColor(getResources().getColor(sdMode ? R.color.font_9 : R.color.common_color));
		teacherTabIndicator.setVisibility(sdMode ? View.GONE : View.VISIBLE);

		// 即时刷新
		if (firstTime)
		{
			// Resetting lastSyncTime means the reply to this refresh reads nothing aloud.
			lastSyncTime = -1;
			signListView.setRefreshing();
		}
		// 切换后无数据，应立即刷新ListView
		else if (sdMode)
		{
			// An empty or missing list starts a refresh, but the adapter still gets the current
			// list right away.
			if (sdSignList == null || sdSignList.isEmpty())
			{
				lastSyncTime = -1;
				signListView.setRefreshing();
			}
			signAdapter.setEntities(sdSignList);
		}
		else
		{
			if (null == teacherSignList || teacherSignList.isEmpty())
			{
				lastSyncTime = -1;
				signListView.setRefreshing();
			}
			try
			{
				// Reloads the teacher list from a saved preference keyed by teacherlistsign plus
				// account and school id; if parsing fails, the exception is logged and the
				// previous teacherSignList is kept.
				PrefsHelper ph = new PrefsHelper(null);
				teacherSignList = ResponseParser.parseTeacherSignInPage(new JSONObject(ph.getString("teacherlistsign"
						+ ph.getString("Saccount") + ph.getString("Schoolid"))))
						.getEntries();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			signAdapter.setEntities(teacherSignList);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Teardown unregisters the receiver, releases audio, stops the icon animation, then ends
		// polling.
		super.onDestroy();
		unregisterReceiver(stateReceiver);
		// 释放音频资源
		AudioPlayer2.getInstance().release();
		playingAudio = false;
		// Removing all callbacks drops any pending SignImageAnimator repost.
		handler.removeCallbacksAndMessages(null);
		// 终止轮询
		polling = false;
		if (null != pollThread)
		{
			pollThread.interrupt();
		}
	}

	/**
	 * Static, so it is shared by every instance; onResume sets it and onPause clears it.
	 */
	static public boolean	isForeground	= false;

	@Override
	protected void onPause()
	{
		super.onPause();
		isForeground = false;
	}

	/**
	 * Created with the activity, on the thread that builds it, and used to run SignImageAnimator
	 * frames.
	 */
	Handler		handler		= new Handler();

	/**
	 * Ends the refresh and shows a failure toast; b posts it when noMoreData is set.
	 */
	private Runnable	refreshTimeoutTask	= new SignRefreshFailedTask(this);

	@Override
	public void a(PullToRefreshBase<ListView> base)
	{
		// Records the refresh time, marks the reply as a top refresh, and fetches the first page
		// for the tab not in teacher mode or in it.
		lastRefreshTime = System.currentTimeMillis();
		refreshFromTop = true;
		fetchSignList(!sdMode);
	}

	/** 更新语音图标，同时控制语音播放/暂停 */
	void updateVoiceIcon()
	{
		idleIcon.setVisibility(playingAudio ? View.GONE : View.VISIBLE);
		playingIcon.setVisibility(playingAudio ? View.VISIBLE : View.GONE);
		if (playingAudio)
		{
			handler.post(new SignImageAnimator(this));
		}
		else
		{
			// 清空队列，停播当前播放
			AudioPlayer2.getInstance().clearQueue();
		}
	}

	@Override
	protected void userTickoff()
	{
	}

	@Override
	public void onResponse(final int currentAction, final String stateCode, final Object data)
	{
		// The reply is applied on the UI thread before the base class also receives it.
		runOnUiThread(new SignResponseHandler(this, currentAction, stateCode, data));
		super.onResponse(currentAction, stateCode, data);
	}

	@Override
	public void b(PullToRefreshBase<ListView> base)
	{
		// With noMoreData set, the pull ends after 1000 ms with the failure toast; otherwise it
		// asks for 30 more rows from the current tab's stored cursor and page.
		refreshFromTop = false;
		if (noMoreData)
		{
			// wait 1 second before ending the refresh
			signListView.postDelayed(refreshTimeoutTask, 1000);
		}
		else
		{
			if (sdMode)
				messageApi.getBabySignInListPage("", 30, sdCursor, sdPage);
			else
				messageApi.getTeacherSignInListPage("", 30, teacherCursor, teacherPage);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		isForeground = true;
	}

	@Override
	public void showImage(String url, int height)
	{
		// At most one popup shows at a time; a call while one is showing does nothing.
		if (null == popupDialog || !popupDialog.isShowing())
		{
			View v = getLayoutInflater().inflate(R.layout.dlg_header, null);
			MyShareImageView shareImage = (MyShareImageView) v.findViewById(R.id.shareimage);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			ImageHelper.getInstance().display(shareImage, url, height);
			shareImage.setCustomTouchListener(new ShareDialogCloseListener(this));
			popupDialog = new Dialog(this, R.style.Theme_dialog);
			popupDialog.setContentView(v);
			popupDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
			View viewRoot = this.getWindow().findViewById(android.R.id.content);
			// Sizes the dialog to the activity's content view so the image fills the screen area.
			popupDialog.getWindow().setLayout(viewRoot.getWidth(), viewRoot.getHeight());
			popupDialog.show();
		}
	}
}
