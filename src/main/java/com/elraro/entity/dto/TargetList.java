/*
 * Holds the babies parseBabyList(JSONObject) builds from babylist, in reply order. The parser
 * always sets the list, empty when the key is missing.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Baby;

import java.util.ArrayList;

/**
 * Babies found by an enrollment search.
 */
public class TargetList extends BaseEntity {
    private ArrayList<Baby> targets;

    public ArrayList<Baby> getTargets() {
        return targets;
    }

    public void setTargets(ArrayList<Baby> targets) {
        this.targets = targets;
    }
}
