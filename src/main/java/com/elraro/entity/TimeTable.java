/*
 * Wraps a list of TimeSlot entries; the list is null until setSlots and is kept as passed.
 */
package com.elraro.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TimeTable implements Serializable
{

    private ArrayList<TimeSlot> slots;

    public ArrayList<TimeSlot> getSlots()
    {
        return slots;
    }

    public void setSlots(ArrayList<TimeSlot> slots)
    {
        this.slots = slots;
    }

}
