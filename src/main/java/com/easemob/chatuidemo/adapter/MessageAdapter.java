/*
 * Holds a snapshot array of the conversation's messages and rebuilds it only through the
 * main-thread handler, so getCount and getItem read one consistent copy while the SDK list keeps
 * changing. Each row's layout comes from the message's recall attribute, type and direction. A
 * per-type handler then fills the row, wires taps to the image, video, map and file viewers, and
 * wires long presses to ContextMenu. Outgoing rows also drive sending: a message whose status is
 * not success, failure or in progress is sent when its row is bound. Send, download and resend
 * callbacks then redraw the list.
 */
package com.easemob.chatuidemo.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.activity.ContextMenu;
import com.easemob.activity.AlertDialog;
import com.easemob.activity.ShowBigImage;
import com.easemob.activity.ShowVideoActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.chatuidemo.video.util.Utils;
import com.easemob.util.PathUtil;
import com.elraro.util.ChatManager;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.chat.ChatActivity;
import com.renvofen.seebaby.map.AMapChatActivity;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 聊天页面的消息列表：按消息类型和方向显示每条消息，发送状态为CREATE的消息在显示时发出，
 * 长按打开消息菜单，发送失败时点红色感叹号重发。
 */
public class MessageAdapter extends BaseAdapter {

	/**
	 * 消息发送成功后，用会话id（群组id）查询聊天任务的积分
	 */
	public interface onShowChatTaskListener {
		/**
		 * Receives the conversation id (username), not the message, and is called on the UI thread
		 * after each successful send.
		 */
		void onGetTaskInfo(String taskInfo);
	}

	/**
	 * View type ids 0 to 13 index the list's recycling slots and must stay below getViewTypeCount
	 * (14); RECALLED and CMD rows use one layout for both directions.
	 */
	private static final int MESSAGE_TYPE_RECV_TXT = 0;
	private static final int MESSAGE_TYPE_SENT_TXT = 1;
	private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
	private static final int MESSAGE_TYPE_RECV_IMAGE = 3;
	private static final int MESSAGE_TYPE_SENT_VOICE = 4;
	private static final int MESSAGE_TYPE_RECV_VOICE = 5;
	private static final int MESSAGE_TYPE_SENT_VIDEO = 6;
	private static final int MESSAGE_TYPE_RECV_VIDEO = 7;
	private static final int MESSAGE_TYPE_SENT_LOCATION = 8;
	private static final int MESSAGE_TYPE_RECV_LOCATION = 9;
	private static final int MESSAGE_TYPE_SENT_FILE = 10;
	private static final int MESSAGE_TYPE_RECV_FILE = 11;
	private static final int MESSAGE_TYPE_RECALLED = 12;
	private static final int MESSAGE_TYPE_CMD = 13;

	// 与ChatActivity的请求码一致：3为消息菜单，其余为各类消息的重发确认
	private static final int REQUEST_CODE_CONTEXT_MENU = 3;
	private static final int REQUEST_CODE_FILE = 5;
	private static final int REQUEST_CODE_TEXT = 6;
	private static final int REQUEST_CODE_VOICE = 7;
	private static final int REQUEST_CODE_PICTURE = 8;
	private static final int REQUEST_CODE_LOCATION = 10;
	private static final int REQUEST_CODE_VIDEO = 14;

	/**
	 * Codes for the main-thread handler; every rebuild of the messages array goes through them, so
	 * the swap happens on the UI thread.
	 */
	private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
	private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
	private static final int HANDLER_MESSAGE_SEEK_TO = 2;

	// 相邻两条消息相隔超过这个时间才显示时间
	private static final long TIME_INTERVAL = 30 * 1000;

	private String username;
	private int chatType;
	private LayoutInflater inflater;
	private Activity activity;
	private EMConversation conversation;
	/**
	 * Starts empty, so the list shows nothing until the first handler message copies the
	 * conversation.
	 */
	private EMMessage[] messages = new EMMessage[0];
	private onShowChatTaskListener mShowChatTaskListener;

