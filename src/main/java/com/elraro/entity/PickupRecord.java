package com.elraro.entity;

/**
 * A pick-up record of a baby's calendar: direction (0 in, 1 out) and time ("yyyy-MM-dd HH:mm:ss").
 */
public class PickupRecord {
    private int direction;
    private String time;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
