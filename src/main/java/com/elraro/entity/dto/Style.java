/*
 * Filled by ResponseParser.parseUserInfo from the 1059 reply. Most fields are strings copied as
 * sent, and color is an int read with optInt, so it is 0 when absent. presencepics is kept as one
 * comma-joined string and split only when getTags is called. getX and getY are plain aliases of
 * the chat account getters, so both name pairs always agree.
 */
package com.elraro.entity.dto;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The teacher's own profile: user id (font), head picture (size), presence pictures (tagString,
 * comma separated; getTags and getPresencePictures split it), level name (styleName) and colour,
 * true name (weight) and the chat account (chatUsername/chatPassword, also read as getX/getY).
 */
public class Style extends BaseEntity {
    private String font;
    private String size;
    private String tagString;
    /**
     * Set only when the reply's levelname is non-empty, so it otherwise stays null.
     */
    private String styleName;
    private int color;
    private String weight;
    private String chatUsername;
    private String chatPassword;

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTagString() {
        return tagString;
    }

    public void setTagString(String tagString) {
        this.tagString = tagString;
    }

    /**
     * Builds a new list on every call, so changing the result never reaches tagString. Empty
     * pieces are dropped: "a,,b," gives [a, b], and a null tagString gives an empty list.
     */
    public ArrayList<String> getTags() {
        ArrayList<String> tags = new ArrayList<String>();
        if (tagString != null) {
            for (String tag : Arrays.asList(tagString.split(","))) {
                // String.split already drops trailing empty pieces; this check also removes
                // leading and inner ones, such as the gap in "a,,b".
                if (tag.length() > 0)
                    tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * Same list as getTags, a fresh copy each call.
     */
    public ArrayList<String> getPresencePictures() {
        return getTags();
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getChatUsername() {
        return chatUsername;
    }

    /**
     * Alias of getChatUsername.
     */
    public String getX() {
        return chatUsername;
    }

    public void setChatUsername(String chatUsername) {
        this.chatUsername = chatUsername;
    }

    public String getChatPassword() {
        return chatPassword;
    }

    /**
     * Alias of getChatPassword.
     */
    public String getY() {
        return chatPassword;
    }

    public void setChatPassword(String chatPassword) {
        this.chatPassword = chatPassword;
    }
}
