package com.elraro.database;

import android.text.TextUtils;

import com.elraro.entity.Banner2;

import java.util.ArrayList;

/**
 * The classes of the chat groups, kept in memory and in the chatclass table. findByKey looks a
 * class up by its id (stored as the image URL, as ChatClassSaveTask writes it).
 */
public class ItemCache
{
	private static ArrayList<Banner2> chatClasses = null;
	
	public static void set(ArrayList<Banner2> items) {
		if (items != null) {
			chatClasses = items;
			LocalStore.postChatClasses(items);
		}
	}
	
	public static Banner2 findByKey(String classId) {
		if (chatClasses == null) {
			chatClasses = LocalStore.queryChatClasses();
		}
		if (!TextUtils.isEmpty(classId)) {
			for (Banner2 item : chatClasses) {
				if (classId.equals(item.getImageUrl())) {
					return item;
				}
			}
		}
		return null;
	}
	
	public static void clearAll() {
		chatClasses = null;
	}
}
