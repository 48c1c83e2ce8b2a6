/*
 * Holds a name, kind, value and a boolean flag. The flag is set from an int code.
 */
package com.elraro.entity;

public class FlaggedRecord {
    private String name;
    private String kind;
    private String value;
    private boolean flag;

    public String getName() {
        return name;
    }

    /**
     * Only 1 gives true; 0, -1, 2 and every other value give false.
     */
    public void setFlag(int flag) {
        this.flag = flag == 1;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isFlag() {
        return flag;
    }
}
