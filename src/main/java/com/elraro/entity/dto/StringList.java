/*
 * Holds the babyidlist strings parseBaseResult reads, in reply order, empty rather than null when
 * the key is missing.
 */
package com.elraro.entity.dto;

import java.util.ArrayList;

/**
 * Ids returned by a manual sign-in.
 */
public class StringList extends BaseEntity {
    private ArrayList<String> values;

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }
}
