/*
 * Wraps the Option the server returns; payload stays null until setPayload runs.
 */
package com.elraro.entity.dto;

import com.elraro.entity.Option;

/**
 * The like (point) the server stored for an album.
 */
public class PayloadHolder extends BaseEntity {
    private Option payload;

    public Option getPayload() {
        return payload;
    }

    public void setPayload(Option payload) {
        this.payload = payload;
    }
}
