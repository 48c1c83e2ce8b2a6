/*
 * Holds one list entry as four values with plain getters and setters. Nothing is derived or
 * checked, so a new instance has null strings and a count of 0 until the setters run.
 */
package com.elraro.entity;

/**
 * One entry of the read/report lists: name is the key the lists are sorted by, subtitle the text
 * shown, avatar the picture URL, count the number shown beside it.
 */
public class SessionInfo {
    private String name;
    private String avatar;
    private String subtitle;
    /**
     * Defaults to 0 when never set, so an entry with no count shows 0.
     */
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
