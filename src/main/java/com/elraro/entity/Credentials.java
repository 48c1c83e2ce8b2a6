/*
 * Each of the three fields is set under its own name but read under a different one. A change to a
 * setter must therefore keep its paired getter in step. All three stay null until set.
 */
package com.elraro.entity;

/**
 * A parent who may pick a baby up: name, relation (nickname) and phone; the pick-up dialog reads
 * them as getUsername, getPassword and getToken.
 */
public class Credentials {
    private String name;
    private String nickname;
    private String phone;

    public String getUsername() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
