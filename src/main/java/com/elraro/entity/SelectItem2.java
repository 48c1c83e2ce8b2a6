package com.elraro.entity;

/**
 * Holds a code, a label and a value. All three are null until their setters are called.
 */
public class SelectItem2
{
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
}
