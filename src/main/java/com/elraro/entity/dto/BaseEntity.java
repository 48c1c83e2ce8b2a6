/*
 * Gives every reply two core strings, each readable under several names. getCategory, getCode,
 * getResultCode and getStatusCode all return category, and getSubtitle, getMessage and
 * getResultMessage all return subtitle, so callers see one value whichever name they use. A
 * subclass that declares its own getCode hides the alias for objects of that type.
 */
package com.elraro.entity.dto;

/**
 * Common part of every server reply. category is the result code ("10000" means success) and
 * subtitle the message that goes with it; callers also read them as getCode/getResultCode/
 * getStatusCode and getMessage/getResultMessage. imageUrl carries the key the reply is about (an
 * id echoed back, a switch state, the server time...), status an extra text shown on success.
 */
public class BaseEntity {
    /**
     * Null until setCategory runs; none of the alias names has a setter.
     */
    private String category;
    private String subtitle;
    private String imageUrl;
    private String status;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCode() {
        return category;
    }

    public String getResultCode() {
        return category;
    }

    public String getStatusCode() {
        return category;
    }

    public String getMessage() {
        return subtitle;
    }

    public String getResultMessage() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
