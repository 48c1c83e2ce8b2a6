/*
 * Holds one list item. The two int flags are read back as booleans, and the comment setters are
 * aliases for the plain setters, so the last call on a field wins.
 */
package com.elraro.entity;

public class ListEntry {
    private int order;
    private String title;
    private int flagA;
    private String url;
    private int flagB;
    private String summary;
    private String description;
    private String image;

    public boolean isFlagA() {
        // True only when flagA is exactly 1; 0, 2 and -1 all read as false.
        return flagA == 1;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setFlagA(int flagA) {
        this.flagA = flagA;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFlagB() {
        return flagB == 1;
    }

    public void setFlagB(int flagB) {
        this.flagB = flagB;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        // A null summary is returned as "", so callers never get null here. getTitle, getUrl and
        // getImage still can.
        return summary == null ? "" : summary;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    /**
     * The comment keys the album cache and the comment reply use: pid is order, fromid title,
     * fromname url, reply flagB, toid (the user replied to) summary, toname description,
     * content image.
     */
    public void setPid(int pid) {
        this.order = pid;
    }

    public void setFromId(String fromId) {
        this.title = fromId;
    }

    public void setFromName(String fromName) {
        this.url = fromName;
    }

    /**
     * Writes flagB, so isFlagB is true only for a reply value of 1.
     */
    public void setReply(int reply) {
        this.flagB = reply;
    }

    public void setToId(String toId) {
        this.summary = toId;
    }

    /**
     * setToId and setReplyTo both write summary, so only the later call survives, and getSummary
     * returns that id.
     */
    public void setReplyTo(String replyTo) {
        this.summary = replyTo;
    }

    public void setToName(String toName) {
        this.description = toName;
    }

    /**
     * The comment text is stored in the image field, so getImage returns it.
     */
    public void setContent(String content) {
        this.image = content;
    }
}
