/*
 * Holds one album entry's sixteen values as plain fields. Every extra getter returns one of those
 * fields unchanged, so each screen reads the record under its own names with no copy or
 * conversion. setLatitude, setLongitude, setContent and setImages are second names for the
 * coordinate, text and image setters. Because the class is Serializable and its fields are only
 * Strings and ints, the whole record can go through Java serialization as is.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * The record of a class album entry (growth record) as the server sends it and as the
 * "classalbums" table keeps it. The album lists read the same fields under several names:
 * txtContent (getContent, getDescription, getPrice, getDistanceText), imgs (getImages,
 * getPhotos, getPictures, getExtra, getKeyword), lastTime, the time shown beside the name
 * (getDisplayName, getSubtitle, getNickname), recordTime, when it was shot (getShotDate,
 * getPlace, getLocation), address, where (getNote, getPhone), userName (getName, getTitle),
 * userPic (getAvatarUrl, getPhotoUrl, getId), lookCount (getViewCount), recordType (getType,
 * 1 = height and weight), videoUrl (getNameId), hidden (getState) and mode (getBadgeType).
 */
public class MessageRecord implements Serializable {
    /**
     * The coordinates are kept as strings. Nothing here parses or checks them, so an empty or
     * non-numeric value passes through unchanged.
     */
    private String addLat;
    private String addLng;
    private String address;
    private String txtContent;
    /**
     * isDefault and shareCount are read only under their own names. Like every int field here,
     * they are 0 until set.
     */
    private int isDefault;
    private int lookCount;
    private int shareCount;
    /**
     * Every image reference sits in this one string. This class never splits it, so a caller that
     * needs single pictures has to parse it.
     */
    private String imgs;
    private String lastTime;
    private String recordTime;
    private String userName;
    private String userPic;
    /**
     * recordType, hidden and mode are raw ints with no range check. Each stays 0 until the server
     * data or a setter gives another value.
     */
    private int recordType;
    private String videoUrl;
    private int hidden;
    private int mode;

    public String getAddLat() {
        return addLat;
    }

    public void setAddLat(String addLat) {
        this.addLat = addLat;
    }

    /**
     * Writes the same field as setAddLat, so whichever of the two runs last decides the value.
     */
    public void setLatitude(String addLat) {
        this.addLat = addLat;
    }

    public String getAddLng() {
        return addLng;
    }

    public void setAddLng(String addLng) {
        this.addLng = addLng;
    }

    /**
     * Writes the same field as setAddLng.
     */
    public void setLongitude(String addLng) {
        this.addLng = addLng;
    }

    public String getAddress() {
        return address;
    }

    /**
     * getNote and getPhone both return the address field as is. The record has no separate note or
     * phone value.
     */
    public String getNote() {
        return address;
    }

    public String getPhone() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTxtContent() {
        return txtContent;
    }

    public String getContent() {
        return txtContent;
    }

    public String getDescription() {
        return txtContent;
    }

    /**
     * getPrice and getDistanceText hold no number: they return the same text as getContent, which
     * is null when no text was set.
     */
    public String getPrice() {
        return txtContent;
    }

    public String getDistanceText() {
        return txtContent;
    }

    public void setTxtContent(String txtContent) {
        this.txtContent = txtContent;
    }

    /**
     * Second name for setTxtContent. Either one replaces the text that every text alias returns.
     */
    public void setContent(String txtContent) {
        this.txtContent = txtContent;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getLookCount() {
        return lookCount;
    }

    public int getViewCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getImgs() {
        return imgs;
    }

    /**
     * getImages, getPhotos, getPictures, getExtra and getKeyword all return the same imgs string.
     * Changing that field's format changes what every one of them yields.
     */
    public String getImages() {
        return imgs;
    }

    public String getPhotos() {
        return imgs;
    }

    public String getPictures() {
        return imgs;
    }

    public String getExtra() {
        return imgs;
    }

    public String getKeyword() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    /**
     * Second name for setImgs.
     */
    public void setImages(String imgs) {
        this.imgs = imgs;
    }

    public String getLastTime() {
        return lastTime;
    }

    /**
     * getDisplayName, getSubtitle and getNickname return the lastTime string, not a person's name.
     */
    public String getDisplayName() {
        return lastTime;
    }

    public String getSubtitle() {
        return lastTime;
    }

    public String getNickname() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getRecordTime() {
        return recordTime;
    }

    /**
     * getPlace and getLocation return the recordTime string, not a place.
     */
    public String getShotDate() {
        return recordTime;
    }

    public String getPlace() {
        return recordTime;
    }

    public String getLocation() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return userName;
    }

    public String getTitle() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getAvatarUrl() {
        return userPic;
    }

    public String getPhotoUrl() {
        return userPic;
    }

    /**
     * getId returns the userPic string. The record has no separate id field.
     */
    public String getId() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public int getRecordType() {
        return recordType;
    }

    public int getType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Returns videoUrl, which is null when the entry has no video set.
     */
    public String getNameId() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getHidden() {
        return hidden;
    }

    /**
     * Returns hidden as a plain int, and callers decide which values count as hidden.
     */
    public int getState() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public int getMode() {
        return mode;
    }

    public int getBadgeType() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
