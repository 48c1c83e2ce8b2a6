/*
 * Holds a record's title, content, author, several time strings, priority, venue and remark. Two
 * getters return the send time and the modified time rewritten through the same pattern used to
 * parse them, and getVideo returns the createdAt field.
 */
package com.elraro.entity;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Record
{
    private String title = "";
    private String content = "";
    private String author = "";
    private String createdAt = "";
    private String sendTime = "";
    private String deadline = "";
    /**
     * Priority starts at 1, while every text field starts as "" rather than null.
     */
    private int priority = 1;
    private String venue = "";
    private String remark = "";
    private String modifiedAt = "";

    public String getTitle()
    {
        return title;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public String getSendTime()
    {
        return sendTime;
    }

    public void setCreatedAt(String createdAt)
    {
        this.createdAt = createdAt;
    }

    /**
     * Parses and reformats with the same pattern, so the output is zero-padded and text after the
     * minutes is dropped. If parsing throws, the stored send time is returned as it is, including
     * the "" default.
     */
    @SuppressLint("SimpleDateFormat")
    public String getFormattedSendTime()
    {
        String time = this.sendTime;
        try
        {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(this.sendTime);
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return time;
    }

    public void setSendTime(String sendTime)
    {
        this.sendTime = sendTime;
    }

    /**
     * Follows the same steps as getFormattedSendTime for modifiedAt. A value set to null makes
     * parse throw, the exception is printed and null comes back.
     */
    @SuppressLint("SimpleDateFormat")
    public String getFormattedModifiedAt()
    {
        String time = modifiedAt;
        try
        {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(modifiedAt);
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return time;
    }

    public void setDeadline(String deadline)
    {
        this.deadline = deadline;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setVenue(String venue)
    {
        this.venue = venue;
    }

    public String getVenue()
    {
        return venue;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setModifiedAt(String modifiedAt)
    {
        this.modifiedAt = modifiedAt;
    }

    public String getModifiedAt()
    {
        return modifiedAt;
    }

    // The record's photo, shown when its picture is tapped.
    public String getVideo()
    {
        // Reads the same field as getCreatedAt, so setCreatedAt changes what this returns.
        return createdAt;
    }
}
