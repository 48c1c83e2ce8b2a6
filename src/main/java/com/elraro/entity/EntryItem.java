/*
 * Holds five strings given together when the row is built. Each can later be replaced through its
 * setter, and each getter returns the current value unchanged.
 */
package com.elraro.entity;

/**
 * One row of an entry list: title and subtitle shown, scheme, name and mode handed on when it is
 * clicked.
 */
public class EntryItem {
    private String scheme;
    private String title;
    private String name;
    private String subtitle;
    private String mode;

    /**
     * Arguments are stored in the order scheme, title, name, subtitle, mode. Because all five are
     * strings, a call that swaps two of them still compiles but fills the wrong fields, so a shown
     * text could end up being handed on as the scheme.
     */
    public EntryItem(String scheme, String title, String name, String subtitle, String mode) {
        this.scheme = scheme;
        this.title = title;
        this.name = name;
        this.subtitle = subtitle;
        this.mode = mode;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
