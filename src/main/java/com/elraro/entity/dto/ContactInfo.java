/*
 * Adds five plain fields to the shared reply fields, each with a matching get/set pair; nothing is
 * derived. tags holds TimedRecord objects rather than strings.
 */
package com.elraro.entity.dto;

import com.elraro.entity.TimedRecord;

import java.util.ArrayList;

/**
 * A baby's read detail: name, picture URL (phone), grade (email), class (address) and the times the
 * notice was read (tags).
 */
public class ContactInfo extends BaseEntity {
    private String name;
    private String phone;
    private String email;
    private String address;
    /**
     * Stays null, not empty, until setTags runs, so a reply without read times leaves it null.
     */
    private ArrayList<TimedRecord> tags;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ArrayList<TimedRecord> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TimedRecord> tags) {
        this.tags = tags;
    }
}
