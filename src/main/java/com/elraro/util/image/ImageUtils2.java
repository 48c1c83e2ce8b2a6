/*
 * Image helpers built on EXIF data and BitmapFactory. One reads a file's EXIF orientation as
 * degrees. One downloads an image, decodes it to a Bitmap and writes a JPEG copy of it. One
 * reports a file's displayed size as a "width-height" string, using the EXIF orientation to decide
 * which side is which.
 */
package com.elraro.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.elraro.util.FileUtils;
import com.elraro.util.VideoBackgroundFiles;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具
 * 
 */
public class ImageUtils2 {

	/**
	 * Only the three plain rotation tags map to 90, 180 or 270; every other orientation, a missing
	 * tag or an unreadable file gives 0.
	 */
	public static int getExifRotation(String path) {
		int ret = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				ret = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				ret = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				ret = 270;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns the decoded bitmap even if writing the copy fails, and null if the connection or the
	 * decoding fails. If decodeStream returns null, compress throws and the empty catch returns
	 * null. All exceptions are swallowed.
	 */
	public static Bitmap downloadBitmap(String imgUrl, String file) {

		Bitmap bitmap = null;

		try {
			URL url = new URL(imgUrl);
			// 打开连接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// 将图片转为Bitmap
			bitmap = BitmapFactory.decodeStream(is);
			// The output file comes from VideoBackgroundFiles, keyed by the URL and the bare file
			// name of the file argument, and is overwritten if it already exists.
			File videoBackgroundFile = VideoBackgroundFiles.getVideoBackgroundFile(imgUrl, FileUtils.getFileName(file));
			if (!videoBackgroundFile.exists()) {
				videoBackgroundFile.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(videoBackgroundFile);
			// compress writes straight to fos; the BufferedOutputStream wrapped around it
			// afterwards only serves to flush and close fos below.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			BufferedOutputStream output = new BufferedOutputStream(fos);
			is.close();
			output.flush();
			output.close();
		} catch (Exception e) {
		}

		return bitmap;
	}

	/**
	 * Example: a JPEG stored as 4000x3000 with orientation ROTATE_90 gives "3000-4000". If the
	 * EXIF data lacks the sizes, the file's bounds are decoded instead. Any exception gives "0-0".
	 */
	public static String getImageSize(String path) {
		int width = 0;
		int height = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			int rotate = 0;
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			default:
				break;
			}
			// For 90 and 270 the stored length and width are swapped, because the picture is shown
			// turned on its side.
			if (rotate == 90 || rotate == 270) {
				width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
				height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
			} else {
				width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
				height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
			}

			// The fallback reads only the header (inJustDecodeBounds), so no pixels are loaded and
			// no rotation swap is applied to these values.
			if (width <= 0 || height <= 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				width = options.outWidth;
				height = options.outHeight;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return width + "-" + height;

	}
}
