/*
 * Holds one string key and one string value, each stored as given. Both read null until set, and
 * nothing ties the two together.
 */
package com.elraro.entity.dto;

/**
 * Simple pair class to hold key-value entry
 */
public class StringPair extends BaseEntity {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
