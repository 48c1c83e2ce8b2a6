/*
 * Pairs a display label with a value; both stay null until set, and Category2 keeps lists of them.
 */
package com.elraro.entity;

import java.io.Serializable;

public class Item implements Serializable
{
    private String label;
    private String value;

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

}
