package com.elraro.entity;

/**
 * Holds three string levels in a fixed order. Each is null until set, and nothing checks that they
 * agree.
 */
public class AddressEntry {
    private String primary;
    private String secondary;
    private String tertiary;

    public String getPrimary() {
        return primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public String getTertiary() {
        return tertiary;
    }

    public void setTertiary(String tertiary) {
        this.tertiary = tertiary;
    }

    // As a user of the apply lists: primary is the user id, secondary the picture URL and
    // tertiary the name shown.
    public String getName() {
        return tertiary;
    }

    public String getAvatarUrl() {
        return secondary;
    }
}
