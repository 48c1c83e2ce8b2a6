/*
 * Adds no state of its own: each getter reads back an inherited Schedule value under a calendar
 * name, so any change to those Schedule fields shows here at once.
 */
package com.elraro.entity;

/**
 * A card swipe record of a baby's calendar: a Schedule (as the day's list, FeedAdapter3, draws it)
 * read by CalendarView as direction (the total: 0 in, 1 out), state (done) and time (the start
 * time, "yyyy-MM-dd HH:mm:ss").
 */
public class CardRecord extends Schedule {

    public int getDirection() {
        return getTotal();
    }

    public int getState() {
        return getDone();
    }

    public String getTime() {
        return getStartTime();
    }
}
