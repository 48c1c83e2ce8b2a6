/*
 * Caches one Book list of sign messages in memory, loaded lazily from LocalStore, and saves the
 * first four pages back. Total and page number go to config under keys built from a prefix holding
 * the user id and school id, which is kept until clearAll resets it.
 */
package com.elraro.database;

import android.text.TextUtils;

import com.elraro.entity.Book;

import java.util.ArrayList;

public class SignMsgCache
{
	private static String signKey;
	private static ArrayList<Book> signMsgs;
	
	private static String signKeyFor(boolean flag) {
		if (TextUtils.isEmpty(signKey)) {
			signKey = "signmsg" + LocalStore.getConfig().getString("myself_userid") + LocalStore.getConfig().getString("Schoolid");
		}
		return signKey + flag;
	}
	
	public static void clearAll() {
		if (signMsgs != null) {
			signMsgs.clear();
			signMsgs = null;
		}
		signKey = null;
	}
	
	private static void saveSignCounts(int total, int remaining) {
		LocalStore.getConfig().putInt(signKeyFor(true), total);
		LocalStore.getConfig().putInt(signKeyFor(false), remaining);
	}
	
	/**
	 * Pages above 4 are ignored; page 1 or an unloaded cache makes items itself the cached list,
	 * and later pages append to it.
	 */
	public static void saveSignMsgs(ArrayList<Book> items, int page, int total) {
		if (page <= 4) {
			if (page == 1 || signMsgs == null) {
				signMsgs = items;
			} else {
				signMsgs.addAll(items);
			}
			saveSignCounts(total, page);
			LocalStore.postChatClassesSignMessages(items, page == 1);
		}
	}
	
	public static ArrayList<Book> getSignMsgs() {
		if (signMsgs == null) {
			signMsgs = LocalStore.querySignMessages();
		}
		return signMsgs;
	}
	
	/**
	 * Returns -1 when no total was saved, while getSignRemaining returns 1 when nothing was saved.
	 */
	public static int getSignTotal() {
		return LocalStore.getConfig().getIntOrDefault(signKeyFor(true), -1);
	}
	
	public static int getSignRemaining() {
		return LocalStore.getConfig().getIntOrDefault(signKeyFor(false), 1);
	}
}
