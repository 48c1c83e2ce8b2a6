/*
 * Holds one article's text, counts and attachment groups, and the same object doubles as a camera
 * entry through the CameraInfo accessors, which read the article fields under other names. Both
 * views share one set of fields, so setting the title also changes the device id, and the
 * attachment list and the item group list are the same list object.
 */
package com.elraro.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Article2 implements Serializable, CameraInfo
{
    /**
     * String fields start as empty strings rather than null, so readers get "" until a setter
     * runs; likes and comments start at 0 like views.
     */
    private String title = "";
    private String author = "";
    private int views = 0;
    private int likes;
    private int comments;
    private String cover = "";
    private String summary = "";
    /**
     * Starts as an empty list, so getAttachments and getItemGroups return a usable list before
     * setAttachments is called; the setter puts the caller's list in place rather than a copy.
     */
    private ArrayList<ItemGroup> attachments = new ArrayList<ItemGroup>();
    private String url = "";

    public String getTitle()
    {
        return title;
    }

    public void setViews(int views)
    {
        this.views = views;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setAttachments(ArrayList<ItemGroup> attachments)
    {
        this.attachments = attachments;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setLikes(int likes)
    {
        this.likes = likes;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public int getViews()
    {
        return views;
    }

    public void setComments(int comments)
    {
        this.comments = comments;
    }

    public void setCover(String cover)
    {
        this.cover = cover;
    }

    public String getCover()
    {
        return this.cover;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public int getLikes()
    {
        return likes;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public int getComments()
    {
        return comments;
    }

    public ArrayList<ItemGroup> getAttachments()
    {
        return this.attachments;
    }

    public String getUrl()
    {
        return url;
    }

    /**
     * As a camera of the camera list: title is its id, cover its record id, author its name,
     * summary its remind message and attachments its open times by weekday.
     */
    public String getDeviceId()
    {
        return title;
    }

    public String getId()
    {
        return cover;
    }

    public String getName()
    {
        return author;
    }

    public String getRemindMessage()
    {
        return summary;
    }

    public ArrayList<ItemGroup> getItemGroups()
    {
        return attachments;
    }

}
