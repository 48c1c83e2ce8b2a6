/*
 * Carries one class's babies and their sign-in day counts. ResponseParser.parseBabySignList fills
 * only links; key, title and classList stay null until the caller sets them. The getter and setter
 * names differ for key and links, so a rename has to touch both sides.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Banner2;
import com.elraro.entity.ContactEntry;

import java.util.ArrayList;

/**
 * Babies of a class with their sign-in days (links), for the request made under key; classList
 * replaces the class list when the class set changed.
 */
public class TitledLinks extends BaseEntity {
    private String key;
    private String title;
    /**
     * One ContactEntry per baby: name is babyid, pinyin is babyname, sortOrder is signdays (0 when
     * absent) and remark is babypic.
     */
    private ArrayList<ContactEntry> links;
    private ArrayList<Banner2> classList;

    /**
     * Reads the field setKey writes.
     */
    public String getRequestKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads the field setLinks writes.
     */
    public ArrayList<ContactEntry> getStudentList() {
        return links;
    }

    public void setLinks(ArrayList<ContactEntry> links) {
        this.links = links;
    }

    public ArrayList<Banner2> getClassList() {
        return classList;
    }

    public void setClassList(ArrayList<Banner2> classList) {
        this.classList = classList;
    }
}
