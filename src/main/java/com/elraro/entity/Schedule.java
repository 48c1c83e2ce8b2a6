/*
 * Holds a scheduled class with a name, teacher, start and end times, a total and a done count, and
 * a comma-separated tag string that getTags splits into a list.
 */
package com.elraro.entity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Schedule
{

    private int total;
    /**
     * done starts at 0, and total also reads 0 until setTotal runs.
     */
    private int done = 0;
    private String name;
    private String teacher;
    private String startTime;
    private String endTime;
    private String tagsText;

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setDone(int done)
    {
        this.done = done;
    }

    public void setTagsText(String tags)
    {
        this.tagsText = tags;
    }

    public String getTeacher()
    {
        return this.teacher;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public int getDone()
    {
        return done;
    }

    public void setTeacher(String teacher)
    {
        this.teacher = teacher;
    }

    public String getEndTime()
    {
        return this.endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    /**
     * A null, empty or spaces-only tag string gives an empty list. Empty pieces, such as the
     * middle of "a,,b", are skipped, and the rest keep any spaces around them.
     */
    public ArrayList<String> getTags()
    {
        ArrayList<String> tags = new ArrayList<String>();
        try
        {
            if (!TextUtils.isEmpty(tagsText) && !TextUtils.isEmpty(tagsText.trim()))
            {
                String[] arr = tagsText.split(",");
                for (String tag : arr)
                {
                    if (!TextUtils.isEmpty(tag))
                    {
                        tags.add(tag);
                    }
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return tags;
    }

    /**
     * Parses and formats with one pattern, so the result is zero-padded and anything past the
     * minutes is dropped. A null or unparsable startTime comes back unchanged; endTime has no such
     * formatter.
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
