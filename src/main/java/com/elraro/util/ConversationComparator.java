/*
 * Sorts (timestamp, conversation) pairs newest first: the larger first value ranks earlier, and
 * equal timestamps compare as 0.
 */
package com.elraro.util;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

final class ConversationComparator implements Comparator<Pair<Long, EMConversation>> {

    public int compareByTime(Pair<Long, EMConversation> lhs, Pair<Long, EMConversation> rhs) {
        // The reference check alone would miss equal values held in separate Long objects, so
        // equals is needed to treat them as ties.
        if (lhs.first == rhs.first || lhs.first.equals(rhs.first)) {
            return 0;
        } else if (rhs.first > lhs.first) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public int compare(Pair<Long, EMConversation> lhs, Pair<Long, EMConversation> rhs) {
        return compareByTime(lhs, rhs);
    }

}
