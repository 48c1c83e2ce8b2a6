package com.elraro.entity.dto;

import java.util.HashMap;

/**
 * Holds extra data in a lazily created map
 */
public class ExtraData extends BaseEntity {
    private HashMap<String, Object> data;

    /**
     * Creates the map on first call and returns the same instance afterwards, so entries put into
     * it persist.
     */
    public HashMap<String, Object> getData() {
        if (data == null) {
            data = new HashMap<String, Object>();
        }
        return data;
    }
}
