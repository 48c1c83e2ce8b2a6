/*
 * Holds a record's code, title, subtitle, date and remark as strings. Only code, title and date
 * take part in toString.
 */
package com.elraro.entity.dto;

import java.io.Serializable;

public class UserInfo extends BaseEntity implements Serializable {
    private String code;
    private String title;
    private String subtitle2;
    private String date;
    private String remark;

    public void setCode(String value) {
        code = value;
    }

    public void setTitle(String value) {
        title = value;
    }

    public void setSubtitle3(String value) {
        subtitle2 = value;
    }

    public void setDate(String value) {
        date = value;
    }

    public void setRemark(String value) {
        remark = value;
    }

    @Override
    public String toString() {
        // Builds code:title-date; for example, "A1", "Math" and "Mon" give "A1:Math-Mon". A null
        // field prints as "null", and subtitle2 and remark are left out.
        return code + ":" + title + '-' + date;
    }
}
