/*
 * Wraps the chat SDK's login, logout, unread counts and group no-disturb settings behind one
 * shared instance, and caches chat User objects by user id joined to group id. requestLogin and
 * logout only post handler messages (-999, -1000, -1001); the constructor starts a LooperThread
 * given this instance. checkLogin, login and logoutChat are package-level and pass LoginCallback,
 * LogoutCallback or LogoutFinishCallback to the SDK. loginReady marks that the current session
 * matches the requested credentials. Group and user saving run on a three-thread pool through
 * ContactSyncTask and SaveUsersTask, and userCache is guarded by the class lock.
 */
package com.elraro.util;

import android.os.Handler;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.domain.User;
import com.easemob.util.EMLog;
import com.elraro.entity.Article;
import com.elraro.entity.Banner;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatManager {
	private static ChatManager instance = null;
	String pendingUser;
	String pendingPassword;
	CompletionListener listener = null;
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	Map<String, User> userCache = new HashMap<String, User>();
	boolean loginReady = false;
	Handler handler = null;

	public ChatManager() {
		// The singleton is assigned before the LooperThread starts, so getInstance returns this
		// object even when it is built directly.
		instance = this;
		LooperThread lthread = new LooperThread(this);
		lthread.start();
	}

	/**
	 * 创建环信User
	 * 
	 * @return 创建好的环信User对象
	 */
	public static User createUser(String parentId, String groupId, String babyId, String avatar) {
		User user = new User();
		user.setUserid(parentId);
		user.setGroupid(groupId);
		// The nick is the po_team_name resource joined to babyId by a hyphen. For example, team
		// "Sun" and baby "12" give "Sun-12".
		user.setNick(KBBApplication.getInstance().getString(R.string.po_team_name) + "-" + babyId);
		user.setAvatar(avatar);
		return user;
	}

	/**
	 * 创建环信User
	 * 
	 * @return 创建好的环信User对象
	 */
	public static User createUserWithNick(String parentId, String groupId, String babyId, String teamName, String avatar) {
		User user = new User();
		user.setUserid(parentId);
		user.setGroupid(groupId);
		// An empty or null babyId leaves the nick as plain teamName, with no trailing hyphen.
		if (TextUtils.isEmpty(babyId)) {
			user.setNick(teamName);
		}
		else {
			user.setNick(teamName + "-" + babyId);
		}
		user.setAvatar(avatar);
		return user;
	}

	// 代表单例管理器
	public static ChatManager getInstance() {
		if (instance != null) {
			return instance;
		}
		else {
			synchronized (ChatManager.class) {
				if (instance == null)
					instance = new ChatManager();
				return instance;
			}
		}
	}

	void logoutChat(boolean isUnbindDeviceToken) {
		// Logs out only when a session exists, and empties the user cache at the same time.
		if (isLogined2()) {
			EMLog.d("emUtil", "logout isUnbindDeviceToken:" + isUnbindDeviceToken);
			EMChatManager.getInstance().logout(isUnbindDeviceToken, new LogoutFinishCallback(this));
			userCache.clear();
		}
	}

	final void checkLogin(String user, String password) {
		// With missing credentials or no session, a fresh login starts with the stored pending
		// credentials.
		if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password) || !isLogined2()) {
			loginReady = false;
			login(pendingUser, pendingPassword);
		}
		else {
			String hxid = KBBApplication.getHxHelper().getHXId();
			String hxpd = KBBApplication.getHxHelper().getPassword();
			// A session already on these credentials is ready. A different account is logged out
			// first, with loginReady left false.
			if (user.equals(hxid) && password.equals(hxpd)) {
				loginReady = true;
			}
			else {
				loginReady = false;

				EMLog.d("emUtil", "logout isUnbindDeviceToken:" + true);
				EMChatManager.getInstance().logout(true, new LogoutCallback(this));
			}
		}
	}

	final void login(final String user, final String password) {
		try {
			EMChatManager.getInstance().login(user, password, new LoginCallback(this, user, password));
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 获取未读消息数
	 * 
	 * @return 未登录或出错时为-1
	 */
	public int getUnreadCount(String conversationId) {
		// -1 also covers a missing conversation, since every exception is swallowed.
		int result = -1;
		try {
			if (isLogined2()) {
				EMConversation conversation = null;
				conversation = EMChatManager.getInstance().getConversation(conversationId);
				result = conversation.getUnreadMsgCount();
			}
		}
		catch (Exception ex) {
		}
		return result;
	}

	public void setListener(CompletionListener listener) {
		this.listener = listener;
	}

	public void requestLogin(String user, String password) {
		try {
			if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
				return;
			}
			pendingUser = user;
			pendingPassword = password;
			// Pending credentials are stored before message -999 is sent, and isLoginReady reuses
			// them for later retries. Blank input returns early.
			handler.sendMessage(handler.obtainMessage(-999));
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void saveGroupInfo(String groupId, ArrayList<Banner> banners, ArrayList<Article> articles) {
		executor.execute(new ContactSyncTask(this, banners, groupId, articles));
	}

	public void setGroupNoDisturb(String groupId, boolean noDisturb) {
		try {
			// Reads the persisted disabled-group list, changes it, and writes it back only when it
			// changed; a duplicate add or an absent removal writes nothing.
			List<String> disabled = KBBApplication.getHxHelper().getModel().getDisabledGroups();
			if (noDisturb) {
				if (disabled == null) {
					disabled = new ArrayList<String>();
					disabled.add(groupId);
					KBBApplication.getHxHelper().getModel().setDisabledGroups(disabled);
				}
				else {
					if (!disabled.contains(groupId)) {
						disabled.add(groupId);
						KBBApplication.getHxHelper().getModel().setDisabledGroups(disabled);
					}
				}
			}
			else {
				if (disabled.contains(groupId)) {
					disabled.remove(groupId);
					KBBApplication.getHxHelper().getModel().setDisabledGroups(disabled);
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void saveUsers(ArrayList<User> list) {
		executor.execute(new SaveUsersTask(this, list));
	}

	public User getUser2(String userId, String groupId) {
		try {
			synchronized (ChatManager.class) {
				// The key is userId concatenated with groupId, the same key SaveUsersTask uses.
				// Only non-null results are cached, so a miss is looked up in the model again on
				// each call.
				if (userCache.containsKey(userId + groupId)) {
					return userCache.get(userId + groupId);
				}
				else {
					User user = KBBApplication.getHxHelper().getModel().getUser(userId, groupId);
					if (user != null) {
						userCache.put(userId + groupId, user);
					}
					return user;
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public void clearConversation2(String hxId) {
		EMChatManager.getInstance().clearConversation(hxId);
	}

	public boolean isLogined2() {
		boolean result = false;
		try {
			result = KBBApplication.getHxHelper().isLogined();
		}
		catch (Exception ex) {
		}
		return result;
	}

	public boolean isLoginReady() {
		// True only with a session and loginReady set. Without a session it re-requests login with
		// the last pending credentials and returns false, so callers poll until it is true.
		if (isLogined2()) {
			if (loginReady) {
				return true;
			}
		}
		else {
			requestLogin(pendingUser, pendingPassword);
		}
		return false;
	}

	public boolean isGroupNoDisturb(String groupId) {
		boolean result = false;
		try {
			List<String> disabled = KBBApplication.getHxHelper().getModel().getDisabledGroups();
			if (disabled != null && disabled.contains(groupId)) {
				result = true;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public void logout(boolean unbindPushToken) {
		try {
			// true sends -1000 and false sends -1001.
			handler.sendMessage(handler.obtainMessage(unbindPushToken ? -1000 : -1001));
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
