/*
 * Serializable holder for a banner's title, subtitle and remark, its image and link URLs, and a
 * time string; the accessors only store and return values, with no checks, so null or empty
 * strings pass through as given.
 */
package com.elraro.entity;

import java.io.Serializable;

public class Banner implements Serializable{
	private String title;
	private String subtitle;
	private String remark;
	
	private String imageUrl;
	private String linkUrl;
	/**
	 * A plain String; nothing here parses or validates the time.
	 */
	private String time;
	
	public String getTitle() {
		return this.title;
	}
	
	public void setTitle(String value) {
		this.title = value;
	}
	
	public String getSubtitle() {
		return this.subtitle;
	}
	
	public void setSubtitle(String value) {
		this.subtitle = value;
	}
	
	public String getImageUrl() {
		return this.imageUrl;
	}
	
	public void setImageUrl(String value) {
		this.imageUrl = value;
	}
	
	public String getLinkUrl() {
		return this.linkUrl;
	}
	
	public void setLinkUrl(String value) {
		this.linkUrl = value;
	}
	
	public String getTime() {
		return this.time;
	}
	
	public void setTime(String value) {
		this.time = value;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String value) {
		this.remark = value;
	}
}
