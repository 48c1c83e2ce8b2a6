/*
 * Pairs a page of OrderInfo items with the count for the next page. count is 0 and items null
 * until their setters run, so an absent page reads as null.
 */
package com.elraro.entity.dto;

import com.elraro.entity.OrderInfo;
import java.util.ArrayList;

/**
 * One page of a dynamics list; count is the cursor for the next page.
 */
public class GroupInfo extends BaseEntity {
    private int count;
    private ArrayList<OrderInfo> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<OrderInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<OrderInfo> items) {
        this.items = items;
    }
}
