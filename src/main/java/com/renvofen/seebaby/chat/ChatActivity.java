/*
 * Runs the chat screen for one single or group conversation. It loads recent history from the chat
 * SDK's local store, shows it through MessageAdapter, and adds outgoing text, image, voice, video,
 * file and location messages to that conversation. Member lists for groups and garden groups
 * arrive later through onResponse, and member details or settings pages need them before they can
 * open. SDK events are registered in onResume and unregistered in onStop; they refresh the list or
 * apply recall commands, which are messages whose chat_msg_mt_t attribute is 2 and whose msgId
 * attribute names the target message. A static currentInstance lets other code show a toast,
 * refresh or close the page for a given target id.
 */
package com.renvofen.seebaby.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.activity.ImageGridActivity;
import com.easemob.activity.ShowBigImage;
import com.easemob.activity.ShowVideoActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chatuidemo.adapter.ExpressionAdapter;
import com.easemob.chatuidemo.adapter.ExpressionPagerAdapter;
import com.easemob.chatuidemo.adapter.MessageAdapter;
import com.easemob.chatuidemo.adapter.VoicePlayClickListener;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.chatuidemo.video.util.Utils;
import com.easemob.chatuidemo.widget.ExpandGridView;
import com.easemob.chatuidemo.widget.PasteEditText;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.elraro.database.CourseCache;
import com.elraro.entity.Article;
import com.elraro.entity.Banner;
import com.elraro.entity.dto.LessonList;
import com.elraro.entity.dto.TaskWrapper;
import com.elraro.entity.dto.TitleSubtitle;
import com.elraro.entity.dto.UnitInfo;
import com.elraro.util.ChatManager;
import com.elraro.util.CompletionListener;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ToastUtils;
import com.ui.base.util.LoadingDialog;
import com.ui.base.util.MessageProgressDialog;
import com.renvofen.seebaby.ArchivesActivity;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.FamilyDetailsActivity;
import com.renvofen.seebaby.map.AMapChatActivity;
import com.renvofen.seebaby.picture.ChatImageMutilSelectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.renvofen.seebaby.R;

