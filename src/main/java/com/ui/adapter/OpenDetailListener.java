/*
 * Click handler for a SignRecordAdapter row. It clears the application's visible flag, then starts
 * SignDetailTeacherActivity from the adapter's context, passing the record's subtitle as the
 * "title" extra. Failures are printed, not thrown.
 */
package com.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.sign.SignDetailTeacherActivity;

class OpenDetailListener implements View.OnClickListener {

	final SignRecordAdapter adapter;
	final com.elraro.entity.ListItemState record;

	OpenDetailListener(SignRecordAdapter adapter, com.elraro.entity.ListItemState record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
        try {
            KBBApplication.getInstance().setAppVisible(false);
			adapter.getContext().startActivity(new Intent(adapter.getContext(), SignDetailTeacherActivity.class).putExtra("title", record.subtitle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
