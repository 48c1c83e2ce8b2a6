/*
 * Adds no state: each getter forwards to an inherited Question getter. A record is therefore
 * filled by Question's setters, and the two names can never disagree.
 */
package com.elraro.entity;

/**
 * A sign-in machine record of a baby's calendar: a Question (as the day's list, FeedAdapter3, draws
 * it) read by CalendarView as direction (the score: 0 in, 1 out), state (the rank) and time (the
 * start time, "yyyy-MM-dd HH:mm:ss").
 */
public class SignInRecord extends Question {

    public int getDirection() {
        return getScore();
    }

    public int getState() {
        return getRank();
    }

    public String getTime() {
        return getStartTime();
    }
}
