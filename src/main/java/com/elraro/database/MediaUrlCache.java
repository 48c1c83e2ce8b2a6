/*
 * Thin wrapper over LocalStore's outbox rows keyed by code: it reads and inserts UploadTask
 * entries, deletes them, and updates single media columns through ContentValues.
 */
package com.elraro.database;

import android.content.ContentValues;

import com.elraro.entity.UploadTask;

import java.util.ArrayList;

public class MediaUrlCache
{
	public static ArrayList<UploadTask> getMedia(String code) {
		return LocalStore.queryOutbox(code);
	}
	
	public static void saveMedia(UploadTask task) {
		LocalStore.insertOutbox(task);
	}
	
	public static void saveVideoUrl(String code, String url) {
		ContentValues values = new ContentValues();
		values.put("videourl", url);
		LocalStore.updateOutbox(code, values);
	}
	
	/**
	 * Writes the image URLs and their sizes together; saveImageUrl below sets only imgsurl and
	 * does not touch imgsize.
	 */
	public static void saveImages(String code, String images, String imgsize) {
		ContentValues values = new ContentValues();
		values.put("imgsurl", images);
		values.put("imgsize", imgsize);
		LocalStore.updateOutbox(code, values);
	}
	
	public static void deleteMedia(String code) {
		LocalStore.deleteOutbox(code);
	}
	
	public static void saveImageUrl(String code, String url) {
		ContentValues values = new ContentValues();
		values.put("imgsurl", url);
		LocalStore.updateOutbox(code, values);
	}
}
