/*
 * Holds a name, a value string and an int index; the index stays 0 until setIndex is called.
 */
package com.elraro.entity;

public class Choice {
	private String name;
	private String value;
	private int index;
	
	public String getName() {
		return name;
	}
	public void setIndex(int index){
		this.index = index;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public int getIndex() {
		return index;
	}
	
	
}
