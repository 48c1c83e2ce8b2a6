package com.elraro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.f.a.b.d_2;
import com.f.a.b.f_2;
import com.f.a.b.g_2;

import java.io.File;

public class ImageHelper {

	/**
	 * Resolved when the class loads, through KBBApplication.getInstance(). Using this class before
	 * Application.onCreate has run throws.
	 */
	public static final String cacheDir = KBBApplication.getInstance().getString(2131558585) + "/cache_img";
	private final int width;
	private final int height;
	public static String thumbPrefix =  "file://cvideo_thum";
	private static ImageHelper instance = null;

	public static ImageHelper getInstance() {
		if (instance != null) {
			return instance;
		}
		synchronized (ImageHelper.class) {
			if (instance == null) {
				instance = new ImageHelper();
			}
			return instance;
		}
	}

	/**
	 * Returns the smallest integer factor that brings both sides below 720x1280. Example:
	 * 2000x3000 gives 3 (666x1000). An unreadable file gives 1.
	 */
	public int calcSampleSize(String filepath) {
		int result = 1;

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, opt);

		while (opt.outWidth / result >= width || opt.outHeight / result >= height) {
			result++;
		}
		return result;
	}

	public ImageHelper() {
		width = 720;
		height = 1280;
	}

	/**
	 * Returns null when no file is found for the path or when decoding throws.
	 */
	public Bitmap loadBitmap(String path) {
		Bitmap b = null;
		try {
			File f = g_2.a().c().a(path);

			if (f == null || TextUtils.isEmpty(f.getAbsolutePath()))
				return null;

			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = calcSampleSize(f.getAbsolutePath());
			b = BitmapFactory.decodeFile(f.getAbsolutePath(), opt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public void displayDefault(ImageView imageView, String filepath, int defaultImageId) {
		String path = filepath;
		displayFile(imageView, path, defaultImageId, true);
	}

	/**
	 * A defaultImageId of 0 means no placeholder image is set. Both branches decode as RGB_565.
	 */
	public void display(ImageView imageView, String imageUrl, int defaultImageId) {
		d_2 opt = defaultImageId != 0 ?
				new f_2()
						.a(defaultImageId).b(defaultImageId)
						.c(defaultImageId).c(true).a(true).b(true)
						.a(Bitmap.Config.RGB_565).a() :
				new f_2()
						.a(true).b(true).c(true).a(Bitmap.Config.RGB_565).a();
		g_2.a().a(imageUrl, imageView, opt);
	}

	public void displayRounded(ImageView imageView, String imageUrl, int defaultImageId, int roundDp) {
		try {
			d_2 opt = defaultImageId != 0 ?
					new f_2()
							.a(defaultImageId).b(defaultImageId)
							.c(true)
							.c(defaultImageId).a(true).b(true)
							.a(new com.f.a.b.c.b_2(roundDp))
							.a(Bitmap.Config.RGB_565).a() :
					new f_2().a(true).b(true).c(true)
							.a(new com.f.a.b.c.b_2(roundDp))
							.a(Bitmap.Config.RGB_565).a();
			g_2.a().a(imageUrl, imageView, opt);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void displayWithListener(ImageView imageView, String imageUrl, int defaultImageId,
	                                final com.f.a.b.f.c listener, com.f.a.b.f.b_2 progressListener) {
		try {
			d_2 options = defaultImageId != 0 ?
					new f_2()
							.a(defaultImageId).b(defaultImageId)
							.c(true).c(defaultImageId).a(true).b(true)
							.a(Bitmap.Config.RGB_565).a() :
					new f_2()
							.a(true).b(true).c(true).a(Bitmap.Config.RGB_565).a();
			g_2.a().a(imageUrl, (com.f.a.b.a.f) null, options, (com.f.a.b.f.a_2) listener, progressListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void displayFile(ImageView imageView, String filePath, int defaultImageId, boolean enableCache) {
		try {
			if (!TextUtils.isEmpty(filePath)) {
				d_2 opt = new f_2()
						.a(defaultImageId).b(defaultImageId)
						.c(defaultImageId).c(true).a(enableCache).b(enableCache)
						.a(Bitmap.Config.RGB_565).a();
				g_2.a().a("file://" + filePath, imageView, opt);
			} else {
				setPlaceholder(imageView, defaultImageId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPlaceholder(ImageView imageView, int defaultImageId) {
		try {
			g_2.a().a(imageView);
			imageView.setImageResource(defaultImageId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public void cancel(ImageView imageView) {
		g_2.a().a(imageView);
	}

	public void loadAsync(final String identifier, String imageUrl, BitmapCallback callback) {
		try {
			d_2 options = new f_2().a(true).b(true)
					.c(true).a(Bitmap.Config.RGB_565).a();
			g_2.a().a(imageUrl, options,
					new BitmapLoadListener(this, callback, identifier));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
