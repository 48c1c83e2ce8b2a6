/*
 * Holds a teacher's read detail in plain fields, with one derived value. time is kept as the raw
 * string and is converted to milliseconds only when getRemindTime is called; no getter returns the
 * raw string. A missing or unreadable time gives 0, so such records sort as the earliest when
 * reminder times are compared.
 */
package com.elraro.entity.dto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A teacher's read detail of a notice: name (code), picture URL (url), grades (name), classes
 * (type), phone (label), when last reminded (time, "yyyy-MM-dd HH:mm:ss"), the message id
 * (messageId), the teacher's user id (extra) and when it was read (note).
 */
public class DateRecord extends BaseEntity {
    private String code;
    private String url;
    private String name;
    private String type;
    private String label;
    private String time;
    private int messageId;
    private String extra;
    private String note;

    /**
     * Overrides BaseEntity.getCode, so on this type it returns the code field, not the result
     * code. Read the result code through getCategory or getResultCode instead.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTime(String time) {
        this.time = time;
    }

    // The last reminder's time in milliseconds, 0 when it is missing or not a date.
    public long getRemindTime() {
        // parse would throw NullPointerException on null, which the catch below does not handle,
        // so null is checked first.
        if (time == null)
            return 0;
        try {
            // A new SimpleDateFormat is built on each call because that class is not safe to share
            // between threads. The parse uses the JVM's default time zone. Text after a valid date
            // is ignored, while text that cannot be read at all throws ParseException and gives 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