/**
 * The activity handles its own view clicks, ApiClient responses and chat SDK events. initLayout
 * must run before anything else, because it binds the views and builds the conversation and
 * adapter that every later method reads.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, ResponseListener,
		EMEventListener {
	/***表情Layout***/
	private ViewPager expressionPager;
	/**
	 * Holds "ee_1" to "ee_35" from buildExpressionNames(35). buildExpressionPage puts the first 20
	 * on page one and the remaining 15 on page two.
	 */
	private List<String> expressionNames;
	/**
	 * Set in initLayout. onDestroy clears it only while it still points at the destroyed instance,
	 * so an older page being destroyed cannot clear a newer page that has already replaced it.
	 */
	public static ChatActivity currentInstance = null;
	/**
	 * Results for this request are dispatched on resultCode, using the RESULT_CODE_ and
	 * RESULT_FLAG_ values. Every other request code is acted on only when resultCode is RESULT_OK.
	 */
	private static final int REQUEST_CODE_CONTEXT_MENU = 3;
	private static final int REQUEST_CODE_MAP = 4;
	/**
	 * FILE, TEXT, VOICE, PICTURE and VIDEO, together with the literal 10, all lead to
	 * resendPendingMessage in onActivityResult.
	 */
	private static final int REQUEST_CODE_FILE = 5;
	private static final int REQUEST_CODE_TEXT = 6;
	private static final int REQUEST_CODE_VOICE = 7;
	private static final int REQUEST_CODE_PICTURE = 8;

	private static final int REQUEST_CODE_COPY_AND_PASTE = 11;

	private static final int REQUEST_CODE_VIDEO = 14;
	private static final int REQUEST_CODE_CAMERA = 18;

	private static final int REQUEST_CODE_SELECT_VIDEO = 23;
	private static final int REQUEST_CODE_SELECT_FILE = 24;

	/**
	 * Values from 1 to 5 returned by the message context menu. onActivityResult maps them, in
	 * order, to copy, delete, forward, recall and save to gallery.
	 */
	private static final int RESULT_CODE_COPY = 1;
	private static final int RESULT_CODE_DELETE = 2;
	private static final int RESULT_CODE_TRANSMITTED = 3;
	private static final int RESULT_FLAG_RECALL_CMD = 4;
	private static final int RESULT_FLAG_LOCAL_SAVE = 5;
	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes. sendFileFromUri rejects only files strictly larger than
	 * this, so a file of exactly this size is accepted.
	 */
	private static final int MAX_FILE_BYTES = 10 * 1024 * 1024;
	/**
	 * 2 * 60 * 1000 = 120,000 ms. A recall goes ahead only when the time since the chat_msg_s_t
	 * send time is above 0 and at most this value.
	 */
	private static final long RECALL_MAX_TIME_MS = 2 * 60 * 1000;
	/**
	 * Static flag set true in onResume and false in onPause. isChattingWith reads it so that a
	 * page which exists but is paused does not count as chatting.
	 */
	static boolean isResumed = false;
	private ClipboardManager clipboard;
	/**
	 * This class reads it only in resendPendingMessage, where it serves both as the index into
	 * conversation and as the list position to seek to.
	 */
	public static int pendingMessagePosition;
	View recordingContainer;
	ImageView micImage;
	TextView recordingHint;
	ListView messageListView;
	/***输入框**/
	PasteEditText mEditTextContent;

	private InputMethodManager manager;
	// 切换到键盘输入的按钮
	View buttonSetModeKeyboard;
	// 切换到语音输入的按钮
	private View buttonSetModeVoice;

	View buttonSend;
	// 更多区域的布局
	View morePanel;
	/***带输入框的布局*/
	RelativeLayout editLay;
	// 表情区域
	LinearLayout expressionContainer;
	// 更多功能按钮区域
	LinearLayout btnContainer;
	Button btnMore;
	// 录音按钮
	View buttonPressToSpeak;

	// 表情按钮
	ImageView iv_emoticons_normal;
	ImageView iv_emoticons_checked;

	// 仅单聊时显示的按钮，恢复页面时重新启用
	private ImageView btnVoiceCall;
	private ImageView btnVideoCall;

	// ListView数据适配器
	MessageAdapter adapter;

	/**
	 * Set by selectPicFromCamera before the camera starts. The REQUEST_CODE_CAMERA result sends it
	 * only if the file exists by then.
	 */
	private File cameraFile;
	/***进度框**/
	LoadingDialog progressDialog=new LoadingDialog();
	String toChatUsername;

	VoiceRecorder voiceRecorder;

	/**
	 * Batch size for loading history. loadConversation loads more from the database only while
	 * fewer than this many messages are in memory.
	 */
	private final int pageSize = 20;

	/**
	 * Fourteen recording animation frames, record_animate_01 to record_animate_14, built in
	 * bindViews.
	 */
	Drawable[] micImages;
	EMConversation conversation;

	// 聊天类型，1为私聊、2为群聊
	int chatType;
	/**
	 * Created in initFromIntent. onPause releases it only if it is held, because releasing a lock
	 * that is not held would throw.
	 */
	PowerManager.WakeLock wakeLock;

	public String chatTitle;
	// 当前群组的对象
	public EMGroup currentGroup;
	boolean autoScroll = true;

	/**
	 * Passed to the VoiceRecorder created in bindViews.
	 */
	private Handler recorderHandler = new ChatAnimationHandler(this);

	boolean hasSentFlag=false;

	TextView connectionStatusView;
	private ChatGroupRemoveListener groupChangeListener;
	SwipeRefreshLayout refreshLayout;
	PrefsHelper preferences;
	ApiClient groupDataLoader;
	/**
	 * From the gardenGroupFlag extra. The value "1" selects the garden branch everywhere: the
	 * teacher list only, ChatSetGardenActivity, and no baby or family lookups.
	 */
	private String gardenFlag;
	/**
	 * familyList and teacherList stay null until onResponse fills them. openMemberDetails treats
	 * null as still loading and requests the lists again.
	 */
	private ArrayList<Banner> familyList;
	private ArrayList<Article> teacherList;
	/**
	 * Taken from UnitInfo.getScore in onResponse and forwarded unchanged to ChatSetActivity as the
	 * hideflag extra.
	 */
	private int hideFlag;
	/**
	 * 初始化视图
	 */
	@Override
	protected void initLayout() {
		preferences = new PrefsHelper(this);
		/***聊天界面***/
		setContentView(R.layout.activity_chat);
		currentInstance = this;
		groupDataLoader = new ApiClient();
		groupDataLoader.setListener(this);
		// Registered here and unregistered in onDestroy. The two calls must stay paired, or
		// unregisterReceiver throws for a receiver that was never registered.
		registerReceiver(imageSelectReceiver,new IntentFilter("renvofen.chatimg.select.complete"));
		try {
			// Garden groups show the school name and load only teachers. Other groups load their
			// members, and also load baby info when the intent carries no babyId; response 1147
			// later writes that babyId back into the intent.
			gardenFlag = getIntent().getStringExtra("gardenGroupFlag");
			if (!TextUtils.isEmpty(gardenFlag) && gardenFlag.equals("1")) {
				String groupId = getIntent().getStringExtra("groupId");
				String schoolname = getIntent().getStringExtra("schoolName");
				((TextView) findViewById(R.id.topbarTv)).setText(schoolname);
				groupDataLoader.loadGardenTeachers("", groupId);
			} else {
				String groupId = getIntent().getStringExtra("groupId");
				if (!TextUtils.isEmpty(groupId)) {
					groupDataLoader.loadGroupMembers("",groupId);
					String babyId = getIntent().getStringExtra("babyId");
					if(TextUtils.isEmpty(babyId)){
						groupDataLoader.loadBabyInfo("",groupId);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		ImageView baseline = (ImageView) findViewById(R.id.iv_right);
		baseline.setImageResource(R.drawable.selector_btn_more);
		findViewById(R.id.iv_right).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		// bindViews must come before initFromIntent. initFromIntent sets listeners on the emoticon
		// views, and its initAdapter attaches to messageListView, both of which bindViews looks
		// up.
		bindViews();
		initFromIntent();
		connectionStatusView = (TextView) findViewById(R.id.tv_tips);

		// The connection warning is shown here only when the SDK is disconnected at open time.
		// Later changes go through the static helpers at the end of the class.
		if (!EMChatManager.getInstance().isConnected()) {
			connectionStatusView.setVisibility(View.VISIBLE);
		}
		// settingsListener is removed again by setListener(null) in onDestroy.
		ChatManager.getInstance().setListener(settingsListener);
	}

	@Override
	protected void initAfterLogin() {
	}
	/**
	 * 绑定控件
	 */
	protected void bindViews() {
		recordingContainer = findViewById(R.id.recording_container);
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		messageListView = (ListView) findViewById(R.id.list);
		mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage);
		buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
		editLay=(RelativeLayout) findViewById(R.id.edittext_layout);
		buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);
		buttonSend = findViewById(R.id.btn_send);
		buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
		expressionPager = (ViewPager) findViewById(R.id.vPager);
		expressionContainer = (LinearLayout) findViewById(R.id.ll_face_container);
		btnContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		iv_emoticons_normal = (ImageView) findViewById(R.id.iv_emoticons_normal);
		iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);
		btnMore = (Button) findViewById(R.id.btn_more);

		// Starting state: the normal emoticon icon is visible and the checked one is hidden. Every
		// method that closes the expression panel restores this pair.
		iv_emoticons_normal.setVisibility(View.VISIBLE);
		iv_emoticons_checked.setVisibility(View.INVISIBLE);

		morePanel = findViewById(R.id.more);
		editLay.setBackgroundResource(R.drawable.input_bar_bg_normal);
		btnVoiceCall = (ImageView) findViewById(R.id.btn_voice_call);
		btnVideoCall = (ImageView) findViewById(R.id.btn_video_call);

		// 录音动画
		micImages =new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01),
				getResources().getDrawable(R.drawable.record_animate_02),
				getResources().getDrawable(R.drawable.record_animate_03),
				getResources().getDrawable(R.drawable.record_animate_04),
				getResources().getDrawable(R.drawable.record_animate_05),
				getResources().getDrawable(R.drawable.record_animate_06),
				getResources().getDrawable(R.drawable.record_animate_07),
				getResources().getDrawable(R.drawable.record_animate_08),
				getResources().getDrawable(R.drawable.record_animate_09),
				getResources().getDrawable(R.drawable.record_animate_10),
				getResources().getDrawable(R.drawable.record_animate_11),
				getResources().getDrawable(R.drawable.record_animate_12),
				getResources().getDrawable(R.drawable.record_animate_13),
				getResources().getDrawable(R.drawable.record_animate_14)

		};

		// 表情列表
		expressionNames = buildExpressionNames(35);
		// There are exactly two pages. With 35 names, page one holds ee_1 to ee_20 and page two
		// holds ee_21 to ee_35, each followed by a delete entry.
		List<View> views = new ArrayList<View>();
		View page1 = buildExpressionPage(1);
		View page2 =buildExpressionPage(2);
		views.add(page1);
		views.add(page2);

		expressionPager.setAdapter(new ExpressionPagerAdapter(views));

		editLay.requestFocus();
		// The recorder reports to recorderHandler, a ChatAnimationHandler for this activity.
		voiceRecorder = new VoiceRecorder(recorderHandler);
		buttonPressToSpeak.setOnTouchListener(new VoiceTouchListener(this));

		mEditTextContent.setOnFocusChangeListener(new InputBarFocusListener(this));
		mEditTextContent.setOnClickListener(new ChatToolbarClickListener(this));
		mEditTextContent.addTextChangedListener(new ChatTextWatcher(this));

		refreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.chat_swipe_layout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);

		// Pull to refresh is handled by RefreshLayoutListener, which receives this activity.
		refreshLayout.setOnRefreshListener(new RefreshLayoutListener(this));

	}

	/**
	 * 生成一页表情
	 */
	private View buildExpressionPage(int expressionPage) {
		View gv= View.inflate(this, R.layout.expression_gridview,null);
		ExpandGridView expressionGrid = (ExpandGridView)gv.findViewById(R.id.gridview);
		List<String> gvdata = new ArrayList<String>();
		// Page 1 takes indices 0 to 19 and page 2 takes index 20 to the end. subList(0, 20) needs
		// at least 20 names or it throws. Any other page number gets only the delete entry.
		if (expressionPage == 1) {
			gvdata.addAll(expressionNames.subList(0, 20));
		} else if (expressionPage == 2) {
			gvdata.addAll(expressionNames.subList(20, expressionNames.size()));
		}
		// Every page ends with the "delete_expression" item, whichever branch ran above.
		gvdata.add("delete_expression");
		ExpressionAdapter expressionImageAdapter = new ExpressionAdapter(this,
				1, gvdata);
		expressionGrid.setAdapter(expressionImageAdapter);
		expressionGrid.setOnItemClickListener(new PageItemClick(this, expressionImageAdapter));
		return gv;
	}

	/**
	 * 生成表情的名称
	 */
	public List<String> buildExpressionNames(int count) {
		List<String> emojiNames = new ArrayList<String>();
		// Names are numbered from 1, so count 3 gives ee_1, ee_2 and ee_3. A count of zero or less
		// gives an empty list.
		for (int nameIndex = 1; nameIndex <= count; nameIndex++) {
			emojiNames.add("ee_" + nameIndex);
		}
		return emojiNames;
	}

	/**
	 * 获取intent数据
	 */
	private void initFromIntent() {
		iv_emoticons_normal.setOnClickListener(this);
		iv_emoticons_checked.setOnClickListener(this);

		clipboard = (ClipboardManager) this
				.getSystemService(Context.CLIPBOARD_SERVICE);
		manager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Keeps the soft keyboard closed when the page opens. hideKeyboard checks this mode before
		// hiding anything.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		PowerManager pm = (PowerManager) this
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

		// 取出传递过来的信息
		chatType = getIntent().getIntExtra("chatType", 1);
		// 来自单聊
		if (chatType == 1) {
			toChatUsername = getIntent().getStringExtra("userId");
			((TextView) findViewById(R.id.topbarTv)).setText(toChatUsername);
		} else {// 来自群聊
			// Both call containers are hidden for every non-single chat type. Only chatType 2 also
			// sets the title and the group listener.
			findViewById(R.id.container_voice_call).setVisibility(View.GONE);
			findViewById(R.id.container_video_call).setVisibility(View.GONE);
			toChatUsername = getIntent().getStringExtra("groupId");

			// 直接进入群聊
			if (chatType == 2) {
				initGroupTitle();
			}
		}

		// The conversation must exist before initAdapter, because the adapter and every send
		// method add to it.
		loadConversation();
		initAdapter();

	}

	protected void initAdapter() {
		adapter = new MessageAdapter(this, toChatUsername, chatType);
		messageListView.setAdapter(adapter);


		// 设置滚动，触摸收起键盘
		messageListView.setOnScrollListener(new ChatScrollListener(this));
		// 定位到最后一行消息
		adapter.refreshSelectLast();

		adapter.setmShowChatTaskListener(taskListener);

		messageListView.setOnTouchListener(new ChatTouchListener(this));
	}

	// 目标会话不同时重新打开聊天页面
	@Override
	protected void onNewIntent(Intent intent) {
		// Compares against the userId extra even when this page is a group chat. A new intent
		// without a userId therefore never matches, and the page restarts with that intent.
		String username = intent.getStringExtra("userId");
		if (toChatUsername.equals(username))
			super.onNewIntent(intent);
		else {
			// When the target differs, this page finishes and a new one starts, so initLayout runs
			// again for the new conversation.
			KBBApplication.getInstance().setAppVisible(false);
			finish();
			startActivity(intent);
		}

	}


	/**
	 *  跳转到成员的详情
	 */
	public void openMemberDetails(String userId) {
		try {

			// A member id is required. An empty id shows only the loading toast.
			if (TextUtils.isEmpty(userId)) {
				Toast.makeText(ChatActivity.this,
						R.string.chat_members_loading, Toast.LENGTH_SHORT).show();
				return;
			}
			String groupId = getIntent().getStringExtra("groupId");
			// Garden groups need only the teacher list. Other groups continue once either list has
			// arrived, and any missing list is requested again.
			if (!TextUtils.isEmpty(gardenFlag) && gardenFlag.equals("1")) {
				if (teacherList == null) {
					Toast.makeText(ChatActivity.this,
							R.string.chat_members_loading, Toast.LENGTH_SHORT)
							.show();
					if (!TextUtils.isEmpty(groupId)) {
						groupDataLoader.loadGardenTeachers("", groupId);
					}
					return;
				}
			} else {
				if (familyList == null && teacherList == null) {
					Toast.makeText(ChatActivity.this,
							R.string.chat_members_loading, Toast.LENGTH_SHORT)
							.show();
					if (!TextUtils.isEmpty(groupId)) {
						groupDataLoader.loadGroupMembers("", groupId);
					}
					return;
				}
			}
			String babyId = getIntent().getStringExtra("babyId");



			// The lookup runs for garden groups or when a babyId is known. Families match on
			// subtitle and open FamilyDetailsActivity with the title as ParentsId. Teachers match
			// on content and open ArchivesActivity with the title. Families are checked first.
			if ((!TextUtils.isEmpty(gardenFlag) && gardenFlag.equals("1"))
					|| !TextUtils.isEmpty(babyId)) {
				if (familyList != null) {
					for (Banner each : familyList) {
						if (userId.equals(each.getSubtitle())) {
							Intent intent = new Intent(ChatActivity.this,
									FamilyDetailsActivity.class);
							intent.putExtra("ParentsId", each.getTitle());
							intent.putExtra("GroupId", groupId);
							intent.putExtra("BabyId", babyId);
							KBBApplication.getInstance().setAppVisible(false);
							startActivity(intent);
							return;
						}
					}
				}

				if (teacherList != null) {
					for (Article each : teacherList) {
						if (userId.equals(each.getContent())) {
							Intent intent = new Intent(ChatActivity.this,
									ArchivesActivity.class);
							intent.putExtra("teacher_userid", each.getTitle());
							KBBApplication.getInstance().setAppVisible(false);
							startActivity(intent);
							return;
						}
					}
				}

				// No member matched, so the lists may be stale. The members are requested again
				// and the toast asks the user to wait.
				Toast.makeText(ChatActivity.this,
						R.string.chat_members_loading, Toast.LENGTH_SHORT).show();
				if (!TextUtils.isEmpty(groupId)) {
					groupDataLoader.loadGroupMembers("", groupId);
				}

			} else {
				// A non-garden group without a babyId only requests baby info. Once response 1147
				// has stored babyId into the intent, the next tap takes the lookup path above.
				Toast.makeText(ChatActivity.this,
						R.string.chat_members_loading, Toast.LENGTH_SHORT).show();
				if (!TextUtils.isEmpty(groupId)) {
					groupDataLoader.loadBabyInfo("", groupId);
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 任务消息的监听
	private MessageAdapter.onShowChatTaskListener taskListener = new TaskInfoListener(this);

	/***
	 *  载入历史纪录
	 */
	protected void loadConversation() {
		// Chat types 1 and 2 pick the single or group conversation for toChatUsername.
		if (chatType == 1) {
			conversation = EMChatManager.getInstance().getConversationByType(
					toChatUsername, EMConversationType.Chat);
		} else if (chatType == 2) {
			conversation = EMChatManager.getInstance().getConversationByType(
					toChatUsername, EMConversationType.GroupChat);
		}
		// 把此会话的所有消息都设为已读
		conversation.markAllMessagesAsRead();
		final List<EMMessage> msgs = conversation.getAllMessages();
		// Example: 5 messages in memory, 100 in total. Since 5 < 100 and 5 < 20, up to 20 older
		// messages load before the oldest in-memory message, msgs.get(0). With none in memory,
		// msgId is null. With 20 or more in memory, nothing loads.
		int count = msgs != null ? msgs.size() : 0;
		if (count < conversation.getAllMsgCount() && count < pageSize) {
			String msgId = null;
			if (msgs != null && msgs.size() > 0) {
				msgId = msgs.get(0).getMsgId();
			}
			if (chatType == 1) {
				conversation.loadMoreMsgFromDB(msgId, pageSize);
			} else {
				// Only the group path passes the newly loaded batch to handleOfflineCommands,
				// which applies any recall commands in it that have not yet been handled.
				List<EMMessage> groupMsgs = conversation.loadMoreGroupMsgFromDB(msgId, pageSize);
				handleOfflineCommands(groupMsgs);

			}
		}
	}

	/**
	 * 退出
	 */
	public  void back() {
		// Unregisters from SDK events before finishing, so no event reaches a closing page. onStop
		// unregisters as well.
		EMChatManager.getInstance().unregisterEventListener(this);
		hideKeyboard();
		KBBApplication.getInstance().setAppVisible(false);
		finish();
	}

	/**
	 * 设置群聊标题并监听群组变化
	 */
	protected void initGroupTitle() {
		currentGroup = EMGroupManager.getInstance().getGroup(toChatUsername);
		// Garden groups keep the school name set in initLayout. Other groups prefer the babyName
		// extra and fall back to the SDK group's name, if the group is known locally.
		if (TextUtils.isEmpty(gardenFlag) || !gardenFlag.equals("1")) {
			boolean useGroupName = true;
			try {
				String groupName = getIntent().getStringExtra("babyName");
				if (!TextUtils.isEmpty(groupName)) {
					useGroupName = false;
					((TextView) findViewById(R.id.topbarTv)).setText(groupName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (useGroupName) {
				if (currentGroup != null) {
					((TextView) findViewById(R.id.topbarTv)).setText(currentGroup
							.getGroupName());
				}
			}
		}
		// The listener is added for every direct group chat and removed in onDestroy.
		groupChangeListener = new ChatGroupRemoveListener(this);
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
	}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	/**
	 * 点击输入框时滚动到最后并收起更多面板
	 */
	public void editClick(View view) {
		// Scrolls to the last row and collapses the more panel, which also resets the emoticon
		// icons.
		messageListView.setSelection(messageListView.getCount() - 1);
		if (morePanel.getVisibility() == View.VISIBLE) {
			morePanel.setVisibility(View.GONE);
			iv_emoticons_normal.setVisibility(View.VISIBLE);
			iv_emoticons_checked.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
            // The send button sends the whole input text. sendTextMessage ignores it when empty.
            if (id == R.id.btn_send) {// 点击发送按钮(发文字和表情)
                sendTextMessage(mEditTextContent.getText().toString());
            } else if (id == R.id.btn_take_picture) {
                selectPicFromCamera();// 点击照相图标
            } else if (id == R.id.btn_picture) {
                selectPicFromLocal();
            }else if (id == R.id.btn_location) { // 位置
                KBBApplication.getInstance().setAppVisible(false);
                startActivityForResult(new Intent(this, AMapChatActivity.class),REQUEST_CODE_MAP);
            }else if (id == R.id.iv_emoticons_normal) {
                // 显示表情
                morePanel.setVisibility(View.VISIBLE);
                iv_emoticons_normal.setVisibility(View.INVISIBLE);
                iv_emoticons_checked.setVisibility(View.VISIBLE);
                btnContainer.setVisibility(View.GONE);
                expressionContainer.setVisibility(View.VISIBLE);
                hideKeyboard();
            }else if (id == R.id.iv_emoticons_checked) {
                // 隐藏表情
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
                btnContainer.setVisibility(View.VISIBLE);
                expressionContainer.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
            } else if (id == R.id.btn_video) { // 选择视频
                Intent intent = new Intent(this, ImageGridActivity.class);
                KBBApplication.getInstance().setAppVisible(false);
                startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
            } else if (id == R.id.btn_file) { // 选择文件
                selectFileFromLocal();
            } else if (id == R.id.iv_right) { // 进入群组详情
                toGroupDetails();
            } else if (id == R.id.iv_back) { // 返回
                back();
            }
	}

	/**
	 * 照相获取图片
	 */
	public void selectPicFromCamera() {
		try {
			if (!CommonUtils.isExitsSdcard()) {
				String st = getResources().getString(R.string.chat_no_sdcard);
				ToastUtils.showToast(getApplicationContext(), st);
				return;
			}

			// Names the file by the current time in milliseconds plus .jpg. The parent directories
			// are created so the camera app can write to the EXTRA_OUTPUT path.
			cameraFile = new File(PathUtil.getInstance().getImagePath(),
					System.currentTimeMillis() + ".jpg");
			cameraFile.getParentFile().mkdirs();
			startActivityForResult(
					new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
							MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
					REQUEST_CODE_CAMERA);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * 从图库获取图片
	 */
	public void selectPicFromLocal() {
		// Started with startActivity rather than for a result, so onActivityResult never receives
		// this picker's choice.
		Intent intent = new Intent(this,
				ChatImageMutilSelectActivity.class);
		intent.putExtra("yuantu", false);
		intent.putExtra("groupId",getIntent().getStringExtra("groupId"));
		KBBApplication.getInstance().setAppVisible(false);
		startActivity(intent);
	}

	/**
	 * 选择文件
	 */
	private void selectFileFromLocal() {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			// Accepts any openable content. The chosen Uri comes back under
			// REQUEST_CODE_SELECT_FILE and goes to sendFileFromUri.
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(Intent.createChooser(intent, "选择文件"),
					REQUEST_CODE_SELECT_FILE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏键盘
	 */
	final void hideKeyboard() {
		// Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or when no
		// view has focus.
		if (ChatActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (ChatActivity.this.getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(ChatActivity.this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 发送文本消息
	 */
	private void sendTextMessage(String content) {
		// Only an empty string is skipped. Whitespace is not trimmed, so a single space is still
		// added.
		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			// 如果是群聊，设置chattype,默认是单聊
			if (chatType == 2)
				message.setChatType(ChatType.GroupChat);
			TextMessageBody txtBody = new TextMessageBody(content);
			// 设置消息body
			message.addBody(txtBody);
			// 设置要发给谁,用户username或者群聊groupid
			message.setReceipt(toChatUsername);
			/***发送**/
			conversation
					.addMessage(message);
			adapter.refreshSelectLast();
			// Clearing the input also triggers ChatTextWatcher.
			mEditTextContent.setText("");
			// RESULT_OK tells the caller that this page produced a new message. Every send method
			// sets it.
			setResult(RESULT_OK);
		}
	}

	/**
	 * 发送图片
	 * 
	 * @param filePath
	 */
	private void sendImageMessage(String filePath) {
        String toUser = toChatUsername;
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		if (chatType == 2) {
			message.setChatType(ChatType.GroupChat);
		}

		ImageMessageBody body = new ImageMessageBody(new File(filePath));
		// 发送原图
		body.setSendOriginalImage(true);
		message.addBody(body);
		message.setReceipt(toUser);
		conversation.addMessage(message);
		messageListView.setAdapter(adapter);
		adapter.sendPictureMessage(message);
		adapter.refreshSelectLast();
		setResult(RESULT_OK);
	}
	private CompletionListener settingsListener = new ChatMessageRefreshListener(this);
	private BroadcastReceiver imageSelectReceiver = new ChatImageSelectReceiver(this);
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {

			switch (resultCode) {
			// Assumes a text body. The cast throws for other message types, and the outer catch
			// swallows it.
			case RESULT_CODE_COPY: // 复制消息
				EMMessage copyMsg = ((EMMessage) adapter.getItem(data.getIntExtra(
						"position", -1)));
				clipboard
						.setText(((TextMessageBody) copyMsg.getBody()).getMessage());
				break;
			case RESULT_CODE_DELETE: // 删除消息
				EMMessage deleteMsg = (EMMessage) adapter.getItem(data.getIntExtra("position",-1));
				conversation.removeMessage(deleteMsg.getMsgId());
				// Seeks to one row above the deleted position, so deleting at position 7 seeks to
				// 6. Without a position extra, the default adapter.getCount() gives count minus 1.
				adapter.refreshSeekTo(data.getIntExtra("position",
						adapter.getCount()) - 1);
				break;
			case RESULT_CODE_TRANSMITTED:
				EMMessage forwardMsg = (EMMessage) adapter.getItem(data.getIntExtra("position", 0));
				if (forwardMsg!=null&&!TextUtils.isEmpty(forwardMsg.getMsgId())
						&&!TextUtils.isEmpty(toChatUsername)) {
					// canForwardMessage may start a download and return false. In that case the
					// user gets the not-allowed toast this time.
					if(canForwardMessage(forwardMsg)){
						MassTargetActivity.startForward(ChatActivity.this, forwardMsg.getMsgId(), toChatUsername,forwardMsg);
					}else{
						ToastUtils.showToast(this,R.string.chat_forward_not_allowed);
					}
				}else{
					ToastUtils.showToast(this,R.string.chat_forward_no_target);
				}
				break;
			case RESULT_FLAG_RECALL_CMD:
				EMMessage msg=(EMMessage)adapter.getItem(data.getIntExtra("position", 0));
				if (msg!=null&&!TextUtils.isEmpty(msg.getMsgId())) {
					long nowTime=0;
					try {
						// The send time comes from chat_msg_s_t. If it is missing or unparsable,
						// nowTime stays 0 and the elapsed value becomes the current epoch time,
						// far above 120,000 ms, so the timeout toast shows.
						String sendTime=msg.getStringAttribute("chat_msg_s_t");
						if (!TextUtils.isEmpty(sendTime)) {
							nowTime=Long.parseLong(sendTime);
						}
					} catch (Exception e) { }
					nowTime=System.currentTimeMillis()-nowTime;
					// Example: a message sent 90,000 ms ago can be recalled, one sent 150,000 ms
					// ago cannot. A send time in the future makes the value negative, which also
					// gives the timeout toast.
					if (nowTime>0&&nowTime<=RECALL_MAX_TIME_MS) {
						sendRecallCommand(msg);
					}else{
						ToastUtils.showToast(ChatActivity.this,R.string.chat_recall_timeout);
					}
				}else{
					ToastUtils.showToast(ChatActivity.this,R.string.chat_recall_network);
				}
				break;
			case RESULT_FLAG_LOCAL_SAVE:
				EMMessage emMsg=(EMMessage)adapter.getItem(data.getIntExtra("position", 0));
				if (emMsg!=null) {
					if (emMsg.getType()==Type.IMAGE) {
						FileMessageBody imageBody=(FileMessageBody) emMsg.getBody();
						String localPath=imageBody.getLocalUrl();
						if (!TextUtils.isEmpty(localPath)&&new File(localPath).exists()){
							String fileName=null;
							try {
								String bodyFileName=imageBody.getFileName();
								// The extension starts at the first dot: "a.jpg" gives ".jpg" and
								// "a.b.jpg" gives ".b.jpg". A name without a dot makes
								// substring(-1) throw, which leaves fileName null.
								fileName=bodyFileName.substring(bodyFileName.indexOf("."));
							} catch (Exception e) { }
							PhotoUtils.copyToGallery(this, localPath, fileName, true);
						}else{
							// With no local copy, the remote file is downloaded to the gallery
							// while a progress dialog shows.
							downloadAndOpenMedia(imageBody);
						}
					}else if (emMsg.getType()==Type.VIDEO) {
						FileMessageBody videoBody=(FileMessageBody) emMsg.getBody();
						String localPath=videoBody.getLocalUrl();
						if (!TextUtils.isEmpty(localPath)&&new File(localPath).exists()) {
							String fileName=null;
							try {
								String bodyFileName=videoBody.getFileName();
								fileName=bodyFileName.substring(bodyFileName.indexOf("."));
							} catch (Exception e) { }
							PhotoUtils.copyToGallery(this, localPath, fileName, false);
						}else{
							downloadAndOpenMedia(videoBody);
						}
					}
				}
				break;
			default:
				break;
			}
		}

		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
				if (cameraFile != null && cameraFile.exists())
					sendImageMessage(cameraFile.getAbsolutePath());
			} else if (requestCode == REQUEST_CODE_SELECT_VIDEO) { // 发送本地选择的视频

				// The duration arrives in milliseconds and is divided by 1000 below, so 15,500 ms
				// becomes 15 seconds.
				int duration = data.getIntExtra("dur", 0);
				String videoPath = data.getStringExtra("path");
				File file = new File(PathUtil.getInstance()
						.getImagePath(), "thvideo"
						+ System.currentTimeMillis());
				FileOutputStream fos = null;

				Bitmap bitmap = null;

				try {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
							3);
					// Falls back to the bundled video icon when no frame can be extracted, so a
					// thumbnail file is still written.
					if (bitmap == null) {
						EMLog.d("chatactivity",
								"problem load video thumbnail bitmap,use default icon");
						bitmap = BitmapFactory.decodeResource(
								getResources(),
								R.drawable.app_panel_video_icon);

					}
					fos = new FileOutputStream(file);

					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (fos != null) {
                            fos.close();
                        }
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (bitmap != null) {
                        bitmap.recycle();
                    }
				}

				// Runs even if writing the thumbnail failed. sendVideoMessage checks only that the
				// video file exists.
				sendVideoMessage(videoPath, file.getAbsolutePath(), duration / 1000);

			} else if (requestCode == REQUEST_CODE_SELECT_FILE) { // 发送选择的文件
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						sendFileFromUri(uri);
					}
				}
			}  else if (requestCode == REQUEST_CODE_MAP) { // 地图
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				String locationAddress = data.getStringExtra("address");
				// A location is sent only with a non-empty address. The empty image path is not
				// used by sendLocationMessage.
				if (locationAddress != null && !locationAddress.equals("")) {
					toggleMore(morePanel);

					sendLocationMessage(latitude, longitude, "", locationAddress);
				} else {
					ToastUtils.showToast(this,
							(getResources().getString(R.string.chat_location_failed)));
				}
				// 重发消息
			} else if (requestCode == REQUEST_CODE_TEXT
					|| requestCode == REQUEST_CODE_VOICE
					|| requestCode == REQUEST_CODE_PICTURE
					|| requestCode == REQUEST_CODE_FILE
					|| requestCode == REQUEST_CODE_VIDEO
					 || requestCode == 10) {
				resendPendingMessage();
			}  else if (requestCode == REQUEST_CODE_COPY_AND_PASTE) {
				// 粘贴
				if (!TextUtils.isEmpty(clipboard.getText())) {
					String pasteText = clipboard.getText().toString();
					if (pasteText.startsWith("EASEMOBIMG")) {
						// 黏贴的是图片
						String imagePath = pasteText.replace("EASEMOBIMG", "");
						sendImageMessage(imagePath);
					}


				}
			} else {
				// For any other OK result, the list refreshes if the conversation has messages.
				// Request 21 refreshes it even when the conversation is empty.
				if (conversation.getMsgCount() > 0) {
					adapter.refresh();
					setResult(RESULT_OK);
				} else if (requestCode == 21) {
					adapter.refresh();
				}
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void resendPendingMessage() {
		// Resets the message at pendingMessagePosition to CREATE status and redraws the list at
		// that same index.
		conversation.getMessage(pendingMessagePosition).status = EMMessage.Status.CREATE;
		adapter.refreshSeekTo(pendingMessagePosition);
	}


	private void sendLocationMessage(double latitude, double longitude,
			String imagePath, String locationAddress) {
		// Built like the other send methods: group type when chatType is 2, receipt set to
		// toChatUsername, and the message added to the conversation.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
		if (chatType == 2) {
			message.setChatType(ChatType.GroupChat);
		}
		LocationMessageBody locationBody = new LocationMessageBody(locationAddress,
				latitude,
				longitude);
		message.addBody(locationBody);
		message.setReceipt(toChatUsername);
		conversation.addMessage(message);
		messageListView.setAdapter(adapter);
		adapter.refreshSelectLast();
		setResult(RESULT_OK);
	}

	/**
	 * 发送文件
	 * @param uri
	 */
	private void sendFileFromUri(Uri uri){
		String filePath = null;

		// content: Uris are resolved through the _data column, and file: Uris use their path. Any
		// other scheme, a null cursor or a missing column leaves filePath null, which ends at the
		// "not exist" toast.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;
			try {
				cursor = getContentResolver().query(uri, projection, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					filePath = cursor.getString(column_index);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


		}
		else if ("file".equalsIgnoreCase(uri.getScheme())) {
			filePath = uri.getPath();
		}
		File file = filePath != null ? new File(filePath) : null;

		if (file == null || !file.exists()) {
			String st = getResources().getString(R.string.chat_file_not_exist);
			ToastUtils.showToast(getApplicationContext(), st);
			return;
		}
		// Checked only after the existence test, so a missing file never reaches the size limit.
		if (file.length() > MAX_FILE_BYTES) {
			String st = getResources().getString(R.string.chat_file_too_large);
			ToastUtils.showToast(getApplicationContext(), st);
			return;
		}

		//创建一个文件消息
		EMMessage message = EMMessage.createSendMessage(Type.FILE);
		// 如果是群聊，设置chattype,默认是单聊
		if (chatType == 2) {
			message.setChatType(ChatType.GroupChat);
		}
		message.setReceipt(toChatUsername);
		//add message body
		NormalFileMessageBody body = new NormalFileMessageBody(new File(filePath));
		message.addBody(body);

		conversation.addMessage(message);
		messageListView.setAdapter(adapter);
		adapter.refreshSelectLast();
		setResult(RESULT_OK);
	}

	/**
	 * 处理撤回命令，把被撤回的消息标记为已撤回
	 */
	private void handleRecall(EMMessage message, boolean refreshConversation) {
		try {
			// Marks the incoming command itself as unread.
			message.setUnread(true);
			EMLog.d("ChatActivity", "chat act 撤回 当前群");
			// The msgId attribute names the target. It is looked up in this conversation first and
			// then across the SDK.
			String recallMsgId = message.getStringAttribute("msgId", "");
			EMMessage showMsg = conversation.getMessage(recallMsgId);
			if (showMsg == null) {
				showMsg = EMChatManager.getInstance().getMessage(recallMsgId);
			}
			// The original is withdrawn only when the command's sender matches the original's
			// sender. A mismatch or a missing original is only logged.
			if (showMsg != null && !TextUtils.equals(message.getFrom(), showMsg.getFrom())) {
				EMLog.e("ChatActivity", "chat act 撤回 发送者不一致 msgId:" + recallMsgId);
			} else if (showMsg != null) {
				EMLog.d("ChatActivity", "chat act 撤回 成功");
				CommonUtils.setMsgType2Withdraw(showMsg, message);
				// Batch callers pass false and refresh once after the loop. A single live event
				// passes true.
				if (refreshConversation) {
					refreshMessages();
				}
			} else {
				EMLog.e("ChatActivity", "chat act 撤回 未找到 msgId:" + recallMsgId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载图片或视频
	 * @param body
	 */
	private void downloadAndOpenMedia(FileMessageBody body){
		MessageProgressDialog dialog=new MessageProgressDialog();
		dialog.show(this);
		FileTransferCallback listener=new FileTransferCallback(this, dialog);
		// Extension rule as in the save path: text from the first dot, or null if there is none.
		String fileName=null;
		try{
			String name=body.getFileName();
			fileName=name.substring(name.indexOf("."));
		}catch(Exception e){}
		// The instanceof test tells downloadToGallery whether the body is an image or a video.
		PhotoUtils.downloadToGallery(this, body.getRemoteUrl(), fileName, (body instanceof ImageMessageBody), listener);
	}

	/**
	 * 点击进入群聊详情
	 */

	public void toGroupDetails() {
		// Garden groups open ChatSetGardenActivity with the teacher list. Other groups open
		// ChatSetActivity with both lists, hideFlag and babyId. A list is null if its response has
		// not arrived yet.
		if (!TextUtils.isEmpty(gardenFlag) && gardenFlag.equals("1")) {
			Intent intent = new Intent(this, ChatSetGardenActivity.class);
			intent.putExtra("list_teacher", teacherList);
			intent.putExtra("targetId",
					getIntent().getStringExtra("groupId"));
			intent.putExtra("schoolName",
					getIntent().getStringExtra("schoolName"));
			KBBApplication.getInstance().setAppVisible(false);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, ChatSetActivity.class);
			intent.putExtra("list_family", familyList);
			intent.putExtra("list_teacher", teacherList);
			intent.putExtra("hideflag", hideFlag);
			intent.putExtra("BabyId", getIntent().getStringExtra("babyId"));
			intent.putExtra("targetId",
					getIntent().getStringExtra("groupId"));
			KBBApplication.getInstance().setAppVisible(false);
			startActivity(intent);
		}
	}

	/**
	 * 发送视频消息
	 */
	private void sendVideoMessage(String videoPath, String thumbPath,
								  int videoLength) {
		File videoFile = new File(videoPath);
		// A missing video file makes the method return without a message or a toast.
		if (videoFile.exists()) {
			try {
				EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
				if (chatType == 2) {
					message.setChatType(ChatType.GroupChat);
				}
				message.setReceipt(toChatUsername);
				// videoLength is in seconds, as onActivityResult divides by 1000. The size comes
				// from the file's length.
				VideoMessageBody videoBody = new VideoMessageBody(videoFile, thumbPath,
						videoLength, videoFile.length());
				message.addBody(videoBody);
				conversation.addMessage(message);
				messageListView.setAdapter(adapter);
				adapter.refreshSelectLast();
				setResult(RESULT_OK);
			} catch (Exception e) { e.printStackTrace(); }
		}

	}

	@Override
	public void onBackPressed() {

		// Back first closes the more panel. Only when the panel is not visible does it leave the
		// page.
		if (morePanel.getVisibility() == View.VISIBLE) {
			morePanel.setVisibility(View.GONE);
            iv_emoticons_normal.setVisibility(View.VISIBLE);
            iv_emoticons_checked.setVisibility(View.INVISIBLE);
		} else{
			KBBApplication.getInstance().setAppVisible(false);
			super.onBackPressed();
		}
	}

	/**
	 * 显示或隐藏更多面板
	 */
	public void toggleMore(View view) {
		// Three states. Hidden becomes the button grid with the keyboard closed. If expressions
		// are showing, it switches to the button grid and resets the icons. If the button grid is
		// showing, the panel hides.
		if (morePanel.getVisibility() == View.GONE) {
			EMLog.d("ChatActivity", "more gone");
			hideKeyboard();
			morePanel.setVisibility(View.VISIBLE);
			btnContainer.setVisibility(View.VISIBLE);
			expressionContainer.setVisibility(View.GONE);
		} else {
			if (expressionContainer.getVisibility() == View.VISIBLE) {
				expressionContainer.setVisibility(View.GONE);
				btnContainer.setVisibility(View.VISIBLE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
			} else {
				morePanel.setVisibility(View.GONE);
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initLayout.
		unregisterReceiver(imageSelectReceiver);
		if (currentInstance == this) {
			currentInstance = null;
		}
		if (groupChangeListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(
					groupChangeListener);
		}
		// Removes settingsListener set in initLayout.
		ChatManager.getInstance().setListener(null);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		try {
	        // EventNewCMDMessage is registered in onResume but falls through to the default
	        // branch, so it changes nothing here.
	        switch (event.getEvent()) {
	        case EventNewMessage:
	            // 获取到message
	        	Log.d("home","chat act EventNewMessage");
	            // Only messages of this page's conversation are handled (a group's id, or the
	            // sender of a single chat). Type 2 is a recall command, and every other message
	            // only refreshes and possibly scrolls.
	            EMMessage message = (EMMessage) event.getData();
	            // 判断是否是当前会话的消息
	        	if((message.getChatType() == ChatType.GroupChat ? message.getTo() : message.getFrom()).equals(getTargetId())){
	            	if(2 == message.getIntAttribute("chat_msg_mt_t", -1)){
						handleRecall(message, true);
	            	}else{
						scrollToBottomIfNeeded();
	            	}
	        	}
	            break;
	        // Delivery acks, read acks and offline messages only redraw the list through
	        // refreshMessages.
	        case EventDeliveryAck:
	            refreshMessages();
	            break;
	        case EventReadAck:
	            refreshMessages();
	            break;
	        case EventOfflineMessage:
				Log.d("home","chat act EventOfflineMessage");
	            refreshMessages();
	            break;
	        default:
	            break;
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 发送语音
	 *
	 * @param filePath
	 * @param fileName
	 * @param length
	 * @param isResend
	 */
	void sendVoiceMessage(String filePath, String fileName,
								  String length, boolean isResend) {
		// A missing audio file makes the method return without a message.
		if (!(new File(filePath).exists())) {
			return;
		}

		try {
			EMMessage message = null;
			message = EMMessage.createSendMessage(EMMessage.Type.VOICE);

			if (chatType == 2) {
				message.setChatType(ChatType.GroupChat);
			}
			message.setReceipt(toChatUsername);
			// length must be a decimal integer. A non-numeric value throws, the catch logs it, and
			// nothing is added.
			int len = Integer.parseInt(length);
			VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
			message.addBody(body);

			conversation.addMessage(message);
			adapter.refreshSelectLast();
			setResult(RESULT_OK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void scrollToBottomIfNeeded(){
		boolean setSelectionFlag=true;
		if (adapter != null) {
			try{
				int listposition = messageListView.getLastVisiblePosition();
				int adapterCount = adapter.getCount();

				// Scrolls only when the last row is visible, that is when lastVisible >= count -
				// 1. With 20 rows, a last visible position of 19 scrolls, while 18 or less only
				// refreshes in place. If reading the positions throws, it scrolls.
				if ((listposition + 2) <= adapterCount) {
					setSelectionFlag = false;
				}
			}catch (Exception e) { }

			if(setSelectionFlag) {
				runOnUiThread(new RefreshSelectRunnable(this));
			} else {
				runOnUiThread(new ChatRefreshTask(this));
			}
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		// The call buttons are enabled again each time the page resumes.
		btnVoiceCall.setEnabled(true);
		btnVideoCall.setEnabled(true);
		if (adapter != null) {
			adapter.refresh();
		}
		// Registers for SDK events while the page is in the foreground. onStop and back remove the
		// registration.
		EMChatManager.getInstance().registerEventListener(
				this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
						EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventDeliveryAck,
						EMNotifierEvent.Event.EventReadAck ,EMNotifierEvent.Event.EventNewCMDMessage});

	}

	@Override
	protected void onPause() {
		super.onPause();
		isResumed = false;
		// Updates the conversation list entry for this target on every pause.
		ConversationListFragment.updateConversation(toChatUsername,true);
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		if(VoicePlayClickListener.isPlaying &&
				VoicePlayClickListener.currentPlayListener != null) {
			VoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
		try {
			// Any recording in progress is discarded and its overlay hidden. A failure is ignored
			// so that pausing is never interrupted.
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
				recordingContainer.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop(){
		// Unregisters before calling super, so events stop once the page is no longer visible.
		EMChatManager.getInstance().unregisterEventListener(this);
		CourseCache.refreshCount(toChatUsername);
		super.onStop();
	}

	@Override
	public void onResponse(int requestCode,String status,Object response){
		try {
			// A response is used only when status is "-30000" and its category is "10000".
			// Otherwise the member lists keep their previous values.
			if (requestCode==1146) {
				if("-30000".equals(status)){
					// Request 1146 carries both member lists and the hide flag. They are also
					// saved to ChatManager under the groupId extra.
					UnitInfo unitinfo = ((UnitInfo) response);
					if ("10000".equals(unitinfo.getCategory())){
						familyList = unitinfo.getQuestions();
						teacherList = unitinfo.getAnswers();
						hideFlag = unitinfo.getScore();
						ChatManager.getInstance().saveGroupInfo(getIntent().getStringExtra("groupId"), familyList, teacherList);
					}
				}
			}else if (requestCode==1147) {
				if("-30000".equals(status)){
					TitleSubtitle teachers = ((TitleSubtitle) response);
					if ("10000".equals(teachers.getCategory())
							&& !TextUtils.isEmpty(teachers.getSubtitle2())){
						// Stores the babyId in the activity's intent. openMemberDetails and
						// toGroupDetails read it from there later.
						getIntent().putExtra("babyId", teachers.getSubtitle2());
					}
				}
			}else if(requestCode == 1167){
				if("-30000".equals(status)){
					LessonList teachers = ((LessonList) response);
					if ("10000".equals(teachers.getCategory())){
						// Request 1167 carries only teachers. Garden groups use this path, and the
						// family list is saved as null.
						teacherList = teachers.getLessons();
						ChatManager.getInstance().saveGroupInfo(getIntent().getStringExtra("groupId"), null, teacherList);
					}
				}
			}else if (requestCode== 1210 && "-30000".equals(status)) {
				TaskWrapper taskWrapper = ((TaskWrapper) response);
				if ("10000".equals(taskWrapper.getCategory())){
					String serverTime = preferences.getString("server_time");
					preferences.putString("request_success_server_time", serverTime);
					// A show flag of 1 stores the show count under a key of userid + Schoolid +
					// "chat_show_toast_count" and shows the toast. A flag of 0 resets it to 0. Any
					// other value leaves it unchanged.
					if (taskWrapper.getItem().getShowFlag() == 1) {
						preferences.putInt(preferences.getString("myself_userid")+preferences.getString("Schoolid")+"chat_show_toast_count", taskWrapper.getItem().getShowCount());
						runOnUiThread(new ChatIntegralToastRunnable(this, taskWrapper));
					} else if (taskWrapper.getItem().getShowFlag() == 0) {
						preferences.putInt(preferences.getString("myself_userid")+preferences.getString("Schoolid")+"chat_show_toast_count", 0);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// super.onResponse runs after the local handling, even when that handling threw.
		super.onResponse(requestCode, status, response);
	}

	public void setModeKeyboard(View view) {
		editLay.setVisibility(View.VISIBLE);
		morePanel.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		buttonSetModeVoice.setVisibility(View.VISIBLE);

		mEditTextContent.requestFocus();

		buttonPressToSpeak.setVisibility(View.GONE);
		// With the input empty, the more button is shown in place of send, matching the text
		// watcher's behaviour.
		if (TextUtils.isEmpty(mEditTextContent.getText())) {
            btnMore.setVisibility(View.VISIBLE);
            buttonSend.setVisibility(View.GONE);
		} else {
            btnMore.setVisibility(View.GONE);
            buttonSend.setVisibility(View.VISIBLE);
		}
	}

	public void setModeVoice(View view) {
		// Voice mode hides the input bar and both panels and resets the emoticon and button-grid
		// state, so reopening the keyboard starts clean.
		hideKeyboard();
		editLay.setVisibility(View.GONE);
		morePanel.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		buttonSetModeKeyboard.setVisibility(View.VISIBLE);
        buttonSend.setVisibility(View.GONE);
        btnMore.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.VISIBLE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
		btnContainer.setVisibility(View.VISIBLE);
		expressionContainer.setVisibility(View.GONE);

	}

	@Override
	protected void userTickoff() {
	}

	/**
	 * 处理尚未处理的撤回命令
	 */
	void handleOfflineCommands(List<EMMessage> commands){
		try {
			if (commands==null||commands.isEmpty()) {
				return;
			}
			boolean refresh=false;
			for (EMMessage each : commands) {
				try {
					// Logs the handled flag for each recall command before processing it.
					if(2 == each.getIntAttribute("chat_msg_mt_t", -1)){
						Log.d("home","ATTR_HANDLED:"+each.getBooleanAttribute("chat_cmd_hdled_t", false));
					}
					if(2 == each.getIntAttribute("chat_msg_mt_t", -1)){
						// Commands already marked with chat_cmd_hdled_t are skipped. Each new one
						// is applied without a refresh, and the list refreshes once at the end if
						// any was applied.
						if(!each.getBooleanAttribute("chat_cmd_hdled_t", false)){
							refresh=true;
							handleRecall(each, false);
						}
					}
				} catch (Exception e) { }
			}
			if (refresh) {
				refreshMessages();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 判断是否能转发该消息，附件未下载时开始下载
	 * @param msg
	 * @return
	 */
	private boolean canForwardMessage(EMMessage msg){
		try {
			// Text can always be forwarded. Other types need a finished local file that Utils does
			// not report as still in a task.
			if (msg.getType()==Type.TXT) {
				return true;
			}
			// A body that is not a FileMessageBody, such as a location, makes the cast throw, and
			// the method returns false.
			FileMessageBody fileBody=(FileMessageBody) msg.getBody();
			String localPath=fileBody.getLocalUrl();
			if (!TextUtils.isEmpty(localPath)&&new File(localPath).exists()&&!Utils.inTask(localPath)) {
				return true;
			}
			String remoteUrl=fileBody.getRemoteUrl();
			// When the local file is missing or busy and a remote URL exists, a download starts
			// with the share-secret header, and false is returned for this attempt. An empty local
			// path is first derived from the remote URL for images and videos.
			if (!TextUtils.isEmpty(remoteUrl)) {
				if (TextUtils.isEmpty(localPath)) {
					if (msg.getType()==Type.IMAGE) {
						localPath=ShowBigImage.getLocalFilePath(remoteUrl);
					}else if(msg.getType()==Type.VIDEO){
						localPath=ShowVideoActivity.getLocalFilePath(remoteUrl);
					}
				}
				Map<String,String> header=new HashMap<String,String>();
				header.put("share-secret", fileBody.getSecret());
				Utils.addTask(localPath);
				EMChatManager.getInstance().downloadFile(remoteUrl, localPath, header, new SendMessageCallback(this, localPath));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 发送撤回命令
	 * @param needRecallMsg
	 */
	private void sendRecallCommand(EMMessage needRecallMsg) {
		progressDialog.show(this);
		EMMessage cmdMsg=EMMessage.createSendMessage(EMMessage.Type.TXT);
		// A recall command is sent to this page's target with the page's chat type. Its meaning
		// lies in the attributes, and the body stays empty.
		if (chatType == 2)
			cmdMsg.setChatType(ChatType.GroupChat);
		cmdMsg.setReceipt(toChatUsername);
		// The msgId attribute is what handleRecall on the receiving side looks up.
		cmdMsg.setAttribute("msgId", needRecallMsg.getMsgId());
		cmdMsg.setAttribute("chat_msg_mt_t", 2);
		cmdMsg.setAttribute("cmd_used", "no");
		TextMessageBody data=new TextMessageBody("");
		cmdMsg.addBody(data);
		// The callback receives both the original message and the command.
		EMChatManager.getInstance().sendMessage(cmdMsg, new WithdrawSendCallback(this,needRecallMsg,cmdMsg));
	}
	Handler uiHandler = new ChatUiHandler(this);

	final void refreshMessages(){
		// Does nothing before the adapter exists. The redraw is posted to the UI thread, so
		// callers can use this from any thread.
		if (adapter!=null) {
			runOnUiThread(new ChatRefreshTaskAlt(this));
		}
	}

	public String getTargetId(){
		return toChatUsername;
	}
	public ListView getMessageListView(){
		return messageListView;
	}

	public static void showNoticeForTarget(String targetId,String notice){
		try {
			// Shows the toast only when a page exists, its target equals targetId, and the notice
			// is non-empty.
			if (currentInstance != null
					&& !TextUtils.isEmpty(targetId)&&targetId.equals(currentInstance.getTargetId())
					&&(!TextUtils.isEmpty(notice))) {
				currentInstance.runOnUiThread(new ShowToastRunnable(notice));
			}
		} catch (Exception e) { }
	}

	/**
	 * 当前正在与该目标聊天时，显示提示并关闭聊天及其设置页面
	 */
	public static void finishChatForTarget(String targetId,String notice){
		try {
			// When the target matches, the optional toast shows, any open chat settings pages
			// close, and then this page finishes.
			if (currentInstance != null
					&& !TextUtils.isEmpty(targetId)&&targetId.equals(currentInstance.getTargetId())) {
				if (!TextUtils.isEmpty(notice)) {
					currentInstance.runOnUiThread(new ShowToastMessageRunnable(notice));
				}
				KBBApplication.getInstance().setAppVisible(false);
				if (ChatSetActivity.current != null) {
					ChatSetActivity.current.finish();
				}
				if (ChatSetGardenActivity.current != null) {
					ChatSetGardenActivity.current.finish();
				}
				currentInstance.finish();
			}
		} catch (Exception e) { }
	}


	public static boolean isChattingWith(String targetId){
		// True only when a page is resumed, exists, targetId is non-empty, and targetId equals
		// that page's target. Otherwise false.
		return isResumed&&currentInstance != null
				&& !TextUtils.isEmpty(targetId)?targetId.equals(currentInstance.getTargetId()):false;
	}


	/**
	 * refresh messages if a chat page exists
	 */
	public static void refreshChatIfActive(){
		try {
			// Nothing happens without a current page.
			if (currentInstance!=null) {
				currentInstance.refreshMessages();
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
	public static void refreshUnreadNotice(){
		try {
			if (currentInstance!=null) {
				// Posts HideConnectionStatusRunnable to the current page's UI thread. Nothing
				// happens without a current page.
				currentInstance.runOnUiThread(new HideConnectionStatusRunnable());
			}
		} catch (Exception e) { e.printStackTrace(); }
	}


	public static void showRecallNotice(){
		try {
			// Posts ShowConnectionStatusRunnable to the current page's UI thread. Nothing happens
			// without a current page.
			if (currentInstance!=null) {
				currentInstance.runOnUiThread(new ShowConnectionStatusRunnable());
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

}
