/*
 * Adds one page's Product2 items, plus its count and type, to the shared reply fields through
 * plain accessors. count is 0 and items is null until their setters run, so code reading a page
 * must allow for a missing list.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Product2;

import java.util.ArrayList;

/**
 * One page of moments or notices; count is the cursor for the next page, type the list asked for.
 */
public class CountedList extends BaseEntity {
    private int count;
    private String type;
    private ArrayList<Product2> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<Product2> getItems() {
        return items;
    }

    public void setItems(ArrayList<Product2> items) {
        this.items = items;
    }
}
