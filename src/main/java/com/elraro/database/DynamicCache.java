package com.elraro.database;

import android.text.TextUtils;

import com.elraro.entity.OrderInfo;
import com.elraro.entity.Product2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The first pages of each dynamic list, by type: types 1 to 3 hold Product2 items (get), the
 * others OrderInfo items (getGroup). Kept in memory and in the dynamic table, with the list's
 * cursor and page in the preferences.
 */
public class DynamicCache
{
	private static String dynamicKey;
	private static Map<Integer, ArrayList> dynamicMap = new HashMap<Integer, ArrayList>();
	
	private static String dynamicKeyFor(boolean cursor, int type) {
		if (TextUtils.isEmpty(dynamicKey)) {
			dynamicKey = "dynamic" + LocalStore.getConfig().getString("myself_userid") + LocalStore.getConfig().getString("Schoolid");
		}
		return dynamicKey + type + cursor;
	}
	
	private static boolean isGroupType(int type) {
		return type > 3;
	}
	
	public static ArrayList<Product2> get(int type) {
		ArrayList<Product2> result = null;
		if (dynamicMap.containsKey(type)) {
			result = dynamicMap.get(type);
		} else {
			result = LocalStore.queryDynamicItems(type);
			dynamicMap.put(type, result);
		}
		return result;
	}
	
	public static ArrayList<OrderInfo> getGroup(int type) {
		ArrayList<OrderInfo> result = null;
		if (dynamicMap.containsKey(type)) {
			result = dynamicMap.get(type);
		} else {
			result = LocalStore.queryDynamicMessages(type);
			dynamicMap.put(type, result);
		}
		return result;
	}
	
	public static void clearAll() {
		dynamicMap.clear();
		dynamicKey = null;
	}
	
	private static void saveCounts(int type, int cursor, int page) {
		LocalStore.getConfig().putInt(dynamicKeyFor(true, type), cursor);
		LocalStore.getConfig().putInt(dynamicKeyFor(false, type), page);
	}
	
	private static void postItems(int type, ArrayList items, boolean clearFirst) {
		if (isGroupType(type)) {
			LocalStore.postDynamicMessages(type, items, clearFirst);
		} else {
			LocalStore.postDynamicItems(type, items, clearFirst);
		}
	}
	
	/**
	 * Keeps the first four pages: page 1 replaces the list, later pages are appended.
	 */
	public static void put(int type, ArrayList items, int page, int cursor) {
		ArrayList result;
		if (items != null) {
			if (page <= 4) {
				if (page == 1 || !dynamicMap.containsKey(type)) {
					dynamicMap.put(type, new ArrayList(items));
				} else {
					result = dynamicMap.get(type);
					result.addAll(items);
				}
				saveCounts(type, cursor, page);
				postItems(type, items, page == 1);
			}
		}
	}
	
	public static void insert(ArrayList items, int cursor, int page, int type) {
		put(type, items, page, cursor);
	}
	
	/**
	 * The list of this type becomes items alone, whatever the page.
	 */
	public static void replace(ArrayList items, int cursor, int page, int type) {
		if (items != null) {
			dynamicMap.put(type, new ArrayList(items));
			saveCounts(type, cursor, page);
			postItems(type, items, true);
		}
	}
	
	public static int getCursor(int type) {
		return LocalStore.getConfig().getIntOrDefault(dynamicKeyFor(true, type), -1);
	}
	
	public static int getPage(int type) {
		return LocalStore.getConfig().getIntOrDefault(dynamicKeyFor(false, type), 1);
	}
	
	public static int getCount1(int type) {
		return getCursor(type);
	}
	
	public static int getCount2(int type) {
		return getPage(type);
	}
	
	public static void delete(int type, int msgId) {
		try {
			ArrayList list = dynamicMap.get(type);
			if (list != null) {
				for (Object item : list) {
					Object id = isGroupType(type) ? ((OrderInfo) item).getId() : ((Product2) item).getId();
					if (String.valueOf(msgId).equals(String.valueOf(id))) {
						list.remove(item);
						break;
					}
				}
			}
			LocalStore.postDynamicTypeTask(msgId, type);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void removeAll(int type) {
		dynamicMap.put(type, new ArrayList());
		LocalStore.deleteByType(type);
	}
}
