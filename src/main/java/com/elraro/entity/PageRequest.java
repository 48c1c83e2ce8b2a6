/*
 * Adds one int interval in seconds to BaseEntity. It is 0 until set, and nothing here checks that
 * it is positive.
 */
package com.elraro.entity;

import com.elraro.entity.dto.BaseEntity;

/**
 * How many seconds apart the sign-in messages are polled (pageSize).
 */
public class PageRequest extends BaseEntity {
    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
