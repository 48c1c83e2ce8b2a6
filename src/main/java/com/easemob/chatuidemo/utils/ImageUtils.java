/*
 * Maps an image path to its thumbnail path in the SDK's image directory.
 */
package com.easemob.chatuidemo.utils;

import com.easemob.util.PathUtil;

/**
 * 聊天图片的本地存放路径
 */
public class ImageUtils {

	/**
	 * 图片的缩略图路径：图片目录下 "th" 加原文件名
	 */
	public static String getThumbnailImagePath(String imagePath) {
		// With no "/" in the path, lastIndexOf gives -1 and the whole string is used as the name.
		String name = imagePath.substring(imagePath.lastIndexOf("/") + 1);
		return PathUtil.getInstance().getImagePath() + "/th" + name;
	}
}
