/*
 * Holds the shared comparators and the Chinese-locale collator they use for pinyin tie-breaks,
 * plus an in-place sort of conversations newest first.
 */
package com.elraro.util;

import android.util.Pair;

import com.easemob.chat.EMConversation;
import com.elraro.entity.CityItem;
import com.elraro.entity.ContactEntry;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SortUtils {

    static Comparator<Object> collator = Collator.getInstance(Locale.CHINA);

    public static Comparator<ContactEntry> contactComparator = new ContactComparator();
    public static Comparator<CityItem> memberComparator = new MemberComparator();

    public static void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new ConversationComparator());
    }

    /**
     * '#' sorts after every other char, and all other chars compare by code. For example, 'A'
     * against 'C' gives -2, '#' against 'A' gives 1, and '#' against '#' gives 0.
     */
    static int compareInitials(char lhs, char rhs) {
        if (lhs == '#' && rhs != '#') {
            return 1;
        } else if (lhs != '#' && rhs == '#') {
            return -1;
        } else {
            return lhs - rhs;
        }
    }
}
