/*
 * Groups a bulletin's title, description, summary and publish date with the Article2 entries it
 * contains. Each field stays null until its setter runs.
 */
package com.elraro.entity;

import java.util.ArrayList;

public class Bulletin
{
    private String title;
    private String description;
    private String publishDate;
    private String summary;
    /**
     * Package-private, unlike the other fields, so classes in com.elraro.entity can read it
     * directly. Null until setArticles is called.
     */
    ArrayList<Article2> articles;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getArticles.
     */
    public void setArticles(ArrayList<Article2> articles)
    {
        this.articles = articles;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setPublishDate(String publishDate)
    {
        this.publishDate = publishDate;
    }

    public ArrayList<Article2> getArticles()
    {
        return articles;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

}
