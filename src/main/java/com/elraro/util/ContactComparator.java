/*
 * Orders ContactEntry items by index letter, with '#' placed after every other letter, then breaks
 * ties by pinyin using the Chinese-locale collator shared through SortUtils.
 */
package com.elraro.util;

import com.elraro.entity.ContactEntry;

import java.util.Comparator;

final class ContactComparator implements Comparator<ContactEntry> {

    public int compareContacts(ContactEntry lhs, ContactEntry rhs) {
        // Letters are compared as chars, so only identical letters reach the pinyin tie-break.
        if (lhs.getIndexLetter() != rhs.getIndexLetter()) {
            return SortUtils.compareInitials(lhs.getIndexLetter(), rhs.getIndexLetter());
        } else {
            return SortUtils.collator.compare(lhs.getPinyin(), rhs.getPinyin());
        }
    }

    @Override
    public int compare(ContactEntry lhs, ContactEntry rhs) {
        return compareContacts(lhs, rhs);
    }
    
}
