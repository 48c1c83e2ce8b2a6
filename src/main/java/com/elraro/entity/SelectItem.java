/*
 * Mutable pair of a code string and an int state. The state starts at 0, so an unset switch does
 * not read as on.
 */
package com.elraro.entity;

/**
 * One switch: its code (label) and state (value, 1 = on).
 */
public class SelectItem {
    private String label;
    private int value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
