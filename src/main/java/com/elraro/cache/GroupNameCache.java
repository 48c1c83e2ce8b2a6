/*
 * Lazily created singleton over its own SharedPreferences file of string pairs. ArticleInfo lists
 * are written on a GroupNameWriter thread as link URL to image URL, while ShippingInfo items are
 * written on the caller's thread as remark to phone. initGroupNames runs that write only once per
 * user, guarded by a stored flag. The editor field is package-visible because the writer thread
 * commits through it.
 */
package com.elraro.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.elraro.entity.ArticleInfo;
import com.elraro.entity.ShippingInfo;
import com.elraro.util.KBBApplication;

import java.util.ArrayList;

/**
 * 群名称缓存
 *  
 */
public class GroupNameCache {
	public static int MODE = Context.MODE_PRIVATE;

	private static GroupNameCache instance = null;

	private SharedPreferences prefs = KBBApplication.getInstance().getSharedPreferences("ztjy_G_c_group_n", MODE);

	SharedPreferences.Editor editor = prefs.edit();
 
	public static GroupNameCache getInstance() { 
		if (instance != null)
			return instance;
		synchronized (GroupNameCache.class) {
			// The second null check inside the lock keeps two threads from each creating an
			// instance.
			if (instance == null)
				instance = new GroupNameCache();
			return instance;
		}
	}

	public String getStringValue(String key) {
		// Any read error is swallowed and gives "".
		String value = "";
		try {
			value = prefs.getString(key, "");
		} catch (Exception ex) {
		}
		return value;
	}

	public synchronized void initGroupNames(String userid, ArrayList<ArticleInfo> list) {  
		try {
			if(TextUtils.isEmpty(userid)){
				return;
			}
			if (list == null || list.isEmpty()) {
				return;
			} 
			// The flag is committed before the writer starts, so a later call skips the write even
			// if that write fails.
			boolean isInit = prefs.getBoolean(userid+"flag_gn_i", false);
			Log.d("444", "initGroupName:" + isInit); 
			if (isInit)
				return;
			else {
				editor.putBoolean(userid+"flag_gn_i", true).commit();
			} 
			GroupNameWriter writer = new GroupNameWriter(this, list);
			writer.start();
		} catch (Exception ex) {
		}
	} 
	
	public void saveGroupItems(final ArrayList<ShippingInfo> groupItems) {
		try {
			for (ShippingInfo item : groupItems) {
				// Items missing either the remark or the phone are skipped; all the rest are saved
				// in one commit.
				if (!TextUtils.isEmpty(item.getRemark()) && !TextUtils.isEmpty(item.getPhone())) {
					editor.putString(item.getRemark(), item.getPhone());
				}

			}
			editor.commit();
		} catch (Exception ex) {
		}
	}

	public void save(String key, String value) {
		try {
			// Empty keys or values are ignored, and nothing is removed.
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
				editor.putString(key, value).commit();
		} catch (Exception ex) {
		}
	}

	/**
	 * Unlike initGroupNames, this has no once-only flag and writes every time it is called.
	 */
	public void save(ArrayList<ArticleInfo> list) {
		if (list == null || list.isEmpty()) {
			return;
		} 
		GroupNameWriter writer = new GroupNameWriter(this, list);
		writer.start(); 
	}
}
