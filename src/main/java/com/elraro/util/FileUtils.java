/*
 * Hashes text with MD5 into hex for the server, and splits or checks local file paths. The extra
 * encode names all run the same digest.
 */
package com.elraro.util;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password encoding and file name helpers. Passwords (login, change and retrieve password) go to
 * the server as the lower-case hex MD5 of their UTF-8 bytes, never as typed.
 */
public class FileUtils {

	/**
	 * The 32 hex digit MD5 of the text, e.g. "123456" gives "e10adc3949ba59abbe56e057f20f883e".
	 */
	public static String encode(String value) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(value.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff and padding to two digits keeps every byte at exactly two
				// characters, e.g. byte 10 becomes "0a" and byte -1 becomes "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java requires MD5 and UTF-8 on every platform, so these exceptions are rethrown
			// unchecked rather than declared.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String encodePassword(String value) {
		return encode(value);
	}

	public static String encodeValue(String value) {
		return encode(value);
	}

	/**
	 * The last path segment of a path or URL, without a query, e.g. "http://h/a/b.jpg?x=1" gives
	 * "b.jpg".
	 */
	public static String getFileName(String path) {
		String name = path;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		// With no slash, lastIndexOf gives -1 and the whole name is kept. A trailing slash gives
		// an empty string.
		return name.substring(name.lastIndexOf('/') + 1);
	}

	public static boolean exists(String path) {
		// A null or empty path answers false without touching the file system.
		return path != null && path.length() > 0 && new File(path).exists();
	}

	/**
	 * The absolute path of a local file, as BitmapFactory.decodeFile reads it.
	 */
	public static String getFileUrl(String path) {
		return new File(path).getAbsolutePath();
	}
}
