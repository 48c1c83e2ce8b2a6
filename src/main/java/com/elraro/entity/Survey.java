package com.elraro.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Serializable record with title, text, image and code strings, a create time, a status and a
 * count, display flags, a MessageRecord detail and three lists. setSubject also derives hasSubject
 * from whether the subject is empty, and setRanking sorts the list it receives with
 * RankComparator, so getRanking returns entries in ascending getOrder order unless the list is
 * changed afterwards. A second set of setters, setPid through setLikes, writes the same fields
 * under other names.
 */
public class Survey implements Serializable {
    private String title, subtitle, description, imageUrl, label, code, subject;
    private long createTime;
    private int status, count;
    /**
     * hasSubject is written only by setSubject and by setLabelTime, which calls it, so it tracks
     * whether the last subject was non-empty.
     */
    private boolean visible=false, hot, hasSubject=false;
    private MessageRecord detail;
    private ArrayList<CodedLabel> options;
    private ArrayList<Option> items;
    private ArrayList<ListEntry> ranking;

    public Survey() {
    }

    /**
     * Besides setVisible, this is the only way to get visible true; the no-argument constructor
     * leaves it false.
     */
    public Survey(boolean visible) {
        this.visible = visible;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public void setCreateTime(long value) {
        this.createTime = value;
    }

    public void setDetail(MessageRecord value) {
        this.detail = value;
    }

    public void setSubject(String value) {
        this.subject = value;
        // TextUtils.isEmpty is true for both null and "", so either one clears hasSubject; a
        // single space still counts as a subject.
        this.hasSubject = !TextUtils.isEmpty(value);
    }

    public void setItems(ArrayList<Option> value) {
        this.items = value;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public int getStatus() {
        return this.status;
    }

    public void setOptions(ArrayList<CodedLabel> value) {
        this.options = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public void setHot(boolean value) {
        this.hot = value;
    }

    /**
     * Writes the same status field as setStatus and setDeletable; whichever runs last wins, and
     * isActive reads that value.
     */
    public void setStatusCode(int value) {
        this.status = value;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public void setImageUrl(String value) {
        this.imageUrl = value;
    }

    public void setRanking(ArrayList<ListEntry> value) {
        this.ranking = value;
        // Sorts the caller's list in place, not a copy, so the caller sees the new order too; a
        // null list makes Collections.sort throw NullPointerException. Example: orders 5, 2, 9
        // become 2, 5, 9.
        Collections.sort(this.ranking, new RankComparator(this));
    }

    public boolean isActive() {
        // Only status 1 is active; 0, the default, and every other value are not.
        return this.status == 1;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getDescription() {
        return this.description;
    }

    public void setSubtitle(String value) {
        this.subtitle = value;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * detail must be non-null. A non-empty video URL gets a frame suffix appended. Otherwise an
     * empty extra gives a fixed default image, and a non-empty extra gives the part before its
     * first comma, so "a.jpg,b.jpg" gives "a.jpg". If the first comma is at index 0, extra is
     * returned whole.
     */
    public String getCoverUrl() {
        return !TextUtils.isEmpty(this.detail.getVideoUrl()) ? this.detail
                .getVideoUrl() + "?vframe/jpg/offset/0/" : TextUtils
                .isEmpty(this.detail.getExtra()) ? "http://media.example/Fp10jUlilmo9En8oAeZCcOrGu7-9"
                : this.detail.getExtra().indexOf(",") > 0 ? this.detail
                .getExtra().substring(0,
                        this.detail.getExtra().indexOf(",")) : this.detail
                .getExtra();
    }

    public void setCode(String value) {
        this.code = value;
    }

    public MessageRecord getDetail() {
        return this.detail;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public int getCount() {
        return this.count;
    }

    public String getLabel() {
        return this.label;
    }

    public ArrayList<Option> getItems() {
        return this.items;
    }

    public ArrayList<CodedLabel> getOptions() {
        return this.options;
    }

    public ArrayList<ListEntry> getRanking() {
        return this.ranking;
    }

    public boolean isHot() {
        return this.hot;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * The names the "classalbums" table is read back with: pid is createTime, kid count,
     * deletable status, growupday imageUrl, lbltime subject, shareurl label, week description;
     * the default flag is kept on the record.
     */
    public MessageRecord getRecord() {
        return this.detail;
    }

    public void setRecord(MessageRecord value) {
        // Writes the same field as setDetail, so getDetail and getRecord return the same object.
        this.detail = value;
    }

    public void setPid(long value) {
        this.createTime = value;
    }

    public void setKid(int value) {
        this.count = value;
    }

    public void setDefault(boolean value) {
        // detail must already be set, because this writes through it; true is stored as 1 and
        // false as 0.
        this.detail.setIsDefault(value ? 1 : 0);
    }

    public void setDeletable(int value) {
        this.status = value;
    }

    public void setGrowUpDay(String value) {
        this.imageUrl = value;
    }

    public void setLabelTime(String value) {
        // Going through setSubject keeps hasSubject in step with the stored value.
        setSubject(value);
    }

    public void setShareUrl(String value) {
        this.label = value;
    }

    public void setWeek(String value) {
        this.description = value;
    }

    public void setComments(ArrayList<ListEntry> value) {
        // Routed through setRanking, so comments are sorted by order exactly as a ranking is.
        setRanking(value);
    }

    public void setPoints(ArrayList<Option> value) {
        this.items = value;
    }

    public void setLikes(ArrayList<CodedLabel> value) {
        this.options = value;
    }
}
