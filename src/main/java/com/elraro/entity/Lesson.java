/*
 * Holds one lesson's key, title, cover, summary, score and sort order plus finished and locked
 * flags; Section keeps these in its lesson list. It does no computation, so each getter returns
 * what the matching setter last stored.
 */
package com.elraro.entity;

import java.io.Serializable;

public class Lesson implements Serializable
{
    private String key;
    private String title;
    private String cover;
    private String summary;
    /**
     * score and sortOrder start at 0 until their setters run.
     */
    private int score;
    private int sortOrder;
    /**
     * Both flags start false, so a new lesson is neither finished nor locked until set.
     */
    private boolean finished = false;
    private boolean locked = false;

    public String getTitle()
    {
        return title;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setFinished(boolean finished)
    {
        this.finished = finished;
    }

    public String getCover()
    {
        return cover;
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public void setCover(String cover)
    {
        this.cover = cover;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public int getScore()
    {
        return score;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    public boolean isFinished()
    {
        return finished;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public String getKey()
    {
        return this.key;
    }

}
