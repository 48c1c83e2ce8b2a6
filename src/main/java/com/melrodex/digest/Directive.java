package com.melrodex.digest;

/**
 * Instances of this class represent a single directive of the DIGEST-MD5 challenge
 * or response.
 */
class Directive {

    /**
     * The directive's name.
     */
    private String name;

    /**
     * The directive's value.
     */
    private String value;

    /**
     * The index of this directive in the challenge.
     */
    private int index;

    /**
     * Creates a challenge directive.
     *
     * @param name
     *            the directive's name.
     *
     * @param value
     *            the directive's value.
     *
     * @param index
     *            the directive's index in the challenge.
     */
    Directive(String name, String value, int index) {
        // Name, value and index are stored as given, with no null or range check.
        this.name = name;
        this.value = value;
        this.index = index;
    }

    /**
     * Gets the directive's value.
     *
     * @return the directive's value.
     */
    String getValue() {
        return value;
    }

    /**
     * Gets the directive's name.
     *
     * @return the directive's name.
     */
    String getName() {
        // Returned unchanged, so callers comparing with equals match names case-sensitively.
        return name;
    }
}
