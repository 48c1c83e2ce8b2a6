/*
 * Stores a dynamics item's nine values, each in one field. Most of them also have a second getter
 * or setter, so lists and the table can use their own names. Because both names touch the same
 * field, pairs such as setUrl and setCreateTime, or setCount and setStatus, overwrite each other,
 * and the last call decides the value.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * One item of the dynamics (audit) lists, as the server sends it and as the "dynamic" table keeps
 * it. Callers read the fields under these names: getId/getMsgId = msgId, getSubtitle/getContent =
 * content, getDate = pics, getUrl/getTime = createTime, getNote = publisher, getStatus/getType =
 * msgType, getCount = status (the audit state: 1 accepted, 2 rejected).
 */
public class OrderInfo implements Serializable {
    private int msgId;
    private String title;
    private String content;
    private String pics;
    private String createTime;
    private String publisher;
    private int msgType;
    /**
     * Starts at 0, which is neither of the audit states 1 and 2.
     */
    private int status;
    /**
     * statusText has no alias and is set and read only under its own name.
     */
    private String statusText;

    public int getId() {
        return msgId;
    }

    public int getMsgId() {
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
        return content;
    }

    public String getContent() {
        return content;
    }

    public void setSubtitle(String subtitle) {
        this.content = subtitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns pics, the picture string, not a date.
     */
    public String getDate() {
        return pics;
    }

    public void setDate(String date) {
        this.pics = date;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    /**
     * Returns createTime, the same string as getTime.
     */
    public String getUrl() {
        return createTime;
    }

    public String getTime() {
        return createTime;
    }

    public void setUrl(String url) {
        this.createTime = url;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNote() {
        return publisher;
    }

    public void setNote(String note) {
        this.publisher = note;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /**
     * Returns msgType, not the audit state. That state is read through getCount.
     */
    public int getStatus() {
        return msgType;
    }

    public int getType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getCount() {
        return status;
    }

    public void setCount(int count) {
        this.status = count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
