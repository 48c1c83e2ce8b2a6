/*
 * Pairs the Bulletin list with one SelectItem2 that holds the list's pictures, both through plain
 * accessors. Each stays null until set, so a reply without the pictures leaves meta null.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Bulletin;
import com.elraro.entity.SelectItem2;

import java.util.ArrayList;

/**
 * The camera list: the classes with their cameras (items) and the two background pictures of the
 * list (meta).
 */
public class ItemsWithMeta extends BaseEntity {
    private ArrayList<Bulletin> items;
    private SelectItem2 meta;

    public ArrayList<Bulletin> getItems() {
        return items;
    }

    public void setItems(ArrayList<Bulletin> items) {
        this.items = items;
    }

    public SelectItem2 getMeta() {
        return meta;
    }

    public void setMeta(SelectItem2 meta) {
        this.meta = meta;
    }
}
