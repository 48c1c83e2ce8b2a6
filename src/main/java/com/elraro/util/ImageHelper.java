/*
 * Wraps the Universal Image Loader singleton to show images in views, load them into callbacks and
 * decode cached files at reduced size. Most load methods build the same options: RGB_565 bitmaps,
 * EXIF orientation applied, and memory plus disk caching. When defaultImageId is not 0, that
 * resource is used for the loading, empty and failed states. cacheDir is read from
 * KBBApplication.getInstance() when this class is first loaded, so that instance must already be
 * set. KBBApplication.initImageLoader reads cacheDir to place the disk cache.
 */
package com.elraro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import com.renvofen.seebaby.R;

public class ImageHelper {

	public static final String cacheDir = KBBApplication.getInstance().getString(R.string.app_storage_folder) + "/cache_img";
	/**
	 * These are the target bounds for calcSampleSize, fixed by the constructor at 720 by 1280.
	 */
	private final int width;
	private final int height;
	public static String thumbPrefix =  "file://cvideo_thum";
	private static ImageHelper instance = null;

	/**
	 * Creates the shared instance on first use. It checks again inside the class lock so that only
	 * one thread creates it there.
	 */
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
	 * Reads only the image bounds, then raises the divisor until both dimensions fall below 720
	 * and 1280. Example: 2000 by 3000 gives 3, because 2000/2 = 1000 is still 720 or more, while
	 * 2000/3 = 666 and 3000/3 = 1000 are both below. If the bounds cannot be read, the dimensions
	 * are not positive and 1 is returned.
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
	 * Decodes only the disk-cached copy for path, downsampled by calcSampleSize. Returns null when
	 * nothing is cached or when decoding throws.
	 */
	public Bitmap loadBitmap(String path) {
		Bitmap b = null;
		try {
			File f = ImageLoader.getInstance().getDiskCache().get(path);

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

	/**
	 * Shows a local file with caching turned on.
	 */
	public void displayDefault(ImageView imageView, String filepath, int defaultImageId) {
		String path = filepath;
		displayFile(imageView, path, defaultImageId, true);
	}

	public void display(ImageView imageView, String imageUrl, int defaultImageId) {
		DisplayImageOptions opt = defaultImageId != 0 ?
				new DisplayImageOptions.Builder()
						.showImageOnLoading(defaultImageId).showImageForEmptyUri(defaultImageId)
						.showImageOnFail(defaultImageId).considerExifParams(true).cacheInMemory(true).cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build() :
				new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(imageUrl, imageView, opt);
	}

	/**
	 * roundDp is passed unchanged to RoundedBitmapDisplayer as its corner radius.
	 */
	public void displayRounded(ImageView imageView, String imageUrl, int defaultImageId, int roundDp) {
		try {
			DisplayImageOptions opt = defaultImageId != 0 ?
					new DisplayImageOptions.Builder()
							.showImageOnLoading(defaultImageId).showImageForEmptyUri(defaultImageId)
							.considerExifParams(true)
							.showImageOnFail(defaultImageId).cacheInMemory(true).cacheOnDisk(true)
							.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(roundDp))
							.bitmapConfig(Bitmap.Config.RGB_565).build() :
					new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
							.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(roundDp))
							.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(imageUrl, imageView, opt);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads through loadImage with no target size and reports progress and the result only through
	 * the two given listeners.
	 */
	public void displayWithListener(ImageView imageView, String imageUrl, int defaultImageId,
	                                final com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener listener, com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener) {
		try {
			DisplayImageOptions options = defaultImageId != 0 ?
					new DisplayImageOptions.Builder()
							.showImageOnLoading(defaultImageId).showImageForEmptyUri(defaultImageId)
							.considerExifParams(true).showImageOnFail(defaultImageId).cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build() :
					new DisplayImageOptions.Builder()
							.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().loadImage(imageUrl, (com.nostra13.universalimageloader.core.assist.ImageSize) null, options, (com.nostra13.universalimageloader.core.listener.ImageLoadingListener) listener, progressListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void displayFile(ImageView imageView, String filePath, int defaultImageId, boolean enableCache) {
		try {
			if (!TextUtils.isEmpty(filePath)) {
				DisplayImageOptions opt = new DisplayImageOptions.Builder()
						.showImageOnLoading(defaultImageId).showImageForEmptyUri(defaultImageId)
						.showImageOnFail(defaultImageId).considerExifParams(true).cacheInMemory(enableCache).cacheOnDisk(enableCache)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
				ImageLoader.getInstance().displayImage("file://" + filePath, imageView, opt);
			} else {
				setPlaceholder(imageView, defaultImageId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels any pending load first so that it cannot later replace the placeholder.
	 */
	public void setPlaceholder(ImageView imageView, int defaultImageId) {
		try {
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(defaultImageId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancel(ImageView imageView) {
		ImageLoader.getInstance().cancelDisplayTask(imageView);
	}

	/**
	 * The result goes to a BitmapLoadListener built with this helper, the callback and the
	 * identifier.
	 */
	public void loadAsync(final String identifier, String imageUrl, BitmapCallback callback) {
		try {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().loadImage(imageUrl, options,
					new BitmapLoadListener(this, callback, identifier));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
