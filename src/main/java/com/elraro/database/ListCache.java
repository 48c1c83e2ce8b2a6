package com.elraro.database;

import com.elraro.entity.ArticleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The pick-up baby lists by class, kept in memory and in the babylist_pickup table (CourseCache
 * does the same for the chat contacts).
 */
public class ListCache
{
	private static Map<String, ArrayList<ArticleInfo>> listCache = new HashMap<String, ArrayList<ArticleInfo>>();
	
	public static void put(String classCode, ArrayList<ArticleInfo> list) {
		if (list != null) {
			listCache.put(classCode, list);
			LocalStore.postBabyListByGroup(classCode, list);
		}
	}
	
	public static ArrayList<ArticleInfo> get(String classCode) {
		ArrayList<ArticleInfo> result = null;
		if (listCache.containsKey(classCode)) {
			result = listCache.get(classCode);
		} else {
			try {
				result = LocalStore.queryPickupBabies(classCode);
				listCache.put(classCode, result);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			if (result == null) {
				result = new ArrayList<ArticleInfo>();
			}
		}
		return result;
	}
	
	public static void clearAll() {
		listCache.clear();
	}
}
