/*
 * Holds the app-wide chat state. onInit starts the SDK, builds the DemoHXSDKModel store and an
 * HXNotifier over it, and routes new and offline message events to the notifier. The id and
 * password accessors write through to the model's preferences and cache the values in fields,
 * which are loaded lazily. onInit must run first, because the other methods use the model it
 * creates.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;

import java.util.List;

/**
 * 环信的初始化和登录状态：保存登录用的环信id和密码，持有联系人数据（model）和新消息通知（notifier）
 */
public class DemoHXSDKHelper {
	private Context appContext;
	private DemoHXSDKModel model;
	private HXNotifier notifier;
	private String hxId;
	private String password;

	/**
	 * 在Application.onCreate里调用一次
	 */
	public synchronized boolean onInit(Context context) {
		appContext = context.getApplicationContext();
		EMChat.getInstance().init(appContext);
		model = new DemoHXSDKModel(appContext);
		notifier = new HXNotifier(appContext, model);
		// 新消息（在线和离线）都交给通知栏
		EMChatManager.getInstance().registerEventListener(new EMEventListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onEvent(EMNotifierEvent event) {
				switch (event.getEvent()) {
				case EventNewMessage:
					notifier.onNewMsg((EMMessage) event.getData());
					break;
				case EventOfflineMessage:
					List<EMMessage> messages = (List<EMMessage>) event.getData();
					if (messages != null && !messages.isEmpty()) {
						// Only the last message of an offline batch is passed on, so a batch of
						// five gives one notification update and the count rises by one.
						notifier.onNewMsg(messages.get(messages.size() - 1));
					}
					break;
				default:
					break;
				}
			}
		}, new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
				EMNotifierEvent.Event.EventOfflineMessage });
		return true;
	}

	public DemoHXSDKModel getModel() {
		return model;
	}

	public HXNotifier getNotifier() {
		return notifier;
	}

	/**
	 * 是否已登录聊天服务器
	 */
	public boolean isLogined() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	public void setHXId(String hxId) {
		// The field changes only when the commit succeeds, so the cache never holds an id that
		// wasn't saved. A null id is ignored rather than cleared.
		if (hxId != null && model.saveHXId(hxId)) {
			this.hxId = hxId;
		}
	}

	public String getHXId() {
		if (hxId == null) {
			// When no id was ever saved this stays null, and every call reads the preferences
			// again.
			hxId = model.getHXId();
		}
		return hxId;
	}

	public void setPassword(String password) {
		// Unlike setHXId, null is passed on here. putString with null removes the key, so
		// getPassword then reads null.
		if (model.savePassword(password)) {
			this.password = password;
		}
	}

	public String getPassword() {
		if (password == null) {
			password = model.getPwd();
		}
		return password;
	}

	/**
	 * 在后台取当前用户的群组，完成后回调（callback可为null）
	 */
	public void asyncFetchGroupsFromServer(final EMCallBack callback) {
		// Runs on a plain new thread, so the callback fires off the UI thread. Any exception
		// becomes code -1, with its toString as the message.
		new Thread() {
			@Override
			public void run() {
				try {
					EMGroupManager.getInstance().getGroupsFromServer();
					if (callback != null) {
						callback.onSuccess();
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onError(-1, String.valueOf(e));
					}
				}
			}
		}.start();
	}
}
