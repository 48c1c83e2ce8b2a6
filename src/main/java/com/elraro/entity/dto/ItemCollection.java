/*
 * Starts with an empty list that only addItem appends to; getItems returns that same live list,
 * not a copy.
 */
package com.elraro.entity.dto;

import com.elraro.entity.ShippingInfo;

import java.util.ArrayList;

/**
 * The list of the user's schools.
 */
public class ItemCollection extends BaseEntity {
    private ArrayList<ShippingInfo> items = new ArrayList<ShippingInfo>();

    public ArrayList<ShippingInfo> getItems() {
        return items;
    }

    public void addItem(ShippingInfo item) {
        items.add(item);
    }
}
