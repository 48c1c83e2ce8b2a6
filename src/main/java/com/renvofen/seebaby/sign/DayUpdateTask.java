/*
 * Runnable that shows the day list for the fragment's selectedDate, taken from monthDatas; it does
 * nothing while monthDatas is null.
 */
package com.renvofen.seebaby.sign;

import java.util.ArrayList;

class DayUpdateTask implements Runnable {
	final SignCalendarFragment owner;

	DayUpdateTask(SignCalendarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.monthDatas != null) {
			owner.showDayList((ArrayList) owner.monthDatas.get(owner.selectedDate));
		}
	}
}
