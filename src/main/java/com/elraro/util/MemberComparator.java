/*
 * Orders CityItem entries the same way ContactComparator does: by initial with '#' sorted last,
 * then by pinyin through the shared Chinese-locale collator when the initials match.
 */
package com.elraro.util;

import com.elraro.entity.CityItem;

import java.util.Comparator;

final class MemberComparator implements Comparator<CityItem> {

    public int compareMembers(CityItem lhs, CityItem rhs) {
        if (lhs.getInitial() != rhs.getInitial()) {
            return SortUtils.compareInitials(lhs.getInitial(), rhs.getInitial());
        } else {
            return SortUtils.collator.compare(lhs.getPinyin(), rhs.getPinyin());
        }
    }

    @Override
    public int compare(CityItem lhs, CityItem rhs) {
        return compareMembers(lhs, rhs);
    }

}
