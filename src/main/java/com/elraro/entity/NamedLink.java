/*
 * Serializable link with a name, URL, count and rank whose identity is its name alone: equals and
 * hashCode both use only name, so two links with different URLs or counts but the same name are
 * equal and land on the same key in hash sets and maps.
 */
package com.elraro.entity;

import java.io.Serializable;

public class NamedLink implements Serializable{
	
	private String name;
	
	private int count;
	
	private int rank = Integer.MAX_VALUE;
	
	private String url;
	
	public NamedLink(){}
	
	public NamedLink(String name,String url,int count)
	{
		this.name = name;
		this.url = url;
		this.count = count;
	}

	public String getName() {
		return name;
	}
	
	public void setCount(int count)
	{
		this.count = count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}
	
	public void setRank(int value)
	{
		this.rank = value;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public int getCount()
	{
		return count;
	}
	
	public int getRank()
	{
		return rank;
	}
	
	/**
	 * 对象比较的方法
	 */
	@Override
	public boolean equals(Object obj){
		//如果是同一个对象返回true
		if (this == obj) {
			return true;
		}
		
		if (obj == null) {
			return false;
		}
		
		//字符串按名称比较
		if (obj.getClass() == String.class) {
			// Example: a link named "home" equals the String "home".
			return ((String) obj).equals(this.name);
		}
		
		//判断是否类型相同
		if (this.getClass() == obj.getClass()) {
			NamedLink namedLink = (NamedLink)obj;
			// name must be non-null here and in hashCode, or the call throws NullPointerException.
			return this.name.equals(namedLink.name);
		}else{
			
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		return this.name.hashCode();
	}
}
