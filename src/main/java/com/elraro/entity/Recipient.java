/*
 * Holds one mass-message target's id, names and picture, plus two flags that the send screens
 * flip: selected for the pick list, and sent once its message has gone out. Being Serializable
 * with only String and boolean fields, a target can go through Java serialization whole.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * One target of a mass message. flagValue stands in the userId of the school conversation.
 * selected and sent start false.
 */
public class Recipient implements Serializable {
    /**
     * A public constant, so one value is shared by every user of the class. Changing it changes
     * which userId counts as the school conversation.
     */
    public static final String flagValue = "school";

    private String userId;
    private String name;
    private String displayName;
    private String photoUrl;
    private boolean selected;
    private boolean sent;

    /**
     * Leaves every string null and both flags false. The fields are then filled through the
     * setters.
     */
    public Recipient() {
    }

    /**
     * Takes the four strings in the order userId, name, displayName, photoUrl. displayName is the
     * one that SendStatus joins into its summary, so swapping it with name changes what the
     * history shows.
     */
    public Recipient(String userId, String name, String displayName, String photoUrl) {
        this.userId = userId;
        this.name = name;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }
}
