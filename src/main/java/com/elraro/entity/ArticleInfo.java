package com.elraro.entity;

/**
 * A baby of the class lists as cached on the phone. The baby list columns map onto the fields as
 * babyid = title, babyname = imageUrl, babypic = summary, classid = author, groupid = linkUrl
 * (the setBaby and setClassId/setGroupId setters write those same fields).
 */
public class ArticleInfo {
    private String title;
    private String imageUrl;
    private String summary;
    private String createTime;
    private String linkUrl;
    private String author;
    private String updateTime;
    private String category;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setBabyId(String babyId) {
        this.title = babyId;
    }

    public void setBabyName(String babyName) {
        this.imageUrl = babyName;
    }

    public void setBabyPic(String babyPic) {
        this.summary = babyPic;
    }

    public void setClassId(String classId) {
        this.author = classId;
    }

    public void setGroupId(String groupId) {
        this.linkUrl = groupId;
    }
}
