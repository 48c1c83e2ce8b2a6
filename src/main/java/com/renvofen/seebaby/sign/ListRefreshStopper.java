package com.renvofen.seebaby.sign;

/**
 * Wraps owner.refreshView.l() so it can be posted or delayed.
 */
class ListRefreshStopper implements Runnable {
	final OtherRecordFragment	owner;

	ListRefreshStopper(OtherRecordFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void run()
	{
		owner.refreshView.l();
	}
}
