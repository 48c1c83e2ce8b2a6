/*
 * Task kinds. Values repeat across groups (czda_height and dynamic_notify are both 1), so only the
 * constant identifies a kind.
 */
package com.elraro.util;

public enum UploadKind{
    czda_height(1),
    czda_liferecord(2),
    dynamic_notify(1),
    dynamic_new(2),
    dynamic_activity(3);

    private int value;
    private UploadKind(int value){
        this.value = value;
    }

    public int getValue(){
        return this.value;
    }
}
