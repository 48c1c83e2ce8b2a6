/*
 * Static helpers: an external-storage check, and two methods that only set message attributes,
 * which other code reads back under the same attribute names.
 */
package com.easemob.chatuidemo.utils;

import android.os.Environment;

import com.easemob.chat.EMMessage;

/**
 * 聊天用的公共方法
 */
public class CommonUtils {

	/**
	 * 检测Sdcard是否存在
	 */
	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 发送成功时记下发送时间（毫秒，字符串），撤回时按它判断是否超过2分钟
	 */
	public static void setMsgSendTime(EMMessage message) {
		// Stored as a string, not a long, so readers must parse it before comparing.
		message.setAttribute("chat_msg_s_t", String.valueOf(System.currentTimeMillis()));
	}

	/**
	 * 把被撤回的消息标记为已撤回（chat_msg_mt_t 为 1），并把撤回命令标记为已处理
	 */
	public static void setMsgType2Withdraw(EMMessage showMsg, EMMessage cmdMsg) {
		showMsg.setAttribute("chat_msg_mt_t", 1);
		cmdMsg.setAttribute("chat_cmd_hdled_t", true);
	}
}
