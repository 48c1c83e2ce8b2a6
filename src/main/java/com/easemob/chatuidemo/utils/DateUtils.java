/*
 * Parses date strings with SimpleDateFormat and reformats them for display. Each display method
 * parses with a fixed input pattern through StringToDate and falls back to the input string when
 * parsing fails, so those methods never return null for text they can't read.
 */
package com.easemob.chatuidemo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期字符串的解析和显示
 */
public class DateUtils {

	/**
	 * 按 format 解析日期字符串，解析不了时返回 null
	 */
	public static Date StringToDate(String dateStr, String format) {
		try {
			// A fresh formatter per call means no formatter instance is shared between threads.
			// parse(String) reads only a leading match and ignores trailing text, so a full
			// date-time string also parses under "yyyy-MM-dd".
			return new SimpleDateFormat(format, Locale.CHINA).parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * "yyyy-MM-dd" 显示为 "yyyy年MM月dd日"，解析不了时原样返回
	 */
	public static String StringToString(String dateStr) {
		Date date = StringToDate(dateStr, "yyyy-MM-dd");
		if (date == null) {
			return dateStr;
		}
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 只显示时分 "HH:mm"，解析不了时原样返回
	 */
	public static String strToDateShort(String dateStr) {
		Date date = StringToDate(dateStr, "yyyy-MM-dd HH:mm:ss");
		if (date == null) {
			return dateStr;
		}
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 显示为月日时分 "MM-dd HH:mm"，解析不了时原样返回
	 */
	public static String strToDateShort1(String dateStr) {
		Date date = StringToDate(dateStr, "yyyy-MM-dd HH:mm:ss");
		if (date == null) {
			return dateStr;
		}
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
	}
}
