package com.elraro.entity.dto;

import java.util.ArrayList;

/**
 * Simple list wrapper class to hold string list
 */
public class StringList2 extends BaseEntity {
    /**
     * tags stays null until setTags is called. No empty list is created for it.
     */
    private ArrayList<String> tags;

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }
}
