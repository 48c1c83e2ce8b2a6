/*
 * Describes one numbered time slot with a label, title, remark, duration in seconds and sort
 * order; slots are identified only by their index.
 */
package com.elraro.entity;

import java.io.Serializable;

public class TimeSlot implements Serializable {

    public String title = null;
    public String remark = null;
    public int index;
    public String label;
    public int duration = 0;
    public int sortOrder = 0;

    public TimeSlot(int index, String label, String title) {
        this.index = index;
        // Only the label is turned from null into "", while title is kept as given, null included.
        this.label = nullToEmpty(label);
        this.title = title;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Formats the duration (seconds) as two zero-padded parts. For example, 135 gives "02:15" and
     * 1500 gives "25:00", since the first part never wraps.
     */
    public String formatTime() {
        int hours = duration / 60;
        int rest = duration % 60;
        String dates = "";
        if (hours < 10)
            dates += ("0" + String.valueOf(hours));
        else
            dates += String.valueOf(hours);
        dates += ":";
        if (rest < 10)
            dates += ("0" + String.valueOf(rest));
        else
            dates += String.valueOf(rest);
        return dates;
    }

    /**
     * Two slots with the same index are equal whatever their labels or durations, and hashCode
     * returns that index, so sets and maps keep one slot per index.
     */
    @Override
    public boolean equals(Object object) {
        boolean equals = false;
        if (object instanceof TimeSlot) {
            TimeSlot theOther = (TimeSlot) object;
            if (this.index == theOther.index) {
                equals = true;
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return this.index;
    }

}
