/*
 * Holds the identity list, stored as a JSON array string, and looks up identities by id. Each
 * object's typeid, typename and sex fill a Choice's name, value and index. The parsed list is
 * cached in memory and loaded on demand; saveIdentityList clears it so the next lookup parses the
 * new JSON.
 */
package com.elraro.cache;

import android.text.TextUtils;

import com.elraro.entity.Choice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用户身份缓存
 *  
 * 
 * */
public class IdentityCache{
	private static CacheStore store = new CacheStore(null);
	
	private static ArrayList<Choice> cachedIdentities = null;
	
	/**
	 * 加载用户身份
	 * @return
	 */
	public static ArrayList<Choice> loadIdentityList(){
		ArrayList<Choice> list = new ArrayList<>();
		try {
			String json = store.getString("ydIdentityList");
			// With nothing stored the string is "", which is not valid JSON, so the catch returns
			// an empty list.
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				Choice identity = new Choice();
				identity.setName(jsonArray.getJSONObject(i).getString("typeid"));
				identity.setValue(jsonArray.getJSONObject(i).getString("typename"));
				// A missing key throws JSONException, which ends the loop; items parsed before it
				// stay in the list.
				identity.setIndex(jsonArray.getJSONObject(i).getInt("sex"));
				list.add(identity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list; 
	}
	
	public static void saveIdentityList(String jsonArray){
		if(!TextUtils.isEmpty(jsonArray)){
			store.putString("ydIdentityList", jsonArray);
			cachedIdentities = null;
		}
	}
	
	public static boolean isMaleIdentity(String identityId){
		// An empty cache is reloaded on every call, so with no stored data each lookup parses
		// again.
		if(cachedIdentities == null || cachedIdentities.isEmpty()){
			cachedIdentities = loadIdentityList();
		}
	    if(cachedIdentities != null && !TextUtils.isEmpty(identityId)){
	    	for(Choice identity : cachedIdentities){
			    if(identityId.equals(identity.getName()))
			    	return identity.getIndex() == 1;
		   }
	    }
		return true;
	}
	
	public static String getIdentityName(String identityId){
		if(cachedIdentities == null || cachedIdentities.isEmpty()){
			cachedIdentities = loadIdentityList();
		}
		if(cachedIdentities != null && !TextUtils.isEmpty(identityId)){
			for(Choice identity : cachedIdentities){
				if(identityId.equals(identity.getName()))
					return identity.getValue();
			}
		}
		// An unknown or empty id gives "".
		return "";
	}
}
