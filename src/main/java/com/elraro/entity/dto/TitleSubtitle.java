/*
 * Filled by ResponseParser.parseBabyBinding from a 1147 reply: title takes schoolid and subtitle2
 * takes babyid, both kept as plain strings with no lookup.
 */
package com.elraro.entity.dto;

/**
 * A chat group's binding: the school (title) and the baby (subtitle2) it belongs to.
 */
public class TitleSubtitle extends BaseEntity {
    private String title;
    private String subtitle2;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }
}
