/*
 * Remembers which record ids the current user has viewed in the current school, stored as a
 * comma-joined string in CacheStore. addBrowseRecord loads the ids, moves the given id to the end
 * and saves them again, so the list runs from oldest to latest view.
 */
package com.elraro.cache;

import android.text.TextUtils;

import com.elraro.util.PrefsHelper;

import java.util.ArrayList;

/**
 * 
 * 已浏览记录ID缓存 
 *
 */
public class  BrowseRecordCache { 
	private static CacheStore store = new CacheStore(null);
	private static String BROWSE_RECORD_KEY="has_browse_recordids";
	
	public static ArrayList<String> getBrowseRecordIds(){
		PrefsHelper prefs = new PrefsHelper(null);
		String userid = prefs.getString("myself_userid");
		String schoolId = prefs.getString("Schoolid");
		// Unlike saveBrowseRecordIds, this read does not check for empty ids, so an empty user or
		// school still forms a key.
		String ids = store.getString(userid+ schoolId + BROWSE_RECORD_KEY);
		return splitIds(ids);
	}
	
	public static void addBrowseRecord(String recordId){
		PrefsHelper prefs = new PrefsHelper(null);
		String userid = prefs.getString("myself_userid");
		String schoolId = prefs.getString("Schoolid");
		ArrayList<String> recordIds = new ArrayList<>();
		String ids = store.getString(userid + schoolId + BROWSE_RECORD_KEY);
		recordIds = splitIds(ids);
		for(String id : recordIds){
			// Removing inside the for-each is followed at once by break, which avoids a
			// ConcurrentModificationException.
			if(id.equals(recordId)){
				recordIds.remove(id);
				break;
			}
		}
		recordIds.add(recordId);
		saveBrowseRecordIds(userid, schoolId, recordIds);
	}

	

	/**
	 * 保存已浏览记录
	 * @param userid
	 * @param schoolId
	 * @param ids
	 */
	public static void saveBrowseRecordIds(String userid, String schoolId, ArrayList<String> ids) {
		try {
			if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(schoolId)) {
				StringBuffer buf = null;
				// Empty ids are dropped; if every id is empty, buf stays null and "" is stored.
				for (String id : ids) {
					if (!TextUtils.isEmpty(id))
						if (buf == null) {
							buf = new StringBuffer(id);
						} else {
							buf.append(",").append(id);
						}
				}
				store.putString(userid + schoolId + BROWSE_RECORD_KEY, buf == null ? "" : buf.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Empty pieces are dropped, so "a,,b" gives [a, b] and "" gives an empty list.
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
	
}
