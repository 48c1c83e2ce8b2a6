/*
 * Mutable holder of a weekday name, an index and that day's list of Attribute time ranges.
 * setItems stores the list it is given, and getItems returns that same object. The list stays null
 * until set.
 */
package com.elraro.entity;

import java.util.ArrayList;

/**
 * One weekday (name) of a camera's open times, with its time ranges (items).
 */
public class ItemGroup {
    private String name;
    private int index;
    private ArrayList<Attribute> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ArrayList<Attribute> getItems() {
        return items;
    }

    public void setItems(ArrayList<Attribute> items) {
        this.items = items;
    }
}
