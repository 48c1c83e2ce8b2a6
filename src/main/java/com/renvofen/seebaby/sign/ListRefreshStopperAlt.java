/*
 * Runnable that ends the owning fragment's refreshView pull-to-refresh state whenever it is run or
 * posted.
 */
package com.renvofen.seebaby.sign;

class ListRefreshStopperAlt implements Runnable {
	final MonthAttendanceFragment	owner;

	ListRefreshStopperAlt(MonthAttendanceFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void run()
	{
		owner.refreshView.onRefreshComplete();
	}
}
