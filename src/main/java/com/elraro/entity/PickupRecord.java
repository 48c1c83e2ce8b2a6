/*
 * Adds no state: getDirection and getTime read the inherited Session seats and start time, so they
 * follow those fields whenever they change.
 */
package com.elraro.entity;

/**
 * A pick-up record of a baby's calendar: a Session (as the day's list, FeedAdapter3, draws it) read
 * by CalendarView as direction (the seats: 0 in, 1 out) and time (the start time, "yyyy-MM-dd
 * HH:mm:ss").
 */
public class PickupRecord extends Session {

    public int getDirection() {
        return getSeats();
    }

    public String getTime() {
        return getStartTime();
    }
}
