/*
 * Orders a mixed list of Question, Record, Schedule and Session items ascending by one time value
 * each. Every type uses getStartTime except Record, which uses getModifiedAt when its priority is
 * 2 and getSendTime otherwise. The sixteen type pairs below spell out this rule case by case.
 */
package com.elraro.mockdata;

import com.elraro.entity.Question;
import com.elraro.entity.Record;
import com.elraro.entity.Schedule;
import com.elraro.entity.Session;

import java.util.Comparator;

final class MixedItemComparator implements Comparator<Object>
{   
	@Override
	public int compare(Object lhs, Object rhs) {
		// Anything that is not a Question, Record or Schedule is cast to Session, so any other
		// type throws ClassCastException, which the catch turns into 0; a null left-hand time ends
		// the same way.
		int result = 0;
		try {
			if (lhs instanceof Question) {
				Question first = (Question)lhs;
				if (rhs instanceof Question) {
					Question second = (Question)rhs;
					result = first.getStartTime().compareTo(second.getStartTime());
				} else if (rhs instanceof Record) {
					Record second = (Record)rhs;
					// Example: a priority 2 Record is placed by its modified time, so a Question
					// that starts before that time sorts first.
					result = (second.getPriority() == 2) ? first.getStartTime().compareTo(second.getModifiedAt()) : first.getStartTime().compareTo(second.getSendTime());
				} else if (rhs instanceof Schedule) {
					Schedule second = (Schedule)rhs;
					result = first.getStartTime().compareTo(second.getStartTime());
				} else {
					Session second = (Session)rhs;
					result = first.getStartTime().compareTo(second.getStartTime());
				}
			} else if (lhs instanceof Record) {
				Record first = (Record)lhs;
				if (rhs instanceof Question) {
					Question second = (Question)rhs;
					result = (first.getPriority() == 2) ? first.getModifiedAt().compareTo(second.getStartTime()) : first.getSendTime().compareTo(second.getStartTime());
				} else if (rhs instanceof Record) {
					Record second = (Record)rhs;
				    // Each side picks its own time, so a priority 2 Record compared with another
				    // Record weighs its modified time against the other's send time.
				    if (first.getPriority() == 2) {
				    	result = (second.getPriority() == 2) ? first.getModifiedAt().compareTo(second.getModifiedAt()) : first.getModifiedAt().compareTo(second.getSendTime());
				    } else {
				    	result = (second.getPriority() == 2) ? first.getSendTime().compareTo(second.getModifiedAt()) : first.getSendTime().compareTo(second.getSendTime());
				    }
				} else if (rhs instanceof Schedule) {
					Schedule second = (Schedule)rhs;
					result = (first.getPriority() == 2) ? first.getModifiedAt().compareTo(second.getStartTime()) : first.getSendTime().compareTo(second.getStartTime());
				} else {
					Session second = (Session)rhs;
					result = (first.getPriority() == 2) ? first.getModifiedAt().compareTo(second.getStartTime()) : first.getSendTime().compareTo(second.getStartTime());
				}
			} else if (lhs instanceof Schedule) {
				Schedule first = (Schedule)lhs;
				if (rhs instanceof Question) {
					Question second = (Question)rhs;
					result = first.getStartTime().compareTo(second.getStartTime());
				} else if (rhs instanceof Record) {
					Record second = (Record)rhs;
					result = (second.getPriority() == 2) ? first.getStartTime().compareTo(second.getModifiedAt()) : first.getStartTime().compareTo(second.getSendTime());
				} else if (rhs instanceof Schedule) {
					Schedule second = (Schedule)rhs;
					result = first.getStartTime().compareTo(second.getStartTime());
				} else {
					Session second = (Session)rhs;
					result = first.getStartTime().compareTo(second.getStartTime());
				}
			} else {
				Session first = (Session)lhs;
				if (rhs instanceof Question) {
					Question second = (Question)rhs;
					result = first.getStartTime().compareTo(second.getStartTime());
				} else if (rhs instanceof Record) {
					Record second = (Record)rhs;
					result = (second.getPriority() == 2) ? first.getStartTime().compareTo(second.getModifiedAt()) : first.getStartTime().compareTo(second.getSendTime());
				} else if (rhs instanceof Schedule) {
					Schedule second = (Schedule)rhs;
					result = first.getStartTime().compareTo(second.getStartTime());
				} else {
					Session second = (Session)rhs;
					result = first.getStartTime().compareTo(second.getStartTime());
				}
			}
		} catch (Exception ex) {
			// Returning 0 treats a failed pair as equal, so the sort goes on instead of stopping.
			ex.printStackTrace();
			result = 0;
		}
		return result;
	}
}
