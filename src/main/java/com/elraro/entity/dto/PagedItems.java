/*
 * Wraps one page of UserProfile entries with three ints. Nothing here checks pageNumber, pageCount
 * and totalCount against each other or against the list size, and all three default to 0.
 */
package com.elraro.entity.dto;

import com.elraro.entity.UserProfile;

import java.util.ArrayList;

/**
 * One page of pick-up entries; totalCount carries the pick-up list type the page belongs to.
 */
public class PagedItems extends BaseEntity {
    private ArrayList<UserProfile> items;
    private int pageNumber;
    private int pageCount;
    /**
     * Not the size of items; use items.size() for how many entries the page holds.
     */
    private int totalCount;

    public ArrayList<UserProfile> getItems() {
        return items;
    }

    public void setItems(ArrayList<UserProfile> items) {
        this.items = items;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
