package com.elraro.entity.dto;

public class MessageInfo extends BaseEntity {
    /**
     * Starts as "", but setMessage(null) stores null.
     */
    private String message = "";

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        message = value;
    }

    // On a login reply the message is the session.
    public String getSession() {
        return message;
    }
}
