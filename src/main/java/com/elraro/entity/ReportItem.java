/*
 * Serializable item built on BaseEntity, holding title, date, count, location, image, a remark and
 * a few set-only fields. The remark is kept in subtitle3, and setData and setLink share the link
 * field.
 */
package com.elraro.entity;

import com.elraro.entity.dto.BaseEntity;

import java.io.Serializable;

public class ReportItem extends BaseEntity implements Serializable {

	/**
	 * identifier, subtitle4, flag and link have setters but no getters in this class.
	 */
	private String identifier;

    private String title;

    private String subtitle3;

    private String subtitle4;

    private String date;

    private int count;

    private String location;

    private String image;

    private int flag;

    private String link;

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getDate() {
        return date;
    }

    public void setFlag(int flag) {
        this.flag= flag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return subtitle3;
    }

    public void setSubtitle4(String subtitle4) {
        this.subtitle4 = subtitle4;
    }

    public String getLocation() {
        return location;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    /**
     * Stored in subtitle3; getRemark reads it back from there.
     */
    public void setRemark(String remark) {
        this.subtitle3 = remark;
    }

    public int getCount() {
        return count;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    // The chat group the family detail was asked for.
    public void setData(String data) {
        // Writes the same field as setLink, so the later of the two calls wins.
        this.link = data;
    }
}
