package com.elraro.entity;

import java.io.Serializable;

/**
 * One target of a mass message. flagValue stands in the userId of the school conversation.
 * selected and failed start false.
 */
public class Recipient implements Serializable {
    public static final String flagValue = "school";

    private String userId;
    private String name;
    private String avatar;
    private String phone;
    private boolean selected;
    private boolean failed;

    public Recipient() {
    }

    public Recipient(String userId, String name, String avatar, String phone) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.phone = phone;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }
}
