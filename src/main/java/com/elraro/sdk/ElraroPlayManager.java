/*
 * Lazily created singleton that holds the screen density and two progress logo bitmaps. initialize
 * reads the density from the activity's display once and throws on a second call until
 * uninitialize resets it to 0. Both createProgressResource overloads free the current pair first,
 * then decode new logos from resources or file paths. releaseProgressResource recycles the pair.
 */
package com.elraro.sdk;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * SDK后台管理类
 */
public class ElraroPlayManager {

	private static ElraroPlayManager playManager = null;

	private float density = 0f;

	private Bitmap drawable_logo1 = null;
	private Bitmap drawable_logo2 = null;

	private ElraroPlayManager() {

	}

	public static ElraroPlayManager getInstance() {
		if (playManager == null) {
			playManager = new ElraroPlayManager();
		}
		return playManager;
	}

	public void createProgressResource(Resources res, int drawableId1, int drawableId2) {
		// Releasing first nulls both fields unless a recycle throws, so both logos are normally
		// decoded afresh on every call.
		releaseProgressResource();
		if (drawable_logo1 == null) {
			drawable_logo1 = BitmapFactory.decodeResource(res, drawableId1);
		}
		if (drawable_logo2 == null) {
			drawable_logo2 = BitmapFactory.decodeResource(res, drawableId2);
		}
	}

	public void createProgressResource(String path1, String path2) {
		releaseProgressResource();
		if (drawable_logo1 == null) {
			// decodeFile gives null for a path it cannot decode, so the getter then returns null.
			drawable_logo1 = BitmapFactory.decodeFile(path1);
		}
		if (drawable_logo2 == null) {
			drawable_logo2 = BitmapFactory.decodeFile(path2);
		}
	}

	public Bitmap getDrawable_logo1() {
		return drawable_logo1;
	}

	public Bitmap getDrawable_logo2() {
		return drawable_logo2;
	}

	public void initialize(Activity activity) throws Exception {
		// Density doubles as the initialized flag: any nonzero value means setup already ran.
		if (this.density != 0f) {
			throw new Exception("重复初始化");
		}
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// 获取屏幕密度
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		density = displayMetrics.density;
		// Falls back to 1 so even a zero or negative reported density marks the manager as
		// initialized.
		density = density > 0 ? density : 1;
	}

	/**
	 * 释放进度资源使用的图片
	 */
	public void releaseProgressResource() {
		// Each bitmap is recycled in its own try so a failure on the first does not skip the
		// second; Bitmaps handed out by the getters are unusable after this.
		try {
			if (drawable_logo1 != null) {
				drawable_logo1.recycle();
				drawable_logo1 = null;
			}
		} catch (Exception e) {

		}
		try {
			if (drawable_logo2 != null) {
				drawable_logo2.recycle();
				drawable_logo2 = null;
			}
		} catch (Exception e) {

		}
	}

	@Override
	public String toString() {
		// Prints "0.0" before initialize.
		return String.valueOf(density);
	}

	public void uninitialize() {
		// Only clears the density so initialize may run again; the logos are left as they are.
		density = 0f;
	}

}
