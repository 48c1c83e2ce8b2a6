/*
 * Asks the activity's async helper to reload the shown student by baby id and class id.
 */
package com.renvofen.seebaby.enrollment;

class BabyInfoRefreshRunnable implements Runnable
{
	final BabyInfoActivity activity;

	BabyInfoRefreshRunnable(BabyInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.asyncHelper.requestBabyInfo("", activity.student.getBabyId(), activity.student.getClassId());
	}
}
