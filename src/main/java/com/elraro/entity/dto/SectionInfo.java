/*
 * Pairs one KeyValuePair detail with a list of Survey options. Both are stored by reference, read
 * back unchanged, and null until their setters run.
 */
package com.elraro.entity.dto;

import com.elraro.entity.KeyValuePair;
import com.elraro.entity.Survey;

import java.util.ArrayList;

public class SectionInfo extends BaseEntity {
    private KeyValuePair detail;
    private ArrayList<Survey> options;
    public ArrayList<Survey> getOptions() {
        return options;
    }

    public void setDetail(KeyValuePair meta) {
        detail = meta;
    }

    public void setOptions(ArrayList<Survey> options) {
        this.options = options;
    }

    public KeyValuePair getDetail() {
        return detail;
    }
}
