/*
 * Holds what ResponseParser.parseSignInMap builds for one month, which fills only map; name and
 * enabled stay at their defaults until the caller sets them.
 */
package com.elraro.entity.dto;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A baby's sign-in records of one month (name, e.g. "2015-04"), grouped by day in map; enabled asks
 * for the tagging toast.
 */
public class SettingsBundle extends BaseEntity {
    private String name;
    private boolean enabled;
    /**
     * Keyed by the first ten characters of signtime. Each list keeps arrival order and holds
     * SignInRecord, CardRecord, PickupRecord or StatusRecord objects, hence the Object element
     * type.
     */
    private HashMap<String, ArrayList<Object>> map;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public HashMap<String, ArrayList<Object>> getMap() {
        return map;
    }

    public void setMap(HashMap<String, ArrayList<Object>> map) {
        this.map = map;
    }
}