	/**
	 * Bound to the main looper, so refresh calls made from SDK callback threads still rebuild and
	 * notify on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case HANDLER_MESSAGE_REFRESH_LIST:
				refreshList();
				break;
			case HANDLER_MESSAGE_SELECT_LAST:
				refreshList();
				// The length check keeps an empty conversation from selecting index -1.
				if (messages.length > 0) {
					getListView().setSelection(messages.length - 1);
				}
				break;
			case HANDLER_MESSAGE_SEEK_TO:
				refreshList();
				// arg1 carries the target position set by refreshSeekTo.
				getListView().setSelection(message.arg1);
				break;
			default:
				break;
			}
		}
	};

	public MessageAdapter(Context context, String username, int chatType) {
		this.username = username;
		this.chatType = chatType;
		this.inflater = LayoutInflater.from(context);
		this.activity = (Activity) context;
		// A chatType of 2 opens the group conversation and also hides delivery and read marks
		// further down; any other value opens a one-to-one conversation keyed by username.
		this.conversation = EMChatManager.getInstance().getConversationByType(username,
				chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
	}

	public void setmShowChatTaskListener(onShowChatTaskListener listener) {
		this.mShowChatTaskListener = listener;
	}

	/**
	 * The adapter must have been created with a ChatActivity, or this cast throws.
	 */
	private ListView getListView() {
		return ((ChatActivity) activity).getMessageListView();
	}

	private void refreshList() {
		List<EMMessage> all = conversation.getAllMessages();
		// The SDK list is locked while it is copied, so a message added from another thread cannot
		// change it mid-copy; after this, the adapter works only on the copy.
		synchronized (all) {
			messages = all.toArray(new EMMessage[all.size()]);
		}
		notifyDataSetChanged();
	}

