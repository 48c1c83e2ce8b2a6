/*
 * Filled by ResponseParser.parseTransactionIndex: transactionIndex from the transactionindex key
 * and value from phone. Both are strings and are never null after parsing, because missing keys
 * read as empty.
 */
package com.elraro.entity.dto;

/**
 * The index of an SMS check transaction, and the value that goes with it (the phone the code went
 * to, or the account).
 */
public class TextValue extends BaseEntity {
    private String transactionIndex;
    private String value;

    public String getTransactionIndex() {
        return transactionIndex;
    }

    public void setTransactionIndex(String transactionIndex) {
        this.transactionIndex = transactionIndex;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
