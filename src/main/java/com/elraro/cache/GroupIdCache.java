/*
 * Caches the current user's followed group ids, persisted as a comma-joined string under a user-
 * and school-specific key. The list in memory is not tied to a user or school: once set by a save
 * or a first read, getGroupIds returns it until clearCache sets it to null, and only then does the
 * next call read the store for the ids held in PrefsHelper.
 */
package com.elraro.cache;

import android.text.TextUtils;

import com.elraro.util.PrefsHelper;

import java.util.ArrayList;

/**
 * 已关注群的缓存 
 */
public class GroupIdCache { 

	private static CacheStore store = new CacheStore(null);

	private static String GROUP_IDS_KEY = "zg_ss_groupids";

	private static ArrayList<String> cachedGroupIds = null;

	public static void clearCache() {
		cachedGroupIds = null;
	}

	/**
	 * 保持已关注群组
	 * 
	 * @param userid
	 * @param schoolId
	 * @param ids
	 */
	public static void saveGroupIds(String userid, String schoolId, ArrayList<String> ids) {
		try {
			if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(schoolId)) {
				// The caller's list object itself becomes the cache, so later changes to it are
				// seen by getGroupIds without another save.
				cachedGroupIds = ids;
				StringBuffer buf = null;
				// Empty ids are skipped; if none remain, "" is stored.
				for (String id : ids) {
					if (!TextUtils.isEmpty(id))
						if (buf == null) {
							buf = new StringBuffer(id);
						} else {
							buf.append(",").append(id);
						}
				}
				store.putString(userid + schoolId + GROUP_IDS_KEY, buf == null ? "" : buf.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty pieces are dropped, so "1,,2" gives [1, 2].
	 */
	private static ArrayList<String> splitIds(String value) {
		ArrayList<String> split = new ArrayList<String>();
		try {
			if (!TextUtils.isEmpty(value)) {
				String[] array = value.split(",");
				for (String item : array) {
					if (!TextUtils.isEmpty(item))
						split.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return split;
	}

	/**
	 * 获取已关注群
	 * 
	 * @return
	 */
	public static ArrayList<String> getGroupIds() {
		// The same list object is returned each time, so a caller who changes it changes the
		// cache.
		if (cachedGroupIds != null)
			return cachedGroupIds;
		PrefsHelper prefs = new PrefsHelper(null);
		String userid = prefs.getString("myself_userid");
		String schoolId = prefs.getString("Schoolid");
		String ids = store.getString(userid + schoolId + GROUP_IDS_KEY);
		cachedGroupIds = splitIds(ids);
		return cachedGroupIds;
	}
}
