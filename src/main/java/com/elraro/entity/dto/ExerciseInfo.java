/*
 * Holds a list of CityItem exercises and an on/off flag that arrives as an int code.
 */
package com.elraro.entity.dto;

import com.elraro.entity.CityItem;

import java.util.ArrayList;

public class ExerciseInfo extends BaseEntity {
    private boolean enabled;
    private ArrayList<CityItem> exercises;

    public void setEnabled(int value) {
        // Only the value 1 turns the flag on. Codes such as 0, 2 or -1 leave it false, which is
        // also its value before this runs.
        enabled = (value == 1);
    }

    public void setExercises(ArrayList<CityItem> items) {
        exercises = items;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ArrayList<CityItem> getExercises() {
        return exercises;
    }
}
