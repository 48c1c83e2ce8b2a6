/*
 * Plain holder for one contact in one group, stored as a row of DemoHXSDKModel's member table.
 * userid and groupid together form that row's key, and every field starts null.
 */
package com.easemob.chatuidemo.domain;

/**
 * 聊天联系人：环信id、所在群组、昵称和头像。同一用户在不同群组里可有不同昵称，
 * 所以以 userid 加 groupid 区分。
 */
public class User {
	private String userid;
	private String groupid;
	private String nick;
	private String avatar;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
