/*
 * Holds a notification's title and content, its type and status codes, and a scheduled date given
 * at construction.
 */
package com.elraro.entity;

import java.util.Date;

public class Notification2
{

    private int type;
    private int status;
    private String title = "";
    private String content = "";
    private Date scheduledAt;

    /**
     * Each new notification starts with type and status both 1, which the setters can change
     * later; the date argument is kept as passed.
     */
    public Notification2(Date date, String title, String content)
    {
        this.scheduledAt = date;
        this.title = title;
        this.content = content;
        this.type = 1;
        this.status = 1;
    }

    public String getTitle()
    {
        return title;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getContent()
    {
        return content;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getType()
    {
        return this.type;
    }

    public int getStatus()
    {
        return this.status;
    }

}
