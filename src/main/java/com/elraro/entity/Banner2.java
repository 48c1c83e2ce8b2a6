/*
 * Carries a banner's text, image and link, and also stands for a class of a grade through aliased
 * accessors that read and write the same fields. Because the aliases share storage, setClassId
 * changes getImageUrl and setGradeName changes getSubtitle.
 */
package com.elraro.entity;

import java.io.Serializable;

public class Banner2 implements Serializable
{
    private String title;
    private String subtitle;
    private String imageUrl;
    private String linkUrl;
    /**
     * position and duration default to 0; setUpdateNo also writes duration.
     */
    private int position;
    private int duration;
    private boolean visible = false;

    public String getTitle()
    {
        return title;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSubtitle()
    {
        // Returns "" instead of null, so callers can use the subtitle without a null check;
        // getLinkUrl and getClassName do the same.
        return (this.subtitle == null ? "" : this.subtitle);
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl()
    {
        return (this.linkUrl == null ? "" : this.linkUrl);
    }

    public void setLinkUrl(String linkUrl)
    {
        this.linkUrl = linkUrl;
    }

    public int getPosition()
    {
        return position;
    }

    public int getDuration()
    {
        return duration;
    }

    /**
     * As a class of a grade: imageUrl is the class id (also read as getId and getSummary),
     * linkUrl the class name, title the grade id, subtitle the grade name, duration the update
     * number.
     */
    public String getClassId()
    {
        return imageUrl;
    }

    public String getId()
    {
        return imageUrl;
    }

    public String getSummary()
    {
        return imageUrl;
    }

    public void setClassId(String classId)
    {
        this.imageUrl = classId;
    }

    public String getClassName()
    {
        // Goes through getLinkUrl, so a class with no name set reads as "" rather than null,
        // unlike getClassId.
        return getLinkUrl();
    }

    public void setClassName(String className)
    {
        this.linkUrl = className;
    }

    public void setGradeId(String gradeId)
    {
        this.title = gradeId;
    }

    public void setGradeName(String gradeName)
    {
        this.subtitle = gradeName;
    }

    public void setUpdateNo(int updateNo)
    {
        this.duration = updateNo;
    }
}
