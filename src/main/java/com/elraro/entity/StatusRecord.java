package com.elraro.entity;

/**
 * A status record (leave, absence) of a baby's calendar: its kind (1 shows a fixed text, 2 its
 * alternate time) and times ("yyyy-MM-dd HH:mm:ss").
 */
public class StatusRecord {
    private int kind;
    private String time;
    private String altTime;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAltTime() {
        return altTime;
    }

    public void setAltTime(String altTime) {
        this.altTime = altTime;
    }
}
