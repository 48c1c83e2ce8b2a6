/*
 * Adds no fields: its three getters forward to the inherited getPriority, getSendTime and
 * getModifiedAt. The values come from whatever sets those on the parent and change along with
 * them.
 */
package com.elraro.entity;

/**
 * A status record (leave, absence) of a baby's calendar: a Record (as the day's list, FeedAdapter3,
 * draws it) read by CalendarView as kind (the priority: 1 shows a fixed text, 2 its alternate
 * time), time (the send time) and alternate time (modifiedAt), "yyyy-MM-dd HH:mm:ss".
 */
public class StatusRecord extends Record {

    public int getKind() {
        return getPriority();
    }

    public String getTime() {
        return getSendTime();
    }

    public String getAltTime() {
        return getModifiedAt();
    }
}
