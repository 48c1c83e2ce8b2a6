/*
 * onNewMsg runs a chain of early returns: a null message or manager, a withdraw command, the
 * global switch, a muted group, and the app in the foreground. Only after these does it bump a
 * counter and repost one notification under a fixed id, so each message replaces the last and
 * shows the running count. The sender's nick comes from DemoHXSDKModel's member table. reset and
 * onNewMsg are synchronized on the notifier, so the count and the posted notification stay in
 * step.
 */
package com.easemob.chatuidemo.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.domain.User;
import com.renvofen.seebaby.R;

import java.util.List;

/**
 * 新消息的通知栏提醒，只在应用退到后台时提醒（前台时由聊天页面自己刷新）。
 * 消息提醒开关（NotifySet）关闭或群组设了免打扰时不提醒。进入聊天页面时 reset() 清掉通知和计数。
 */
public class HXNotifier {
	private static final int NOTIFY_ID = 341;
	private static final String CHANNEL_ID = "chat_message";

	private final Context appContext;
	private final NotificationManager notificationManager;
	/**
	 * Messages notified since the last reset, shown as the notification's number.
	 */
	private int notifyNum = 0;

	private final DemoHXSDKModel model;

	public HXNotifier(Context context, DemoHXSDKModel model) {
		this.model = model;
		appContext = context.getApplicationContext();
		notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 清掉通知和未提醒的计数
	 */
	public synchronized void reset() {
		notifyNum = 0;
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFY_ID);
		}
	}

	public synchronized void onNewMsg(EMMessage message) {
		if (message == null || notificationManager == null) {
			return;
		}
		// 撤回命令不提醒
		if (message.getIntAttribute("chat_msg_mt_t", -1) == 2) {
			return;
		}
		// 消息提醒开关：KBBApplication.getZqFlag 读写的设置（PrefsHelper 的 "szyGardener"，默认开）
		if (!appContext.getSharedPreferences("szyGardener", 0x8000).getBoolean("zq_ztjy_g_hx_nd", true)) {
			return;
		}
		// The group id in group chats and the sender in single chats. It is used both for the mute
		// check and as the group id in the member lookup.
		String target = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			List<String> disabled = model.getDisabledGroups();
			// A null list (never set) mutes nothing.
			if (disabled != null && disabled.contains(target)) {
				return;
			}
		}
		if (isAppRunningForeground()) {
			return;
		}
		// After three notified messages without a reset, the notification shows 3.
		notifyNum++;

		String nick = message.getFrom();
		// Falls back to the raw sender id when no stored nick exists.
		User user = model.getUser(message.getFrom(), target);
		if (user != null && user.getNick() != null) {
			nick = user.getNick();
		}
		String ticker = nick + appContext.getString(R.string.say_msg) + getSummary(message);
		CharSequence title = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo());

		// 点通知回到应用
		Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
		if (intent == null) {
			intent = new Intent();
		}
		// The fixed request code and FLAG_UPDATE_CURRENT make every post reuse one PendingIntent.
		// FLAG_IMMUTABLE is required for PendingIntents on recent Android releases.
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder builder;
		// Channels exist from API 26. Creating an existing channel again only updates its name, so
		// doing it on every message is allowed.
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(appContext, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(appContext);
		}
		// An icon value of 0 means the app declares no icon, so the system chat icon is used
		// instead.
		int icon = appContext.getApplicationInfo().icon;
		builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(title)
				.setContentText(ticker)
				.setTicker(ticker)
				.setNumber(notifyNum)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		notificationManager.notify(NOTIFY_ID, builder.build());
	}

	/**
	 * Finds the process named after the package and checks whether it is the foreground one. If it
	 * isn't found or the list is unavailable, the result is false, so the notification is posted.
	 */
	private boolean isAppRunningForeground() {
		ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(appContext.getPackageName())) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/**
	 * Text messages show their own text; other known types show a fixed phrase, and any unlisted
	 * type shows an empty string.
	 */
	private static String getSummary(EMMessage message) {
		switch (message.getType()) {
		case TXT:
			return message.getBody() == null ? "" : ((TextMessageBody) message.getBody()).getMessage();
		case IMAGE:
			return "发来了一张图片";
		case VOICE:
			return "发来了一段语音";
		case VIDEO:
			return "发来了一段视频";
		case LOCATION:
			return "发来了位置";
		case FILE:
			return "发来了文件";
		default:
			return "";
		}
	}
}
