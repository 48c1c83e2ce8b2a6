/*
 * Holds a code with a label and value. The image accessors read and write label and value
 * themselves, so setImageUrl1 replaces the label and setImageUrl2 the value.
 */
package com.elraro.entity;

public class SelectItem2
{
    /**
     * All three fields stay null until set.
     */
    private String code;
    private String label;
    private String value;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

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

    // The camera list's two background pictures are kept as label and value.
    public String getImageUrl1()
    {
        return label;
    }

    public void setImageUrl1(String imageUrl1)
    {
        this.label = imageUrl1;
    }

    public String getImageUrl2()
    {
        return value;
    }

    public void setImageUrl2(String imageUrl2)
    {
        this.value = imageUrl2;
    }
}
