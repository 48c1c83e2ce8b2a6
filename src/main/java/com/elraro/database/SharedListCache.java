package com.elraro.database;

import com.elraro.entity.ConversationOption;

import java.util.ArrayList;

/**
 * The class menu shared by the dynamic and growth record screens, kept in memory and in the
 * classmenu table.
 */
public class SharedListCache
{
	private static ArrayList<ConversationOption> classMenus = null;
	
	public static ArrayList<ConversationOption> get() {
		if (classMenus == null) {
			classMenus = LocalStore.queryClassMenus();
		}
		return classMenus;
	}
	
	public static void set(ArrayList<ConversationOption> items) {
		if (items != null) {
			classMenus = items;
			LocalStore.postClassMenus(items);
		}
	}
	
	public static void clearAll() {
		classMenus = null;
	}
}
