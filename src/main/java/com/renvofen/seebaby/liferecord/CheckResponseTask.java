/*
 * Runnable that applies a request result to the SetLifeRecrodCheck page, choosing by what: 1178
 * loads the main switch state and the list, 1179 is a change of the main switch, and 1180 is a
 * change of one list entry. With code "-30000", data holds an entity; for 1179 with another code,
 * data may hold a status string or null. skipVisibilityUpdate is set true right before each
 * setState call on switchButton in this class. Exceptions are caught and printed.
 */
package com.renvofen.seebaby.liferecord;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.ExerciseInfo;
import com.renvofen.seebaby.R;

class CheckResponseTask implements Runnable {
    final SetLifeRecrodCheck page;
    final int what;
    final String code;
    final Object data;

    CheckResponseTask(SetLifeRecrodCheck page, int what, String code,
            Object data) {
        this.page = page;
        this.what = what;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            if(what == 1178){
                page.loadingHelper.dismiss();
                if ("-30000".equals(code)){
                    ExerciseInfo info = (ExerciseInfo)data;
                    if("10000".equals(info.getCategory())) {
                        // After one successful load, later failures keep the list instead of
                        // showing the view_fail panel.
                        page.isRequesting = true;
                        // The switch is touched only when the loaded state differs from the shown
                        // one, so an equal state leaves skipVisibilityUpdate alone.
                        boolean newChecked = info.isEnabled();
                        if (newChecked != page.switchButton.isChecked()) {
                            page.skipVisibilityUpdate = true;
                            page.switchButton.setState(newChecked);
                        }
                        page.populateList(info.getExercises());
                    }else if(!TextUtils.isEmpty(info.getSubtitle())){
                        Toast.makeText(page, info.getSubtitle(),
                                Toast.LENGTH_SHORT).show();
                        if (!page.isRequesting) {
                            View no_net = page.findViewById(R.id.view_fail);
                            no_net.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (!page.isRequesting) {
                        View no_net = page.findViewById(R.id.view_fail);
                        no_net.setVisibility(View.VISIBLE);
                    }
                }
            } else if (what == 1179) {
                if ("-30000".equals(code)){
                    BaseEntity entity = (BaseEntity)data;
                    // A result whose image URL fails matchesSwitchState is dropped: the loading
                    // dialog closes, with no toast, no switch change and no error tip.
                    if(!page.matchesSwitchState(entity.getImageUrl())){
                        page.loadingHelper.dismiss();
                        return;
                    }

                    if (!"10000".equals(entity.getCategory())){
                        if(!TextUtils.isEmpty(entity.getSubtitle()))
                            Toast.makeText(page, entity.getSubtitle(),
                                Toast.LENGTH_SHORT).show();
                        page.skipVisibilityUpdate = true;
                        // For a category other than "10000", the switch is set to the inverse of
                        // its current checked state.
                        page.switchButton.setState(!page.switchButton.isChecked());
                    }
                } else {
                    // For other codes, a non-null data is taken as a status string and checked the
                    // same way; with null data the switch is inverted without any check.
                    if (data !=null) {
                        String statusStr = (String) data;
                        if (!page.matchesSwitchState(statusStr)) {
                            page.loadingHelper.dismiss();
                            return;
                        }

                    } 
                    page.skipVisibilityUpdate = true;
                    page.switchButton.setState(!page.switchButton.isChecked());
                }
                // Reached by both code branches unless the state check returned early.
                page.loadingHelper.dismiss();
                page.showErrorTips(what, code, data);
            } else if (what == 1180) {
                page.loadingHelper.dismiss();
                if ("-30000".equals(code)){
                    BaseEntity entity = (BaseEntity)data;
                    if("10000".equals(entity.getCategory())){
                        // notExistMarker holds the id of the entry whose change was requested, and
                        // its status is updated from the image URL.
                        page.adapter.updateStatus(page.notExistMarker, entity.getImageUrl());
                    } else if (!TextUtils.isEmpty(entity.getSubtitle())){
                        Toast.makeText(page, entity.getSubtitle(),
                                Toast.LENGTH_SHORT).show();
                    }
                }else{
                    page.showErrorTips(what, code, data);
                }
                // Reset for any code, so TeacherSelectListener accepts the next toggle request.
                page.notExistMarker = "INT_NOT_EXIST";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
