/*
 * Has public fields and no accessors, so callers read and write them directly. Each field starts
 * as false, null or 0.
 */
package com.elraro.entity;

/**
 * One row of the ranking list: picture URL (title), name (subtitle), the three counts of its
 * summary (position, groupIndex, priority) and its role (selected: leader, else teacher).
 */
public class ListItemState {
    public boolean selected;
    public String title;
    public String subtitle;
    public int position;
    public int groupIndex;
    public int priority;
}
