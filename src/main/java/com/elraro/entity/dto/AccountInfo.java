/*
 * Holds an account's display name, avatar URL, numeric level and phone number in plain fields with
 * matching getters and setters. No value is checked, so a null or any int level is stored exactly
 * as given.
 */
package com.elraro.entity.dto;

public class AccountInfo extends BaseEntity {
    private String name;
    private String avatarUrl;
    private int level;
    private String phone;
    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public void setLevel(int value) {
        level = value;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String value) {
        avatarUrl = value;
    }

    public int getLevel() {
        return level;
    }

    public void setPhone(String value) {
        phone = value;
    }

    public String getPhone() {return phone;}
}
