/*
 * Application object that holds process-wide state. This covers the static instance, the session,
 * the lists and models that screens share, and a set of flags, with settings read and written
 * through PrefsHelper. onCreate must run before anything else uses this class: it sets instance,
 * creates the shared thread pool, then sets up HTTP, the chat helper, the image loader and speech,
 * in that order. Feature checks are forwarded to HomeActivity.instance, so they report false while
 * no home screen exists. logout clears the session and the local stores and caches.
 */
package com.elraro.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.api.request.HttpUtil;
import com.api.request.SyncManager;
import com.easemob.chatuidemo.utils.DemoHXSDKHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.getui.PushKeyUploader;
import com.iflytek.cloud.SpeechUtility;
import com.elraro.database.LocalStore;
import com.elraro.database.OfflineRequestStore;
import com.elraro.entity.Article2;
import com.elraro.entity.LocalFile;
import com.elraro.entity.ShippingInfo;
import com.elraro.entity.dto.Group;
import com.elraro.entity.dto.ServerConfig;
import com.renvofen.seebaby.HomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KBBApplication extends MultiDexApplication {

	/**
	 * Set in onCreate, so getInstance returns null before then.
	 */
	private static KBBApplication instance = null;
	/**
	 * Created when the class loads, and given this application in onCreate.
	 */
	public static DemoHXSDKHelper hxHelper = new DemoHXSDKHelper();

	private String pendingToken;
	private String session;
	private String lastSource = "";
	private boolean needRefresh = false;
	private boolean inBackground = false;
	private boolean appVisible = true;
	private boolean selecting = false;
	/**
	 * Created once in onCreate, so getExecutor returns null before then.
	 */
	private ExecutorService executor = null;
	private boolean hasUnread = false;
	/**
	 * The getters return these same list and model objects, not copies, so a change made by one
	 * screen is seen by all of them.
	 */
	private ArrayList<ShippingInfo> messageList = new ArrayList<ShippingInfo>();
	private ArrayList<LocalFile> entries = new ArrayList<LocalFile>();

	private Group profileModel = new Group();
	private ServerConfig settingsModel = new ServerConfig();
	private ArrayList<Article2> contactList =  new ArrayList<Article2>();

	private PushKeyUploader pushClient;

	public static KBBApplication getInstance() {
		return instance;
	}

	public static KBBApplication getApplication() {
		return getInstance();
	}

	public static DemoHXSDKHelper getHxHelper() {
		return hxHelper;
	}

	public void setInBackground(boolean running) {
		inBackground = running;
	}

	/**
	 * Enabling removes the per-user key and disabling stores false, so a missing key means on, as
	 * isNotifyEnabled reads it with a default of true. The key is the user id followed by
	 * "set_notify", for example "42set_notify". Nothing is stored when no user id is saved.
	 */
	public void setNotifyEnabled(boolean enable) {
		PrefsHelper prefs = new PrefsHelper(null);
		String uid = prefs.getString("myself_userid");
		if (!TextUtils.isEmpty(uid)) {
			if (enable) {
				prefs.remove(uid + "set_notify");
			} else {
				prefs.putBoolean(uid + "set_notify", false);
			}
		}
	}

	/**
	 * Same per-user scheme as setNotifyEnabled, with the suffix "set_sound".
	 */
	public void setSoundEnabled(boolean enable) {
		PrefsHelper prefs = new PrefsHelper(null);
		String uid = prefs.getString("myself_userid");
		if (!TextUtils.isEmpty(uid)) {
			if (enable) {
				prefs.remove(uid + "set_sound");
			} else {
				prefs.putBoolean(uid + "set_sound", false);
			}
		}
	}

	/**
	 * Asks the running HomeActivity whether its mode list holds code. Returns false when no home
	 * screen exists or when the check throws.
	 */
	public boolean isFeatureEnabled(String code) {
		try {
			if (HomeActivity.instance != null) {
				return HomeActivity.instance.hasMode(code);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * True only when ydCode0021000 and at least one of ydCode0021001 to ydCode0021003 are enabled.
	 */
	public boolean hasAnyPermission() {
		boolean hasBase = isFeatureEnabled(ActionCodes.ydCode0021000);
		if (hasBase) {
			return isFeatureEnabled(ActionCodes.ydCode0021003) || isFeatureEnabled(ActionCodes.ydCode0021001) || isFeatureEnabled(ActionCodes.ydCode0021002);
		}
		return false;
	}

	/**
	 * The push-named methods below read and clear this same field, and an empty string counts as
	 * no token.
	 */
	public void setPendingToken(String token) { pendingToken = token; }
	public boolean hasPendingToken() { return !TextUtils.isEmpty(pendingToken); }
	public String getPendingToken() { return pendingToken; }
	public void clearPendingToken() { pendingToken = null; }
	public boolean hasPushData() { return hasPendingToken(); }
	public String getPushCode() { return getPendingToken(); }
	public void clearPushData() { clearPendingToken(); }

	public boolean hasPermission(String code) {
		return isFeatureEnabled(code);
	}

	/**
	 * The share row is offered when the share base code and at least one share target are enabled.
	 */
	public boolean isShareEnabled() {
		return hasAnyPermission();
	}

	/**
	 * The module holding the server's named links (HomeActivity's mode list).
	 */
	public HomeActivity getLinkConfig() {
		return HomeActivity.instance;
	}

	/**
	 * Same per-user scheme as setNotifyEnabled, with the suffix "set_vibration".
	 */
	public void setVibrationEnabled(boolean enable) {
		PrefsHelper prefs = new PrefsHelper(null);
		String uid = prefs.getString("myself_userid");
		if (!TextUtils.isEmpty(uid)) {
			if (enable) {
				prefs.remove(uid + "set_vibration");
			} else {
				prefs.putBoolean(uid + "set_vibration", false);
			}
		}
	}

	public static void initImageLoader(Context context) {
		// The folder comes from ImageHelper.cacheDir, so instance must already be set when this
		// runs.
		File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, ImageHelper.cacheDir);

		com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
		config.imageDecoder(new VideoThumbnailDecoder(false));
		config.threadPoolSize(3);
		config.threadPriority(3);
		// Keeps one decoded size per image in memory, and bitmaps bound for the memory cache are
		// capped at 480 by 800.
		config.denyCacheImageMultipleSizesInMemory();

		config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
		config.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir));
		config.memoryCacheExtraOptions(480, 800);

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The memory cache gets a tenth of the app's memory class in MB, capped at 20. A class of
		// 128 gives 12 MB and 256 gives 20 MB.
		int mem = am.getMemoryClass();
		int cache = mem / 10;
		if (cache > 20) cache = 20;
		config.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(cache * 1024 * 1024));

		config.diskCacheSize(50 * 1024 * 1024);
		// LIFO order loads the most recently requested image first.
		config.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO);

		ImageLoader.getInstance().init(config.build());
	}

	public void setMessageList(ArrayList<ShippingInfo> list) {
		messageList = list;
	}

	public void setRefresh(boolean value) {
		needRefresh = value;
	}

	/**
	 * lastSource is always recorded. A new PushKeyUploader is started only when hasAction is true
	 * and no uploader is running.
	 */
	public void setSourceAndStartPush(String source, boolean hasAction) {
		lastSource = source;
		if (hasAction) {
			if (pushClient == null || !pushClient.isRunning()) {
				pushClient = new PushKeyUploader();
				pushClient.begin();
			}
		}
	}

	public void setSession(String session) {
		this.session = session;
	}

	/**
	 * When the field is empty, loads the "Ssession" preference and keeps that value in the field.
	 */
	public String getSession() {
		if (TextUtils.isEmpty(session)) {
			PrefsHelper prefs = new PrefsHelper(this);
			session = prefs.getString("Ssession");
		}
		return session;
	}

	public void setAppVisible(boolean value) {
		appVisible = value;
	}

	// Screens call these before starting another screen: like setAppVisible(false), they skip
	// the status check of the next resume.
	public void setCheckFlag(boolean value) { setAppVisible(value); }
	public void setNeedLock(boolean value) { setAppVisible(value); }
	public void setBackgroundCheck(boolean value) { setAppVisible(value); }

	public void setSelecting(boolean value) {
		selecting = value;
	}

	public String getToken() {
		return getSession();
	}

	/**
	 * Closes every open screen through the "activity.finish.receiver" broadcast.
	 */
	public void exit() {
		sendBroadcast(new Intent("activity.finish.receiver"));
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	public void setHasUnread(boolean hasUnread) {
		this.hasUnread = hasUnread;
	}

	/**
	 * Clearing the session has its own try, so a preference failure does not stop the cleanup that
	 * follows. The upload manager is cleared only if it has not been released, and SyncManager is
	 * released last.
	 */
	public void logout() {
		try {
			session = null;
			PrefsHelper prefs = new PrefsHelper(this);
			prefs.remove("Ssession");
		} catch (Exception e) {
			e.printStackTrace();
		}

		ImageLoader.getInstance().clearMemoryCache();

		LocalStore.clearAll();

		new OfflineRequestStore(getInstance())
				.clearAll();
		if (!DynamicUploadManager.isReleased()) {
			DynamicUploadManager.getInstance().clearAll();
		}
		SyncManager.release();
	}

	/**
	 * The key is user id + "_" + school id + key, so user "42", school "7" and key "x" give
	 * "42_7x". getPreference reads keys of the same form.
	 */
	public void savePreference(String key, String value) {
		try {
			PrefsHelper prefs = new PrefsHelper(this);
			prefs.putString(prefs.getString("myself_userid") + "_" +
							prefs.getString("Schoolid") + key,
					value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putValue(String key, String value) {
		savePreference(key, value);
	}

	/**
	 * Any failure is swallowed and gives null.
	 */
	public String getPreference(String suffix) {
		String result = null;
		try {
			PrefsHelper prefs = new PrefsHelper(this);
			result = prefs.getString(prefs.getString("myself_userid") + "_" +
					prefs.getString("Schoolid") + suffix);
		} catch (Exception e) {
		}
		return result;
	}


	/**
	 * Returns true when no user id is saved or the per-user key is absent.
	 */
	public boolean isNotifyEnabled() {
		PrefsHelper prefs = new PrefsHelper(null);
		String uid = prefs.getString("myself_userid");
		if (!TextUtils.isEmpty(uid)) {
			return prefs.getBooleanOrDefault(uid + "set_notify", true);
		}
		return true;
	}

	public boolean isSoundEnabled() {
		PrefsHelper prefs = new PrefsHelper(null);
		String uid = prefs.getString("myself_userid");
		if (!TextUtils.isEmpty(uid)) {
			return prefs.getBooleanOrDefault(uid + "set_sound", true);
		}
		return true;
	}

	public boolean isVibrationEnabled() {
		PrefsHelper prefs = new PrefsHelper(null);
		String uid = prefs.getString("myself_userid");
		if (!TextUtils.isEmpty(uid)) {
			return prefs.getBooleanOrDefault(uid + "set_vibration", true);
		}
		return true;
	}

	public ArrayList<Article2> getContactList() {
		return contactList;
	}

	public ArrayList<ShippingInfo> getMessageList() {
		return messageList;
	}

	public ArrayList<ShippingInfo> getShippingInfoList() {
		return getMessageList();
	}

	/**
	 * The cameras are the list the video list screen fills (the contact list).
	 */
	public ArrayList<Article2> getCameras() {
		return getContactList();
	}

	public ArrayList<LocalFile> getEntries() {
		return entries;
	}

	public boolean isRefresh() {
		return needRefresh;
	}

	public String getLastSource() {
		return lastSource;
	}

	/**
	 * Defaults to true when unset, but returns false if the read throws.
	 */
	public boolean getZqFlag() {
		boolean result = false;
		try {
			PrefsHelper prefs = new PrefsHelper(this);
			result = prefs.getBooleanOrDefault("zq_ztjy_g_hx_nd",
					true);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Reads the stored counter, adds one, stores it back and returns the new value.
	 */
	public int nextId() {
		PrefsHelper prefs = new PrefsHelper(instance);
		int id = prefs.getInt("spkey_int_id_seebaby");
		id++;
		prefs.putInt("spkey_int_id_seebaby", id);
		return id;
	}

	public boolean isAppVisible() {
		return appVisible;
	}

	public boolean isInBackground() {
		return inBackground;
	}

	public boolean hasUnread() {
		return hasUnread;
	}

	public ServerConfig getSettingsModel() {
		return settingsModel;
	}

	public ServerConfig getUrls() {
		return getSettingsModel();
	}

	public void setSettingsModel(ServerConfig config) {
		this.settingsModel = config;
	}

	public void setProfileModel(Group info) {
		this.profileModel = info;
	}

	public Group getProfileModel() {
		return profileModel;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		// Set first because initImageLoader reaches it through ImageHelper.cacheDir.
		instance = this;
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		HttpUtil.initBaseUrl();
		hxHelper.onInit(this);
		initImageLoader(this);
		SpeechUtility.createUtility(instance, "appid=IFLYTEK_APP_ID");
	}

	/**
	 * Failures are swallowed.
	 */
	public void setZqFlag(boolean value) {
		try {
			PrefsHelper prefs = new PrefsHelper(this);
			prefs.putBoolean("zq_ztjy_g_hx_nd", value);
		} catch (Exception e) {
		}
	}

}
