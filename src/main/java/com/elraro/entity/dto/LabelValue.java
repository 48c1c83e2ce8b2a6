/*
 * Stores two strings under field names unrelated to their getters: getStartDate returns label and
 * getEndDate returns value. They are set only through setLabel and setValue.
 */
package com.elraro.entity.dto;

/**
 * The first (label) and last (value) day sign-in records can be asked for.
 */
public class LabelValue extends BaseEntity {
    private String label;
    private String value;

    public String getStartDate() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getEndDate() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
