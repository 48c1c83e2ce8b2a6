package com.renvofen.seebaby.sign;

/**
 * Same body as ListRefreshStopper. Keep the two in step.
 */
class ListRefreshStopperAlt implements Runnable {
	final OtherRecordFragment	owner;

	ListRefreshStopperAlt(OtherRecordFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void run()
	{
		owner.refreshView.l();
	}
}
