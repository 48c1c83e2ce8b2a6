/*
 * Carries one ReportItem in a package-private field, so same-package code can read or replace it
 * without the accessors.
 */
package com.elraro.entity.dto;

import com.elraro.entity.ReportItem;

/**
 * Detail wrapper
 */
public class DetailWrapper extends BaseEntity {
    ReportItem detail;

    public ReportItem getDetail() {
        return detail;
    }

    public void setDetail(ReportItem detail) {
        this.detail = detail;
    }
}
