/*
 * Resolves the path by the kind of Uri. Document Uris are split by their provider authority and,
 * when they point into a content table, are looked up through getDataColumn. Plain content Uris go
 * straight to getDataColumn, and file Uris return their own path. getDataColumn asks the resolver
 * for the _data column of the first matching row and returns null on any failure.
 */
package com.elraro.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked image Uri into a file path: file Uris, media content Uris and, from API 19, the
 * document Uris of the system picker (external storage, downloads, media). Null when the Uri has
 * no file behind it.
 */
public class FilePathUtil {

	@TargetApi(19)
	public static String getPath(Activity activity, Uri uri) {
		if (uri == null) {
			return null;
		}
		// Document Uris exist only from API 19, so older devices go straight to the scheme checks
		// below.
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(activity, uri)) {
			String authority = uri.getAuthority();
			String docId = DocumentsContract.getDocumentId(uri);
			if ("com.android.externalstorage.documents".equals(authority)) {
				// The document id is volume:relative path. Only the primary volume is resolved,
				// e.g. "primary:DCIM/a.jpg" gives the external storage directory plus
				// "/DCIM/a.jpg". Other volumes fall through to null.
				String[] split = docId.split(":");
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
				}
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				Uri contentUri;
				try {
					// Download document ids are numeric row ids appended to the public downloads
					// table. A non-numeric id cannot be resolved and gives null.
					contentUri = ContentUris.withAppendedId(
							Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
				} catch (NumberFormatException e) {
					return null;
				}
				return getDataColumn(activity, contentUri, null, null);
			} else if ("com.android.providers.media.documents".equals(authority)) {
				String[] split = docId.split(":");
				Uri contentUri = null;
				// The id's prefix picks the media table, and the part after the colon is the row
				// id matched by _id. An unknown prefix leaves contentUri null, and getDataColumn
				// answers that with null.
				if ("image".equals(split[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				return getDataColumn(activity, contentUri, "_id=?", new String[] { split[1] });
			}
			return null;
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(activity, uri, null, null);
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	public static String getPathFromUri(Activity activity, Uri uri) {
		return getPath(activity, uri);
	}

	private static String getDataColumn(Activity activity, Uri uri, String selection, String[] selectionArgs) {
		if (uri == null) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(uri, new String[] { "_data" }, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
