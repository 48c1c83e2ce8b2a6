/*
 * Caches UserProfile lists per type in memory, loading from LocalStore on first access and saving
 * the first four pages back. Paging numbers go to config under keys that start with a prefix
 * holding the user id and school id. The prefix is computed once and reused until clearAll resets
 * it, so clearAll has to run before another user or school is used.
 */
package com.elraro.database;

import android.text.TextUtils;

import com.elraro.entity.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PickCache
{
	private static String pickKey;
	private static Map<Integer, ArrayList<UserProfile>> pickMap = new HashMap<Integer, ArrayList<UserProfile>>();
	
	/**
	 * The key is the prefix, then the type, then the flag, so type 2 with total true ends in
	 * 2true.
	 */
	private static String pickKeyFor(boolean total, int type) {
		if (TextUtils.isEmpty(pickKey)) {
			pickKey = "pick" + LocalStore.getConfig().getString("myself_userid") + LocalStore.getConfig().getString("Schoolid");
		}
		return pickKey + type + total;
	}
	
	public static ArrayList<UserProfile> getPicks(int type) {
		ArrayList<UserProfile> result = null;
		if (pickMap.containsKey(type)) {
			result = pickMap.get(type);
		} else {
			// Whatever LocalStore returns is cached, so later calls do not query again.
			result = LocalStore.queryPickups(type);
			pickMap.put(type, result);
		}
		return result;
	}
	
	public static void clearAll() {
		pickMap.clear();
		pickKey = null;
	}
	
	public static void removePicks(int type) {
		pickMap.put(type, new ArrayList<UserProfile>());
		LocalStore.postPickups(type, new ArrayList<UserProfile>(), true);
	}
	
	private static void savePickCounts(int type, int total, int remaining) {
		LocalStore.getConfig().putInt(pickKeyFor(true, type), total);
		LocalStore.getConfig().putInt(pickKeyFor(false, type), remaining);
	}
	
	/**
	 * Null items and pages above 4 are ignored; page 1 or a missing entry replaces the list, later
	 * pages append, and the page number is saved under the false key next to total.
	 */
	public static void savePicks(int type, ArrayList<UserProfile> items, int page, int total) {
		ArrayList<UserProfile> result;
		if (items != null) {
			if (page <= 4) {
				if (page == 1 || !pickMap.containsKey(type)) {
					pickMap.put(type, items);
				} else {
					result = pickMap.get(type);
					result.addAll(items);
					pickMap.put(type, result);
				}
				savePickCounts(type, total, page);
				LocalStore.postPickups(type, items, page == 1);
			}
		}
	}
	
	/**
	 * Returns -1 when no total was saved, while getPickRemaining returns 1 when nothing was saved.
	 */
	public static int getPickTotal(int type) {
		return LocalStore.getConfig().getIntOrDefault(pickKeyFor(true, type), -1);
	}
	
	public static int getPickRemaining(int type) {
		return LocalStore.getConfig().getIntOrDefault(pickKeyFor(false, type), 1);
	}
}
