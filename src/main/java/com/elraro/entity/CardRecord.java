package com.elraro.entity;

/**
 * A card swipe record of a baby's calendar: direction (0 in, 1 out), state and time ("yyyy-MM-dd
 * HH:mm:ss").
 */
public class CardRecord {
    private int direction;
    private int state;
    private String time;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
