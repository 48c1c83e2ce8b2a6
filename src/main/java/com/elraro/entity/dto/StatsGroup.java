/*
 * Holds four int counters (total, completed, correct and incorrect) plus a list of AddressEntry
 * details. The setters store values as given, with no check that the counts add up.
 */
package com.elraro.entity.dto;

import com.elraro.entity.AddressEntry;

import java.util.ArrayList;

public class StatsGroup extends BaseEntity {
    /**
     * Counters read 0 and details reads null until set, so an unset count shows as zero rather
     * than failing.
     */
    private int total;
    private int completed;
    private int correct;
    private int incorrect;
    private ArrayList<AddressEntry> details;

    public int getTotal() {
        return total;
    }

    public void setTotal(int value) {
        total = value;
    }

    /**
     * Keeps the caller's list reference, so later edits to it appear through getDetails.
     */
    public void setDetails(ArrayList<AddressEntry> details) {
        this.details = details;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int value) {
        completed = value;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int value) {
        correct = value;
    }

    public int getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(int value) {
        incorrect = value;
    }

    public ArrayList<AddressEntry> getDetails() {
        return details;
    }

    // The message type asked for, read back as the reply's key (getImageUrl).
    public void setMessageType(String messageType) {
        setImageUrl(messageType);
    }
}