	/**
	 * 刷新页面
	 */
	public void refresh() {
		// Collapses bursts: a queued but unhandled refresh will already rebuild from the latest
		// conversation state, so a second one is dropped.
		if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
			return;
		}
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
	}

	/**
	 * 刷新页面，选择最后一条
	 */
	public void refreshSelectLast() {
		// Unlike refresh, this is not deduplicated, because each call also moves the selection.
		handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST));
	}

	/**
	 * 刷新页面，选择position
	 */
	public void refreshSeekTo(int position) {
		Message message = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
		message.arg1 = position;
		handler.sendMessage(message);
	}

	@Override
	public int getCount() {
		return messages.length;
	}

	@Override
	public EMMessage getItem(int position) {
		// Positions out of range return null instead of throwing; getItemViewType and getView both
		// check for that.
		if (position >= 0 && position < messages.length) {
			return messages[position];
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 14;
	}

	@Override
	public int getItemViewType(int position) {
		EMMessage message = getItem(position);
		if (message == null) {
			return -1;
		}
		// The attribute defaults to -1 when absent. A value of 2, or a message with no body,
		// becomes an empty CMD row; 1 becomes a recall notice; anything else falls through to type
		// and direction.
		int withdraw = message.getIntAttribute("chat_msg_mt_t", -1);
		if (withdraw == 2 || message.getBody() == null) {
			// 撤回命令不显示
			return MESSAGE_TYPE_CMD;
		}
		if (withdraw == 1) {
			return MESSAGE_TYPE_RECALLED;
		}
		boolean received = message.direct == EMMessage.Direct.RECEIVE;
		switch (message.getType()) {
		case TXT:
			return received ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
		case IMAGE:
			return received ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
		case VOICE:
			return received ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
		case VIDEO:
			return received ? MESSAGE_TYPE_RECV_VIDEO : MESSAGE_TYPE_SENT_VIDEO;
		case LOCATION:
			return received ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;
		case FILE:
			return received ? MESSAGE_TYPE_RECV_FILE : MESSAGE_TYPE_SENT_FILE;
		default:
			return MESSAGE_TYPE_CMD;
		}
	}

	/**
	 * Inflates the layout for a view type, and CMD and unknown types get an empty row. Ids that a
	 * layout lacks stay null in the holder, which is why many later steps check for null.
	 */
	private View createViewByMessage(int viewType) {
		switch (viewType) {
		case MESSAGE_TYPE_RECV_TXT:
			return inflater.inflate(R.layout.row_received_message, null);
		case MESSAGE_TYPE_SENT_TXT:
			return inflater.inflate(R.layout.row_sent_message, null);
		case MESSAGE_TYPE_RECV_IMAGE:
			return inflater.inflate(R.layout.row_received_picture, null);
		case MESSAGE_TYPE_SENT_IMAGE:
			return inflater.inflate(R.layout.row_sent_picture, null);
		case MESSAGE_TYPE_RECV_VOICE:
			return inflater.inflate(R.layout.row_received_voice, null);
		case MESSAGE_TYPE_SENT_VOICE:
			return inflater.inflate(R.layout.row_sent_voice, null);
		case MESSAGE_TYPE_RECV_VIDEO:
			return inflater.inflate(R.layout.row_received_video, null);
		case MESSAGE_TYPE_SENT_VIDEO:
			return inflater.inflate(R.layout.row_sent_video, null);
		case MESSAGE_TYPE_RECV_LOCATION:
			return inflater.inflate(R.layout.row_received_location, null);
		case MESSAGE_TYPE_SENT_LOCATION:
			return inflater.inflate(R.layout.row_sent_location, null);
		case MESSAGE_TYPE_RECV_FILE:
			return inflater.inflate(R.layout.row_received_file, null);
		case MESSAGE_TYPE_SENT_FILE:
			return inflater.inflate(R.layout.row_sent_file, null);
		case MESSAGE_TYPE_RECALLED:
			return inflater.inflate(R.layout.row_system, null);
		default:
			return inflater.inflate(R.layout.row_empty, null);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final EMMessage message = getItem(position);
		int viewType = getItemViewType(position);
		final ViewHolder holder;
		// Rows are recycled only within the same view type, so a reused convertView already has
		// the layout and holder this type needs.
		if (convertView == null) {
			convertView = createViewByMessage(viewType);
			holder = new ViewHolder();
			// Every id is looked up for every layout; a layout without one leaves that field null,
			// and the later null checks rely on this.
			holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
			holder.head_iv = (ImageView) convertView.findViewById(R.id.iv_userhead);
			holder.tv_usernick = (TextView) convertView.findViewById(R.id.tv_userid);
			holder.pb = (ProgressBar) convertView.findViewById(R.id.pb_sending);
			holder.staus_iv = (ImageView) convertView.findViewById(R.id.msg_status);
			holder.tv_ack = (TextView) convertView.findViewById(R.id.tv_ack);
			holder.tv_delivered = (TextView) convertView.findViewById(R.id.tv_delivered);
			holder.tv = (TextView) convertView.findViewById(R.id.percentage);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
			holder.voice_iv = (ImageView) convertView.findViewById(R.id.iv_voice);
			holder.voice_length = (TextView) convertView.findViewById(R.id.tv_length);
			holder.iv_read_status = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
			holder.video_iv = (ImageView) convertView.findViewById(R.id.chatting_content_iv);
			holder.video_length = (TextView) convertView.findViewById(R.id.chatting_length_iv);
			holder.video_size = (TextView) convertView.findViewById(R.id.chatting_size_iv);
			holder.video_click_area = convertView.findViewById(R.id.chatting_click_area);
			holder.location = (TextView) convertView.findViewById(R.id.tv_location);
			holder.file_container = convertView.findViewById(R.id.ll_file_container);
			holder.file_name = (TextView) convertView.findViewById(R.id.tv_file_name);
			holder.file_size = (TextView) convertView.findViewById(R.id.tv_file_size);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// CMD rows and missing messages keep their empty layout with nothing bound.
		if (message == null || viewType == MESSAGE_TYPE_CMD) {
			return convertView;
		}

		// 时间：第一条，或与上一条相隔较久时显示
		if (holder.timestamp != null) {
			EMMessage previous = position == 0 ? null : getItem(position - 1);
			// With TIME_INTERVAL at 30000 ms, a message 45 s after the previous one shows a time
			// and one 20 s after does not; the first row always shows one.
			if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_INTERVAL) {
				holder.timestamp.setText(getTimestampString(message.getMsgTime()));
				holder.timestamp.setVisibility(View.VISIBLE);
			} else {
				holder.timestamp.setVisibility(View.GONE);
			}
		}

		// Recalled rows show only the time and a fixed notice, skipping sender and content.
		if (viewType == MESSAGE_TYPE_RECALLED) {
			if (holder.tv_content != null) {
				holder.tv_content.setText(R.string.conversation_recalled);
			}
			return convertView;
		}

		// 群聊收到的消息显示成员昵称和头像，点头像看成员详情
		if (message.direct == EMMessage.Direct.RECEIVE) {
			// getUser2 takes the sender and this conversation's id. A null user falls back to the
			// raw sender id for the nick and to a null avatar, with the default avatar as
			// placeholder.
			User user = ChatManager.getInstance().getUser2(message.getFrom(), username);
			if (holder.tv_usernick != null) {
				holder.tv_usernick.setText(user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick()
						: message.getFrom());
			}
			if (holder.head_iv != null) {
				ImageHelper.getInstance().display(holder.head_iv, user != null ? user.getAvatar() : null,
						R.drawable.default_avatar);
				// The listener captures this row's message and is replaced on every bind, so a
				// recycled row opens the current sender.
				holder.head_iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((ChatActivity) activity).openMemberDetails(message.getFrom());
					}
				});
			}
		} else {
			// 单聊显示对方的送达和已读
			if (holder.tv_ack != null) {
				// The two marks exclude each other: an acked message shows only the read mark, and
				// a delivered but unacked one shows only the delivered mark. Group chats (chatType
				// 2) show neither.
				holder.tv_ack.setVisibility(chatType != 2 && message.isAcked() ? View.VISIBLE : View.INVISIBLE);
			}
			if (holder.tv_delivered != null) {
				holder.tv_delivered.setVisibility(chatType != 2 && message.isDelivered() && !message.isAcked()
						? View.VISIBLE : View.INVISIBLE);
			}
		}

		switch (message.getType()) {
		case TXT:
			handleTextMessage(message, holder, position);
			break;
		case IMAGE:
			handleImageMessage(message, holder, position);
			break;
		case VOICE:
			handleVoiceMessage(message, holder, position);
			break;
		case VIDEO:
			handleVideoMessage(message, holder, position);
			break;
		case LOCATION:
			handleLocationMessage(message, holder, position);
			break;
		case FILE:
			handleFileMessage(message, holder, position);
			break;
		default:
			break;
		}

		// The listener is set for every sent row, although the icon is only visible after a
		// failure (see showSendStatus).
		if (message.direct == EMMessage.Direct.SEND && holder.staus_iv != null) {
			// 发送失败时点感叹号重发
			holder.staus_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// AlertDialog's result carries no position, so the row is stored in
					// ChatActivity.pendingMessagePosition before the dialog is launched.
					ChatActivity.pendingMessagePosition = position;
					Intent intent = new Intent(activity, AlertDialog.class);
					intent.putExtra("msg", activity.getString(R.string.resend));
					intent.putExtra("cancel", true);
					KBBApplication.getInstance().setAppVisible(false);
					// The request code tells the result handler which message type to resend.
					activity.startActivityForResult(intent, getResendRequestCode(message));
				}
			});
		}
		return convertView;
	}

	/**
	 * Maps a message type to its resend request code; TXT and any other type use the text code.
	 */
	private static int getResendRequestCode(EMMessage message) {
		switch (message.getType()) {
		case IMAGE:
			return REQUEST_CODE_PICTURE;
		case VOICE:
			return REQUEST_CODE_VOICE;
		case VIDEO:
			return REQUEST_CODE_VIDEO;
		case LOCATION:
			return REQUEST_CODE_LOCATION;
		case FILE:
			return REQUEST_CODE_FILE;
		default:
			return REQUEST_CODE_TEXT;
		}
	}

	/**
	 * 长按消息打开消息菜单，结果回到ChatActivity（请求码3，带position）
	 */
	private void setContextMenu(View view, final EMMessage message, final int position) {
		if (view == null) {
			return;
		}
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Only the position and type ordinal are passed: ContextMenu picks its layout from
				// the ordinal and hands the position back with the chosen action.
				Intent intent = new Intent(activity, ContextMenu.class);
				intent.putExtra("position", position);
				intent.putExtra("type", message.getType().ordinal());
				KBBApplication.getInstance().setAppVisible(false);
				activity.startActivityForResult(intent, REQUEST_CODE_CONTEXT_MENU);
				// Returning true consumes the long press, so no click fires after it.
				return true;
			}
		});
	}

	/**
	 * 发送中显示进度，失败显示重发按钮，成功都隐藏
	 */
	private void showSendStatus(EMMessage message, ViewHolder holder) {
		// Received messages have no send state to show.
		if (message.direct != EMMessage.Direct.SEND) {
			return;
		}
		switch (message.status) {
		case SUCCESS:
			setVisibility(holder.pb, View.GONE);
			setVisibility(holder.staus_iv, View.GONE);
			setVisibility(holder.tv, View.GONE);
			break;
		case FAIL:
			setVisibility(holder.pb, View.GONE);
			setVisibility(holder.staus_iv, View.VISIBLE);
			setVisibility(holder.tv, View.GONE);
			break;
		// The percentage view is left as it is here, so the progress text set by
		// sendMsgInBackground stays visible.
		case INPROGRESS:
			setVisibility(holder.pb, View.VISIBLE);
			setVisibility(holder.staus_iv, View.GONE);
			break;
		default:
			// Any other status, such as a newly created message, is sent from here when its row is
			// bound.
			sendMsgInBackground(message, holder);
			break;
		}
	}

	private static void setVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	private void handleTextMessage(EMMessage message, ViewHolder holder, int position) {
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		holder.tv_content.setText(SmileUtils.getSmiledText(activity, txtBody.getMessage(), true),
				TextView.BufferType.SPANNABLE);
		setContextMenu(holder.tv_content, message, position);
		showSendStatus(message, holder);
	}

	private void handleImageMessage(final EMMessage message, ViewHolder holder, int position) {
		final ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
		String localUrl = imgBody.getLocalUrl();
		// A local image is shown only if the file exists and is not being downloaded, so a
		// half-written file is never decoded. Otherwise the placeholder shows, and received images
		// start a download into ShowBigImage's cache path.
		if (!TextUtils.isEmpty(localUrl) && new File(localUrl).exists() && !Utils.inTask(localUrl)) {
			ImageHelper.getInstance().displayFile(holder.iv, localUrl, R.drawable.default_image, true);
		} else {
			holder.iv.setImageResource(R.drawable.default_image);
			if (message.direct == EMMessage.Direct.RECEIVE) {
				// Using ShowBigImage.getLocalFilePath means the big-image page later finds this
				// file already downloaded. downloadFile ignores repeat calls while the same path
				// is in progress, so rebinding does not start a second download.
				downloadFile(message, imgBody, ShowBigImage.getLocalFilePath(imgBody.getRemoteUrl()));
			}
		}
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ShowBigImage.class);
				// The local path is read again at click time, because a finished download sets it
				// after the row was bound.
				String path = imgBody.getLocalUrl();
				if (!TextUtils.isEmpty(path) && new File(path).exists()) {
					intent.putExtra("localUrl", path);
				} else {
					intent.putExtra("remotepath", imgBody.getRemoteUrl());
					intent.putExtra("secret", imgBody.getSecret());
				}
				KBBApplication.getInstance().setAppVisible(false);
				activity.startActivity(intent);
			}
		});
		setContextMenu(holder.iv, message, position);
		showSendStatus(message, holder);
	}

	private void handleVoiceMessage(EMMessage message, ViewHolder holder, int position) {
		VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
		// The length is shown with a trailing double quote, so 12 displays as 12".
		holder.voice_length.setText(voiceBody.getLength() + "\"");
		boolean received = message.direct == EMMessage.Direct.RECEIVE;
		holder.voice_iv.setImageResource(received ? R.drawable.chatfrom_voice_playing : R.drawable.chatto_voice_playing);
		holder.voice_iv.setOnClickListener(new VoicePlayClickListener(message, holder.voice_iv, holder.iv_read_status,
				this, activity));
		if (received && holder.iv_read_status != null) {
			// The unread dot shows until VoicePlayClickListener reports the message as listened.
			holder.iv_read_status.setVisibility(VoicePlayClickListener.isListened(message) ? View.INVISIBLE
					: View.VISIBLE);
		}
		setContextMenu(holder.voice_iv, message, position);
		showSendStatus(message, holder);
	}

	private void handleVideoMessage(final EMMessage message, ViewHolder holder, int position) {
		final VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
		String thumb = videoBody.getLocalThumb();
		if (!TextUtils.isEmpty(thumb) && new File(thumb).exists()) {
			ImageHelper.getInstance().displayFile(holder.video_iv, thumb, R.drawable.default_video, true);
		} else {
			holder.video_iv.setImageResource(R.drawable.default_video);
		}
		if (holder.video_length != null) {
			int length = videoBody.getLength();
			// Video length is taken as seconds here, so 75 shows as 01:15.
			holder.video_length.setText(String.format(Locale.CHINA, "%02d:%02d", length / 60, length % 60));
		}
		if (holder.video_size != null) {
			holder.video_size.setText(formatFileSize(videoBody.getVideoFileLength()));
		}
		// Layouts without a dedicated click area use the thumbnail itself for tap and long press.
		View clickArea = holder.video_click_area != null ? holder.video_click_area : holder.video_iv;
		clickArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ShowVideoActivity.class);
				// All three values go to ShowVideoActivity, which prefers the local file and falls
				// back to downloading the remote one.
				intent.putExtra("localpath", videoBody.getLocalUrl());
				intent.putExtra("remotepath", videoBody.getRemoteUrl());
				intent.putExtra("secret", videoBody.getSecret());
				KBBApplication.getInstance().setAppVisible(false);
				activity.startActivity(intent);
			}
		});
		setContextMenu(clickArea, message, position);
		showSendStatus(message, holder);
	}

	private void handleLocationMessage(EMMessage message, ViewHolder holder, int position) {
		final LocationMessageBody locBody = (LocationMessageBody) message.getBody();
		holder.location.setText(locBody.getAddress());
		holder.location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 地图页面带上经纬度时只显示这个位置
				Intent intent = new Intent(activity, AMapChatActivity.class);
				intent.putExtra("latitude", locBody.getLatitude());
				intent.putExtra("longitude", locBody.getLongitude());
				intent.putExtra("address", locBody.getAddress());
				KBBApplication.getInstance().setAppVisible(false);
				activity.startActivity(intent);
			}
		});
		setContextMenu(holder.location, message, position);
		showSendStatus(message, holder);
	}

	private void handleFileMessage(final EMMessage message, final ViewHolder holder, int position) {
		final NormalFileMessageBody fileBody = (NormalFileMessageBody) message.getBody();
		// new File(name).getName() drops any folders, so a file named "docs/report.pdf" with no
		// local URL maps to report.pdf in the file directory.
		final String localPath = !TextUtils.isEmpty(fileBody.getLocalUrl()) ? fileBody.getLocalUrl()
				: new File(PathUtil.getInstance().getFilePath(), new File(fileBody.getFileName()).getName()).getAbsolutePath();
		holder.file_name.setText(fileBody.getFileName());
		holder.file_size.setText(formatFileSize(fileBody.getFileSize()));
		holder.file_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing while this path is downloading. Once the file exists, a tap
				// opens it; otherwise the first tap starts the download.
				if (new File(localPath).exists() && !Utils.inTask(localPath)) {
					openFile(new File(localPath));
				} else if (!Utils.inTask(localPath)) {
					downloadFile(message, fileBody, localPath);
				}
			}
		});
		setContextMenu(holder.file_container, message, position);
		showSendStatus(message, holder);
	}

	/**
	 * 用系统里能打开这类文件的应用打开
	 */
	private void openFile(File file) {
		String name = file.getName();
		// The extension is lower-cased for the MIME lookup, so "Report.PDF" gives pdf; an unknown
		// or missing extension falls back to the any-type wildcard.
		String extension = name.contains(".") ? name.substring(name.lastIndexOf(".") + 1).toLowerCase(Locale.US) : "";
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mimeType != null ? mimeType : "*/*");
		try {
			KBBApplication.getInstance().setAppVisible(false);
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载收到的文件到localPath，下载期间登记在Utils里，完成后刷新列表
	 */
	private void downloadFile(EMMessage message, final FileMessageBody body, final String localPath) {
		// Skips when there is nothing to fetch or the same path is already being fetched, so
		// repeated binds start only one download.
		if (TextUtils.isEmpty(body.getRemoteUrl()) || TextUtils.isEmpty(localPath) || Utils.inTask(localPath)) {
			return;
		}
		// The path is registered before the call, so rows bound meanwhile treat the file as busy;
		// both outcome callbacks unregister it.
		Utils.addTask(localPath);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("share-secret", body.getSecret());
		EMChatManager.getInstance().downloadFile(body.getRemoteUrl(), localPath, headers, new EMCallBack() {
			@Override
			public void onSuccess() {
				Utils.removeTask(localPath);
				// Storing the path on the body makes later binds show or open the local file.
				body.setLocalUrl(localPath);
				// refresh posts to the main handler, so it may be called from the download
				// callback thread.
				refresh();
			}

			@Override
			public void onError(int code, String error) {
				Utils.removeTask(localPath);
				// The partial file is deleted so existence checks do not mistake it for a finished
				// download.
				new File(localPath).delete();
				refresh();
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/**
	 * 发送图片消息（ChatActivity在把图片消息加入会话后调用）
	 */
	public void sendPictureMessage(EMMessage message) {
		// Only a message still in CREATE is sent; one already in progress or finished is left
		// alone. The null holder means no row widgets are updated by this send.
		if (message.status == EMMessage.Status.CREATE) {
			sendMsgInBackground(message, null);
		}
	}

	/**
	 * 在后台发送消息，结束后刷新列表；成功时记下发送时间，并查询聊天任务
	 */
	private void sendMsgInBackground(final EMMessage message, final ViewHolder holder) {
		// With a row, the retry icon hides and the bar and a 0% label show before the send starts.
		if (holder != null) {
			setVisibility(holder.staus_iv, View.GONE);
			setVisibility(holder.pb, View.VISIBLE);
			if (holder.tv != null) {
				holder.tv.setVisibility(View.VISIBLE);
				holder.tv.setText("0%");
			}
		}
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				CommonUtils.setMsgSendTime(message);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mShowChatTaskListener != null) {
							mShowChatTaskListener.onGetTaskInfo(username);
						}
						// notifyDataSetChanged rebinds rows so showSendStatus sees the message's
						// new status; the array itself is not rebuilt.
						notifyDataSetChanged();
					}
				});
			}

			@Override
			public void onError(int code, String error) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						notifyDataSetChanged();
					}
				});
			}

			@Override
			public void onProgress(final int progress, String status) {
				// Without a row there is no percentage label, so progress updates are dropped.
				if (holder != null && holder.tv != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							holder.tv.setText(progress + "%");
						}
					});
				}
			}
		});
	}

	private static String formatFileSize(long size) {
		// For example, 512 gives 512B, 1536 gives 1.5KB and 5242880 gives 5.0MB; each bound is
		// exclusive, so 1024 already shows as 1.0KB.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return String.format(Locale.CHINA, "%.1fKB", size / 1024f);
		}
		return String.format(Locale.CHINA, "%.1fMB", size / 1024f / 1024f);
	}

	/**
	 * 今天的显示 "HH:mm"，今年的显示 "MM-dd HH:mm"，更早的显示 "yyyy-MM-dd HH:mm"
	 */
	private static String getTimestampString(long millis) {
		Calendar now = Calendar.getInstance();
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(millis);
		// Year is compared first, so the same day-of-year in another year still shows the full
		// date. For example, a message from earlier today shows 09:05, and one from 3 March this
		// year shows 03-03 09:05.
		if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
			return String.format(Locale.CHINA, "%1$tY-%1$tm-%1$td %1$tH:%1$tM", time);
		}
		if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
			return String.format(Locale.CHINA, "%1$tm-%1$td %1$tH:%1$tM", time);
		}
		return String.format(Locale.CHINA, "%1$tH:%1$tM", time);
	}

	/**
	 * Holds every widget that any row layout might have; a field is null when the inflated layout
	 * lacks that id.
	 */
	static class ViewHolder {
		TextView timestamp;
		ImageView head_iv;
		TextView tv_usernick;
		ProgressBar pb;
		ImageView staus_iv;
		TextView tv_ack;
		TextView tv_delivered;
		TextView tv;
		TextView tv_content;
		ImageView iv;
		ImageView voice_iv;
		TextView voice_length;
		ImageView iv_read_status;
		ImageView video_iv;
		TextView video_length;
		TextView video_size;
		View video_click_area;
		TextView location;
		View file_container;
		TextView file_name;
		TextView file_size;
	}
}
