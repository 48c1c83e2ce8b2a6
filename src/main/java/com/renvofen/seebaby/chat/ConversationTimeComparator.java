/*
 * Orders ConversationItems newest first by swapping the arguments to Long.compare. For example,
 * times 200 and 100 give Long.compare(100, 200) = -1, so 200 sorts before 100.
 */
package com.renvofen.seebaby.chat;

import com.elraro.entity.ConversationItem;

import java.util.Comparator;

final class ConversationTimeComparator implements Comparator<ConversationItem> {

    public int compareByTime(ConversationItem lhs, ConversationItem rhs) {
        return Long.compare(rhs.getMsgTime(), lhs.getMsgTime());
    }

    @Override
    public int compare(ConversationItem lhs, ConversationItem rhs) {
        return compareByTime(lhs, rhs);
    }
}
