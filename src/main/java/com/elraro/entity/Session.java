/*
 * Holds a session's title, description, start and end times and seat count, and offers the start
 * time rewritten into a fixed pattern.
 */
package com.elraro.entity;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Session
{
    private String title;
    private String description;
    private String startTime;
    private String endTime;
    /**
     * Seats default to 0 until setSeats runs.
     */
    private int seats;

    public String getTitle()
    {
        return title;
    }

    public void setSeats(int seats)
    {
        this.seats = seats;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public int getSeats()
    {
        return seats;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    /**
     * Parsing and formatting with one pattern zero-pads the result and drops text after the
     * minutes. A null or unparsable start time is returned unchanged after the exception is
     * printed.
     */
    @SuppressLint("SimpleDateFormat")
    public String getFormattedStartTime()
    {
        String time = this.startTime;
        try
        {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(this.startTime);
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return time;
    }

}
