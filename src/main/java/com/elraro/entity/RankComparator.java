/*
 * Orders ListEntry items by ascending getOrder for Survey.setRanking; for orders 3 and 1, compare
 * returns 1, which puts the 1 first.
 */
package com.elraro.entity;

import java.util.Comparator;

class RankComparator implements Comparator {
	final Survey topic;

	RankComparator(Survey owner) {
		topic = owner;
	}

	public int compareRank(ListEntry lhs, ListEntry rhs) {
		return rhs.getOrder() < lhs.getOrder() ? 1 : -1;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareRank((ListEntry) lhs, (ListEntry) rhs);
	}
}
