/*
 * Holds an ordered entry with a title and description. Album cache points are stored in the same
 * fields through aliased setters, so getOrder returns a stored pid.
 */
package com.elraro.entity;

public class Option
{
    /**
     * Defaults to 0 until setOrder or setPid runs.
     */
    private int order;
    private String title;
    private String description;

    public int getOrder()
    {
        return order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return this.description;
    }

    /**
     * The point keys of the album cache: pid is order, fromid title, fromname description.
     */
    public void setPid(int pid)
    {
        this.order = pid;
    }

    public void setFromId(String fromId)
    {
        this.title = fromId;
    }

    public void setFromName(String fromName)
    {
        this.description = fromName;
    }
}
