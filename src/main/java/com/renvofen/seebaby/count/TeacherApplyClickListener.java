/*
 * Sends the apply request for the bound teacher record. The loader shows until TeacherResponseTask
 * handles the reply.
 */
package com.renvofen.seebaby.count;

import android.view.View;

import com.elraro.entity.dto.DateRecord;
import com.elraro.util.PrefsHelper;

class TeacherApplyClickListener implements View.OnClickListener {
	
	final ReadDeailTeacherActivity activity;
	
	final DateRecord teacher;

	TeacherApplyClickListener(ReadDeailTeacherActivity activity, DateRecord teacher) {
		this.activity = activity;
		this.teacher = teacher;
	}

	@Override
	public void onClick(View v) {

		activity.loader.show(activity);
		// Sends the record's message id and extra, a fixed 1, and the school id stored under
		// preferences key "Schoolid".
		this.activity.presenter.sendApply("", this.teacher.getMessageId(), this.teacher.getExtra(), 1, new PrefsHelper(activity).getString("Schoolid"));
	}
	
}
