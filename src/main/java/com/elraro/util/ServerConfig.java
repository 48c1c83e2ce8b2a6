/*
 * Static server settings: mode flags, a thumbnail size of 100 dp converted to pixels, and four
 * server URL lists indexed 0 dev, 1 test, 2 local and 3 release.
 */
package com.elraro.util;

public class ServerConfig {
	public static boolean debugMode = false;
	public static boolean testMode = false;
	public static final int thumbSize = DensityUtil2.dipToPx(KBBApplication.getInstance(), 100.0F);
	static final String[] devUrls = { "http://192.168.16.244:4080/ZTHServer" };
	static final String[] testUrls = { "http://172.16.10.33:4480/ZTHServer" };
	static final String[] localUrls = { "http://203.0.113.10:4080/ZTHServer" };
	static final String[] releaseUrls = { "http://chat.service.example:4080/ZTHServer", "http://chat-backup.service.example:4080/ZTHServer", "http://203.0.113.20:4080/ZTHServer" };
	static String[][] allUrls = new String[4][];
	static {
		allUrls[0] = devUrls;
		allUrls[1] = testUrls;
		allUrls[2] = localUrls;
		allUrls[3] = releaseUrls;
	}
	/**
	 * The static block above fills allUrls[3] before this initializer runs, so this is the release
	 * list.
	 */
	public static final String[] defaultUrls = allUrls[3];
}
