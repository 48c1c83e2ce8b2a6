/*
 * Fills the QiniuTokenResponse interface from two fields: getUptoken and getToken return key, and
 * getBucketName and getDownloadUrl return value. getReturnCode passes through the inherited
 * category, so one reply serves both sets of names without copying.
 */
package com.elraro.entity.dto;

import com.elraro.entity.response.QiniuTokenResponse;

/**
 * An upload token reply: the token (key, also read as getUptoken and getToken) and the domain the
 * uploaded files are served from (value, also read as getBucketName and getDownloadUrl).
 */
public class KeyValue extends BaseEntity implements QiniuTokenResponse {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getUptoken() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getBucketName() {
        return value;
    }

    /**
     * Same value as the inherited getCode, so a "10000" result reads the same under both names.
     */
    public String getReturnCode() {
        return getCategory();
    }

    public String getToken() {
        return key;
    }

    public String getDownloadUrl() {
        return value;
    }
}
