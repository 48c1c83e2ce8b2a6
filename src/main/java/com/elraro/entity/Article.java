/*
 * Serializable holder for an article's title, content, source, author and date strings plus an int
 * count; every member only stores or returns a value, so nulls and empty strings pass through
 * unchanged.
 */
package com.elraro.entity;

import java.io.Serializable;

public class Article implements Serializable {
    private String title;
    private String content;
    private String source;
    private String author;
    /**
     * The date is kept as a String, so nothing here parses or checks its format.
     */
    private String date;
    private int count;
 
	public String getTitle() {
		return title;
	}
	
	public void setCount(int value){
		this.count = value;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	public int getCount() {
		return count;
	}
	
	public void setSource(String value){
		this.source = value;
	}
	
	public String getSource(){
		return this.source;
	}
}
