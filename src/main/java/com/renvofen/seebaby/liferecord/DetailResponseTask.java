/*
 * Runnable that applies results to the SetLifeRecordCheckDetail page. For what 1181 it ends the
 * pull-to-refresh and, on code "-30000" with category "10000", binds the TaskInfo. For what 1180
 * with code "-30000" it sets isChanged, and in every case it goes on only when isSwitchMismatch
 * returns true for the image URL or status string. It then toasts a non-"10000" subtitle and calls
 * showErrorTips.
 */
package com.renvofen.seebaby.liferecord;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.TaskInfo;

class DetailResponseTask implements Runnable {
    final SetLifeRecordCheckDetail detailPage;
    final int what;
    final String code;
    final Object data;

    DetailResponseTask(SetLifeRecordCheckDetail detail, int what,
            String code, Object data) {
        detailPage = detail;
        this.what = what;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            if (what == 1181) {
                detailPage.refreshView.onRefreshComplete();
                if ("-30000".equals(code)) {
                    TaskInfo info = (TaskInfo) data;
                    if ("10000".equals(info.getCategory())) {
                        detailPage.bindDetail(info);
                    }
                }
            } else if (what == 1180) {
                if ("-30000".equals(code)) {
                    detailPage.isChanged = true;
                    BaseEntity entity = (BaseEntity) data;
                    // Note the negation: processing continues only when isSwitchMismatch returns
                    // true.
                    if (!detailPage.isSwitchMismatch(entity.getImageUrl()))
                        return;

                    if (!"10000".equals(entity.getCategory())
                            && (!TextUtils.isEmpty(entity.getSubtitle())))
                        Toast.makeText(detailPage, entity.getSubtitle(),
                                Toast.LENGTH_SHORT).show();
                } else {
                    // Null data skips the check and falls through to showErrorTips.
                    if (data != null) {
                        String state = (String) data;
                        if (!detailPage.isSwitchMismatch(state))
                            return;
                    }
                }

                detailPage.showErrorTips(what, code, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
