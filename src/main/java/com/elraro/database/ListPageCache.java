/*
 * Holds the in-memory list of Survey items for the first four pages and passes saves, deletes and
 * point and comment writes on to LocalStore. The current page number is stored in config under a
 * key built from the user id and school id, so each user and school pair keeps its own page.
 */
package com.elraro.database;

import com.elraro.entity.ListEntry;
import com.elraro.entity.Option;
import com.elraro.entity.Survey;

import java.util.ArrayList;

public class ListPageCache
{
	private static ArrayList<Survey> pageItems = new ArrayList<Survey>();
	
	public static void clearItems() {
		pageItems.clear();
	}
	
	private static void savePageNumber(int page) {
		LocalStore.getConfig().putInt(pageKey(), page);
	}
	
	public static void saveItemsById(int id, ArrayList<Option> points) {
		LocalStore.postPointsSave(id, points);
	}
	
	public static void saveItemsByLong(long id, ArrayList<Option> points) {
		LocalStore.postPointsBulk(id, points);
	}
	
	/**
	 * Pages above 4 are ignored entirely; page 1 replaces the list and tells LocalStore to replace
	 * its copy, while later pages append.
	 */
	public static void setPage(ArrayList<Survey> items, int page) {
		if (page <= 4) {
			if (page == 1) {
				pageItems.clear();
			}
			pageItems.addAll(items);
			savePageNumber(page);
			LocalStore.postClassAlbums(items, page == 1);
		}
	}
	
	/**
	 * Reloads from LocalStore whenever the in-memory list is empty, replacing the list object.
	 */
	public static ArrayList<Survey> getItems() {
		if (pageItems.isEmpty()) {
			pageItems = LocalStore.queryClassAlbums();
		}
		return pageItems;
	}
	
	public static void saveRawItems(int id, ArrayList<ListEntry> entries) {
		LocalStore.postComments(id, entries);
	}
	
	/**
	 * Returns page 1 when no page was saved.
	 */
	public static int getCurrentPage() {
		return LocalStore.getConfig().getIntOrDefault(pageKey(), 1);
	}
	
	private static String pageKey() {
		return "glrpage" + LocalStore.getConfig().getString("myself_userid") + LocalStore.getConfig().getString("Schoolid");
	}
	
	public static void delete(long cre) {
		try {
			for (Survey item : pageItems) {
				if (cre == item.getCreateTime()) {
					pageItems.remove(item);
					// Breaking right after remove avoids the ConcurrentModificationException the
					// for-each iterator would throw; only the first item with this create time is
					// removed, and the delete is posted whether or not one matched.
					break;
				}
			}
			LocalStore.postAlbumDelete(cre);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
