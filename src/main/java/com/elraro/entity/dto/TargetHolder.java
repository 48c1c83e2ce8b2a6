/*
 * Wraps the Baby that parseBabyInfo builds. baby stays null when the reply body has no babyid, so
 * callers must check it before use.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Baby;

/**
 * The baby a save reply returns.
 */
public class TargetHolder extends BaseEntity {
    private Baby baby;

    public Baby getBaby() {
        return baby;
    }

    public void setBaby(Baby baby) {
        this.baby = baby;
    }
}
