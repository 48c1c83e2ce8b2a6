package com.renvofen.seebaby.sign;

/**
 * Wraps owner.refreshView.onRefreshComplete() so it can be posted or delayed.
 */
class ListRefreshStopper implements Runnable {
	final MonthAttendanceFragment	owner;

	ListRefreshStopper(MonthAttendanceFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void run()
	{
		owner.refreshView.onRefreshComplete();
	}
}
