/*
 * Orders Article2 items by comment count ascending and breaks ties by like count descending, so
 * with equal comments, 7 likes sort before 2.
 */
package com.elraro.mockdata;

import com.elraro.entity.Article2;

import java.util.Comparator;

final class ScoreItemComparator implements Comparator
{
    public int compareByScore(Article2 lhs, Article2 rhs) {
        if (lhs.getComments() != rhs.getComments()) {
            return lhs.getComments() - rhs.getComments();
        }
        return rhs.getLikes() - lhs.getLikes();
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByScore((Article2)lhs, (Article2)rhs);
	}
}
