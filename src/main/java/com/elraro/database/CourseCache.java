/*
 * Keeps app-wide in-memory caches of ArticleInfo lists per class code and of single ArticleInfo
 * entries, filling them on demand from LocalStore and writing lists back through LocalStore and
 * GroupNameCache. It also tracks unread counts per code in unreadCounts, where -1 marks a count
 * waiting for a refresh that getCount reports as 0. The sync methods stamp lastSyncTime and start
 * an UnreadCountTask thread with that stamp, and changes to counts trigger HomeActivity and
 * GardenChatFragment refreshes. All state is static, so clearAll resets it for the whole process.
 */
package com.elraro.database;

import com.elraro.cache.GroupNameCache;
import com.elraro.entity.ArticleInfo;
import com.elraro.util.ChatManager;
import com.ui.adapter.ExpandableGridAdapter;
import com.renvofen.seebaby.HomeActivity;
import com.renvofen.seebaby.chat.GardenChatFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CourseCache
{
	/**
	 * List cache keyed by class code; getList treats a present key as a hit even if its value is
	 * null.
	 */
	private static Map<String, ArrayList<ArticleInfo>> listCache = new HashMap<String, ArrayList<ArticleInfo>>();
	
	/**
	 * Single entries keyed by the item's link URL, filled by putList, getList and misses in
	 * getEntity.
	 */
	private static Map<String, ArticleInfo> entityCache = new HashMap<String, ArticleInfo>();
	
	/**
	 * Unread count per code: -1 means waiting for a refresh, 0 means read, and no entry means the
	 * code was never looked up.
	 */
	static Map<String, Integer> unreadCounts = new HashMap<String, Integer>();
	
	/**
	 * Time of the latest clear or sync request, passed to each UnreadCountTask started here.
	 */
	static long lastSyncTime = 0L;
	
	/**
	 * Returns the cached entry or loads it with LocalStore.queryBabyByGroup; a null load is not
	 * cached, so the next call tries again, and a failed load returns null.
	 */
	public static ArticleInfo getEntity(String key) {
		ArticleInfo result = entityCache.get(key);
		if (result == null) {
			try {
				result = LocalStore.queryBabyByGroup(key);
				if (result != null) {
					entityCache.put(key, result);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}
	
	public static void clearAll() {
		try {
			lastSyncTime = System.currentTimeMillis();
			
			listCache.clear();
			entityCache.clear();
			ExpandableGridAdapter.clearCache();
			
			synchronized (unreadCounts) {
				unreadCounts.clear();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Replaces the cached list for classCode and indexes each item by link URL, then posts the
	 * list for saving and hands it to GroupNameCache; entries from an older list stay in
	 * entityCache.
	 */
	public static void putList(String classCode, ArrayList<ArticleInfo> list) {
		listCache.put(classCode, list);
		for (ArticleInfo item : list) {
			entityCache.put(item.getLinkUrl(), item);
		}
		LocalStore.postBabyListSave(classCode, list);
		GroupNameCache.getInstance().save(list);
	}
	
	/**
	 * Persists without touching the in-memory caches; a null or empty list is ignored.
	 */
	public static void saveList(ArrayList<ArticleInfo> list) {
		if (list != null && !list.isEmpty()) {
			LocalStore.postBabies(list);
			GroupNameCache.getInstance().save(list);
		}
	}
	
	public static ArrayList<ArticleInfo> getList(String classCode) {
		ArrayList<ArticleInfo> result = null;
		if (listCache.containsKey(classCode)) {
			result = listCache.get(classCode);
		} else {
			// On a miss the list is loaded, cached, indexed and used to init group names; any
			// failure is dropped silently and an empty list is returned instead of null.
			try {
				result = LocalStore.queryBabiesByClass(classCode);
				listCache.put(classCode, result);
				for (ArticleInfo item : result) {
					entityCache.put(item.getLinkUrl(), item);
				}
				GroupNameCache.getInstance().initGroupNames(classCode, result);
			} catch (Exception ex) {
				
			}
			
			if (result == null) {
				result = new ArrayList<ArticleInfo>();
			}
		}
		return result;
	}
	
	public static void startSync() {
		lastSyncTime = System.currentTimeMillis();
		
		new Thread(new UnreadCountTask(lastSyncTime)).start();
	}
	
	/**
	 * Clears all counts and marks each given code -1, so getCount shows 0 until the task refreshes
	 * it; a null list only clears and starts no task.
	 */
	public static void markUnread(ArrayList<String> codes) {
		lastSyncTime = System.currentTimeMillis();
		
		synchronized (unreadCounts) {
			unreadCounts.clear();
			if (codes != null) {
				for (String item : codes) {
					unreadCounts.put(item, -1);
				}
				new Thread(new UnreadCountTask(lastSyncTime)).start();
			}
		}
	}
	
	/**
	 * Marks every known code -1 and starts a new count task; put only replaces values of existing
	 * keys, which a HashMap allows while its key set is being iterated.
	 */
	public static void refreshSync() {
		try {
			lastSyncTime = System.currentTimeMillis();
			
			synchronized (unreadCounts) {
				Set<String> keys = unreadCounts.keySet();
				for (String item : keys) {
					unreadCounts.put(item, -1);
				}
				new Thread(new UnreadCountTask(lastSyncTime)).start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Sets each code to 0 and refreshes the home screen and chat fragment once, and only when
	 * codes is non-empty.
	 */
	public static void markRead(ArrayList<String> codes) {
		try {
			if (codes != null && !codes.isEmpty()) {
				for (String item : codes) {
					unreadCounts.put(item, 0);
				}
				HomeActivity.refreshIfVisible();
				GardenChatFragment.refreshActive();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * True also for codes marked -1 that are waiting for a refresh.
	 */
	public static boolean hasCount(String key) {
		return unreadCounts.containsKey(key);
	}
	
	public static void refreshCount(String code) {
		try {
			// -999 makes an absent code always differ from the chat count, so it gets stored: an
			// absent code with 3 unread stores 3 and refreshes HomeActivity.
			int count = -999;
			if (unreadCounts.containsKey(code)) {
				count = unreadCounts.get(code);
			}
			if (count != ChatManager.getInstance().getUnreadCount(code)) {
				unreadCounts.put(code, ChatManager.getInstance().getUnreadCount(code));
				HomeActivity.refreshIfVisible();
			}
			// The badge is refreshed even when the count did not change.
			if (GardenChatFragment.instance != null) {
				GardenChatFragment.instance.refreshUnreadBadge(code);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * An absent code is looked up in ChatManager and cached as returned, even if negative;
	 * negative values come back as 0, so a code marked -1 returns 0.
	 */
	public static int getCount(String code) {
		int count = 0;
		if (unreadCounts.containsKey(code)) {
			count = unreadCounts.get(code);
			if (count < 0) {
				count = 0;
			}
		} else {
			count = ChatManager.getInstance().getUnreadCount(code);
			unreadCounts.put(code, count);
			if (count < 0) {
				count = 0;
			}
		}
		return count;
	}
	
	public static void clearCount(String code) {
		int count = 0;
		if (unreadCounts.containsKey(code)) {
			count = unreadCounts.get(code);
		}
		// An absent code counts as 0, so no entry is added and no refresh happens.
		if (count != 0) {
			unreadCounts.put(code, 0);
			HomeActivity.refreshIfVisible();
		}
	}
	
	/**
	 * Same as clearCount, but also refreshes the chat fragment badge and catches exceptions.
	 */
	public static void clearCountAndNotify(String code) {
		try {
			int count = 0;
			if (unreadCounts.containsKey(code)) {
				count = unreadCounts.get(code);
			}
			if (count != 0) {
				unreadCounts.put(code, 0);
				HomeActivity.refreshIfVisible();
				if (GardenChatFragment.instance != null) {
					GardenChatFragment.instance.refreshUnreadBadge(code);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
