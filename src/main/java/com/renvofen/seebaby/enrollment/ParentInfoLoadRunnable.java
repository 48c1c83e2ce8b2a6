/*
 * Marks the parent info screen's refresh view as finished. It loads nothing itself.
 */
package com.renvofen.seebaby.enrollment;

class ParentInfoLoadRunnable implements Runnable
{
	final BabyParentInfoActivity activity;

	ParentInfoLoadRunnable(BabyParentInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.refreshView.onRefreshComplete();
	}
}
