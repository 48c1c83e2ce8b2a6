/*
 * Listener for rows of the SetLifeRecrodCheck list. Enabling or disabling an entry shows the
 * loading dialog and sends requestSwitch with 1 or 0 and that entry's id, but only while no other
 * switch request is pending. Clicking a row opens SetLifeRecordCheckDetail with the id as
 * teacherId.
 */
package com.renvofen.seebaby.liferecord;

import android.content.Intent;

import com.elraro.util.KBBApplication;
import com.ui.adapter.SwitchActionListener;

/**
 * 查看老师详情
 * 
 */
class TeacherSelectListener implements SwitchActionListener {
    final SetLifeRecrodCheck activity;

    TeacherSelectListener(SetLifeRecrodCheck activity) {
        this.activity = activity;
	}

	@Override
    public void onEnable(String markerId) {
        // notExistMarker equal to "INT_NOT_EXIST" means no request is pending. It is set to this
        // id here and reset by CheckResponseTask on the 1180 result, so toggles made in between
        // send nothing.
        if (activity.notExistMarker.equals("INT_NOT_EXIST")) {
            activity.notExistMarker = markerId;
            activity.loadingHelper.show(activity);
            activity.recordPresenter
                    .requestSwitch("", 1, markerId);
        }
	}

	@Override
    public void onDisable(String markerId) {
        if (activity.notExistMarker.equals("INT_NOT_EXIST")) {
            activity.notExistMarker = markerId;
            activity.loadingHelper.show(activity);
            activity.recordPresenter
                    .requestSwitch("", 0, markerId);
        }
	}

	@Override
    public void onClick(String markerId) {
        Intent intent = new Intent(activity, SetLifeRecordCheckDetail.class);
        intent.putExtra("teacherId", markerId);
        KBBApplication.getInstance().setAppVisible(false);
        activity.startActivity(intent);

	}

}
