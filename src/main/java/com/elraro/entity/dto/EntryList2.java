/*
 * Wraps a list of ConversationOption entries. The setter keeps the caller's list itself, not a
 * copy, and the getter returns null until the setter has run.
 */
package com.elraro.entity.dto;

import com.elraro.entity.ConversationOption;

import java.util.ArrayList;

public class EntryList2 extends BaseEntity {
    private ArrayList<ConversationOption> entries;

    public ArrayList<ConversationOption> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<ConversationOption> entries) {
        this.entries = entries;
    }
}
