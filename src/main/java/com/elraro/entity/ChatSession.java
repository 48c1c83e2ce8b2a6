/*
 * Plain holder for one chat session's display data: a contact article, name, avatar, remark, a
 * member list and a count. Each setter stores the value it is given, with no checks or defaults,
 * so every field stays null or 0 until it is set.
 */
package com.elraro.entity;

import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;

public class ChatSession {
	private ArticleInfo contact;
	private String name;
	private String avatar;
	private String remark;
	private ArrayList<User> members;
	private int count;
	
	
	
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setContact(ArticleInfo contact) {
		this.contact = contact;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * The list object passed in is the one stored, so later changes made through the caller's
	 * reference show up in getMembers.
	 */
	public void setMembers(ArrayList<User> members) {
		this.members = members;
	}
	public String getName() {
		return name;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}
	public ArticleInfo getContact() {
		return contact;
	}
	public ArrayList<User> getMembers() {
		return members;
	}
}
