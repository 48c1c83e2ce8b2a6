/*
 * Wraps a list of Category2 items, stored and returned by reference with no copy. It is null until
 * setItems runs.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Category2;

import java.util.ArrayList;

public class ItemList2 extends BaseEntity {
    private ArrayList<Category2> items;

    public ArrayList<Category2> getItems() {
        return items;
    }

    public void setItems(ArrayList<Category2> items) {
        this.items = items;
    }
}
