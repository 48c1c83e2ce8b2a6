package com.elraro.entity;

public class Setting
{
    private int type;
    private String label;
    private boolean enabled;

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return this.label;
    }

    /**
     * Only status 1 counts as enabled; every other value, including negatives, disables the
     * setting.
     */
    public void setEnabled(int status)
    {
        this.enabled = (status == 1 ? true : false);
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * An audit switch of a message type: id is the type, name its label, status its switch.
     */
    public void setId(int id)
    {
        this.type = id;
    }

    public void setName(String name)
    {
        this.label = name;
    }

    public void setStatus(int status)
    {
        setEnabled(status);
    }
}
