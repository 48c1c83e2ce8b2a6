/*
 * Wraps the SelectItem list in a reply. entries stays null until setEntries runs, so an absent
 * list reads as null rather than empty.
 */
package com.elraro.entity.dto;

import com.elraro.entity.SelectItem;

import java.util.ArrayList;

/**
 * The push switches of the sign-in messages.
 */
public class EntryList extends BaseEntity {
    private ArrayList<SelectItem> entries;

    public ArrayList<SelectItem> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<SelectItem> entries) {
        this.entries = entries;
    }
}
