/*
 * Plain accessor pairs over four values, with nothing derived. priority defaults to 0 when unset,
 * which differs from the forced value 1, so an omitted priority reads as not forced.
 */
package com.elraro.entity.dto;

/**
 * The app version the server offers: version name, priority (1 = forced update), download URL
 * (code) and what is new (label).
 */
public class Record extends BaseEntity {
    private String name;
    private int priority;
    private String code;
    private String label;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Overrides BaseEntity.getCode, so on a Record this returns the download URL field. The result
     * code stays readable through getCategory or getResultCode.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
