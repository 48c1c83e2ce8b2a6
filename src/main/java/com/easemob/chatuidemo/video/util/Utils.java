package com.easemob.chatuidemo.video.util;

import java.util.HashSet;
import java.util.Set;

/**
 * 正在下载的文件登记表：下载开始时 addTask(本地路径)，结束时 removeTask，
 * inTask 为真时文件还不完整，不能使用。
 */
public class Utils {
	private static final Set<String> tasks = new HashSet<String>();

	public static synchronized void addTask(String path) {
		tasks.add(path);
	}

	public static synchronized boolean inTask(String path) {
		return tasks.contains(path);
	}

	public static synchronized void removeTask(String path) {
		tasks.remove(path);
	}
}
