/*
 * Keeps a dynamics item's twelve values in fields named as the server sends them. Each value also
 * has a getter or setter under the name a list uses, and since both names write one field, the
 * last setter to run decides it. The read and edit flags are stored as ints and become booleans
 * only in isOnline and isEnabled, where exactly 1 means true.
 */
package com.elraro.entity;

/**
 * One moment/notice of the dynamics lists, as the server sends it and as the "dynamic" table keeps
 * it. Callers read the fields under these names: getId = msgId, getSubtitle = txtContent,
 * getContent = pics, getRemark = createTime, isOnline = hasRead, isEnabled = editable, getUrl =
 * publisher, getAddress/getPhone = timeStart/timeEnd, getCount = unreadCount, getLimit =
 * applyCount.
 */
public class Product2 {
    private int msgId;
    private String title;
    private String txtContent;
    private String pics;
    private String createTime;
    /**
     * hasRead and editable keep the raw int. Any value other than 1, including the default 0,
     * reads as false.
     */
    private int hasRead;
    private int editable;
    private String publisher;
    private String timeStart;
    private String timeEnd;
    private int unreadCount;
    private int applyCount;

    public int getId() {
        return msgId;
    }

    public void setId(int id) {
        this.msgId = id;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return txtContent;
    }

    public void setSubtitle(String subtitle) {
        this.txtContent = subtitle;
    }

    /**
     * setContent writes txtContent, while getContent reads pics. A value set here is therefore
     * read back through getSubtitle, not getContent.
     */
    public void setContent(String txtContent) {
        this.txtContent = txtContent;
    }

    /**
     * Returns the pics string, not the text.
     */
    public String getContent() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getRemark() {
        return createTime;
    }

    public void setRemark(String remark) {
        this.createTime = remark;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Example: hasRead 1 gives true, and 0 or 2 give false.
     */
    public boolean isOnline() {
        return hasRead == 1;
    }

    public void setOnline(int online) {
        this.hasRead = online;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public boolean isEnabled() {
        return editable == 1;
    }

    public void setEnabled(int enabled) {
        this.editable = enabled;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public String getUrl() {
        return publisher;
    }

    public void setUrl(String url) {
        this.publisher = url;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /**
     * getAddress and getPhone return the start and end time strings unchanged.
     */
    public String getAddress() {
        return timeStart;
    }

    public void setAddress(String address) {
        this.timeStart = address;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getPhone() {
        return timeEnd;
    }

    public void setPhone(String phone) {
        this.timeEnd = phone;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getCount() {
        return unreadCount;
    }

    public void setCount(int count) {
        this.unreadCount = count;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Returns applyCount as is, and it is 0 until set.
     */
    public int getLimit() {
        return applyCount;
    }

    public void setLimit(int limit) {
        this.applyCount = limit;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }
}
