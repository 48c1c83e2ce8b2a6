/*
 * Adds one list of keys to the shared reply fields. items stays null until setItems runs, so a
 * missing list reads as null, not empty.
 */
package com.elraro.entity;

import com.elraro.entity.dto.BaseEntity;

import java.util.ArrayList;

/**
 * The reply naming the archives items (server keys) the teacher has not filled in yet.
 */
public class UnfinishedInfo extends BaseEntity {
    private ArrayList<String> items;

    public ArrayList<String> getItems() {
        return items;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }
}
