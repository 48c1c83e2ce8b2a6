/*
 * Holds one published item: author, title, subtitle, thumbnail, url, publish time, status and
 * count, plus a millisecond timestamp. The timestamp is filled only by parseTimestamp, not by
 * setPublishTime, so callers must call it themselves.
 */
package com.elraro.entity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimedRecord {
	private String author;
	private String title;
	private String subtitle;
    private String thumbnail;
    private String url;
    private String publishTime;
    /**
     * Stays 0 until parseTimestamp succeeds, and drops back to 0 on any empty or unparsable input.
     */
    private long timestamp = 0;
    private int status = 0;
    private int count;
    
    
    public void setStatus (int status) {
    	this.status = status;
    }
    
    public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setCount (int count) {
		this.count = count;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	
	public int getStatus () {
		return this.status;
	}
	
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getPublishTime() {
		return publishTime;
	}
	
	@SuppressLint("SimpleDateFormat")
	public void parseTimestamp (String timeStr) {
		try {
			if (TextUtils.isEmpty(timeStr)) {
				timestamp = 0;
			}
			else {
				// A new formatter on each call means no SimpleDateFormat instance is shared
				// between calls.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date d = sdf.parse(timeStr);
				timestamp = d.getTime();
			}
		}
		catch (Exception ex) {
			timestamp = 0;
			ex.printStackTrace();
		}
	}
	
	public long getTimestamp () {
		return this.timestamp;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public int getCount() {
		return count;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	
	
}
