/*
 * Serializable product record with a name, photo URL, brand, a list of Category entries, a boxed
 * Double price and a set of int counters and flags, all reached through plain accessors. getStatus
 * and setStatus have no field of their own: they read and write quantity, so setting a status
 * overwrites the quantity and the reverse.
 */
package com.elraro.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Product implements Serializable {
	private String name;
	private String photoUrl;
	private String brand;
	private int quantity;
	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through
	 * getCategories.
	 */
	private ArrayList<Category> categories;
	private int sales;
	/**
	 * Boxed, so getPrice returns null until setPrice is called; unboxing that null into a double
	 * throws NullPointerException.
	 */
	private Double price;
	private int reviewCount;
	private int rating;
	private int score;
	private int level;
	private int stock;
	private int type;
	private int showFlag;
	private int showCount;
	private int toastCount;

	public String getName() {
		return name;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCategories(ArrayList<Category> categories) {
		this.categories = categories;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public int getSales() {
		return sales;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getBrand() {
		return brand;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public Double getPrice() {
		return price;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public ArrayList<Category> getCategories() {
		return categories;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getStock() {
		return stock;
	}

	public int getLevel() {
		return level;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	// As points earned (integral): status 1 shows the points toast, kept as quantity.
	public int getStatus() {
		return quantity;
	}

	/**
	 * Writes the same field as setQuantity, so when both are called only the later value is kept.
	 */
	public void setStatus(int status) {
		this.quantity = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getShowFlag() {
		return showFlag;
	}

	public void setShowFlag(int showFlag) {
		this.showFlag = showFlag;
	}

	public int getShowCount() {
		return showCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public int getToastCount() {
		return toastCount;
	}

	public void setToastCount(int toastCount) {
		this.toastCount = toastCount;
	}
}
