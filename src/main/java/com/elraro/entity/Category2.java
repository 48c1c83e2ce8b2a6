/*
 * Describes one category with a name, icon, description, level and its list of Item entries, all
 * set and read through plain accessors.
 */
package com.elraro.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Category2 implements Serializable
{
    private String name;
    private String icon;
    private String description;
    /**
     * Defaults to 0 until setLevel runs.
     */
    private int level;
    /**
     * Null until setItems is called, so getItems can return null; the setter keeps the caller's
     * list itself.
     */
    private ArrayList<Item> items;

    public int getLevel()
    {
        return level;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setItems(ArrayList<Item> items)
    {
        this.items = items;
    }

    public String getName()
    {
        return name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public String getIcon()
    {
        return icon;
    }


    public ArrayList<Item> getItems()
    {
        return items;
    }


}
