/*
 * Keeps a per-user, per-school list of recently saved parenting articles as one delimited string
 * in CacheStore, and keeps per-baby update counters. saveBabySearch flattens an ArticleInfo into
 * seven fields, puts it in front of the stored records and trims the total; loadBabySearchList
 * splits the string back into ArticleInfo objects in the same field order. The no-id variants read
 * the user and school ids from PrefsHelper first. Both ids must be non-empty or nothing is read or
 * written.
 */
package com.elraro.cache;

import android.text.TextUtils;

import com.elraro.entity.ArticleInfo;
import com.elraro.util.PrefsHelper;

import java.util.ArrayList;

/**
 * 
 * 育儿搜索 
 *
 */
public class  BabySearchCache { 
	private static CacheStore store = new CacheStore(null);
	/**
	 * Records are joined with this marker and fields with FIELD_SEPARATOR; both go to
	 * String.split, so they are read as regular expressions.
	 */
	private static String RECORD_SEPARATOR = "MA@R&K";
	private static String FIELD_SEPARATOR = "MA&R@K";
	private static int MAX_ENTRIES = 25;
    
    public static ArrayList<ArticleInfo> getCurrentBabySearchList(){
    	PrefsHelper prefs = new PrefsHelper(null);
        return loadBabySearchList(prefs.getString("myself_userid"), prefs.getString("Schoolid"));
    }
    
	public static ArrayList<ArticleInfo> loadBabySearchList(String userid, String schoolId) {
		ArrayList<ArticleInfo> list = new ArrayList<ArticleInfo>();
		if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(schoolId)) {
			// With nothing stored, getString returns "", the split yields one empty record,
			// attrs[1] throws, and the catch skips it, so the result is an empty list.
			String json = store.getString(userid + "baby_search3.1" + schoolId);
			String[] array = json.split(RECORD_SEPARATOR);
			for (String info : array) {
				try {
					// A record needs seven fields in the order saveBabySearch writes them; a
					// shorter one throws and is skipped without stopping the loop.
					String[] attrs=info.split(FIELD_SEPARATOR);
					ArticleInfo item = new ArticleInfo();
					item.setTitle(attrs[0]);
					item.setImageUrl(attrs[1]);
					item.setSummary(attrs[2]);
					item.setCreateTime(attrs[3]);
					item.setLinkUrl(attrs[4]);
					item.setAuthor(attrs[5]);
					item.setUpdateTime(attrs[6]);
					list.add(item);
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
			}
		}
		return list;
	}
	
	public static void addBabySearch(ArticleInfo item){
		 PrefsHelper prefs = new PrefsHelper(null);
		 saveBabySearch(prefs.getString("myself_userid"), prefs.getString("Schoolid"), item);
	}
	
	/**
	 * Puts the item first, drops an older record with the same title and keeps at most MAX_ENTRIES records.
	 */
	public static void saveBabySearch(String userid, String schoolId, ArticleInfo item) {
		if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(schoolId)) {
			// Field order here must match the attrs indexes in loadBabySearchList.
			StringBuffer buf = new StringBuffer(item.getTitle() + FIELD_SEPARATOR + item.getImageUrl()
					+ FIELD_SEPARATOR + item.getSummary() + FIELD_SEPARATOR + item.getCreateTime()
					+ FIELD_SEPARATOR + item.getLinkUrl() + FIELD_SEPARATOR + item.getAuthor()
					+ FIELD_SEPARATOR + item.getUpdateTime());
			String json = store.getString(userid + "baby_search3.1" + schoolId);
			String[] array = json.split(RECORD_SEPARATOR);
			// Only the first MAX_ENTRIES - 1 (24) records are checked for a matching title, and at
			// most one of them is removed.
			for (int i = 0; i < array.length && i < MAX_ENTRIES - 1; i++) {
				try {
					String[] attrs = array[i].split(FIELD_SEPARATOR);
					if (item.getTitle().equals(attrs[0])) {
						// Deletes the matching record together with the separator after it, so the
						// same title does not appear twice.
						json = json.replace(array[i] + RECORD_SEPARATOR, "");
						break;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// With 25 or more records, json is cut where record 24 (index MAX_ENTRIES - 1) begins,
			// keeping 24 old records behind the new one, 25 in all; the trailing separator left
			// behind, like the one after an empty json, yields only empty strings that split
			// drops.
			if (array.length >= MAX_ENTRIES) {
				buf.append(RECORD_SEPARATOR).append(json.substring(0, json.indexOf(array[MAX_ENTRIES - 1])));
			} else {
				buf.append(RECORD_SEPARATOR).append(json);
			}
			store.putString(userid + "baby_search3.1" + schoolId, buf.toString());
		}
	}
	
	
	public static int getUpdateNo(String userId, String schoolId,final String babyId, boolean pcp){
		 synchronized (BabySearchCache.class) { 
			 // -999 is returned when no counter was ever stored; pcp selects a separate key, so
			 // the two counters never overwrite each other.
			 return pcp? store.getInt(userId + schoolId + babyId + "updateNo_pcp", -999) : store.getInt(userId + schoolId + babyId + "updateNo", -999);
		 }
	}
	
	public static void setUpdateNo(String userId, String schoolId, final String babyId, int updateNo, boolean pcp){
		 synchronized (BabySearchCache.class) { 
			 if(pcp){
				 store.putInt(userId + schoolId + babyId + "updateNo_pcp", updateNo);
			 } else {
				 store.putInt(userId + schoolId + babyId + "updateNo", updateNo);
			 }
		 }
	}
	
}
