/*
 * Applies the badge reply for the dynamics screen. Only request 1169 with result "-30000" is
 * handled: category "10000" passes the ParamValues to updateBadges, and other categories toast the
 * subtitle when there is one.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.dto.ParamValues;

class DynamicResponseTask implements Runnable {
    final DynamicActivity activity;
    final int requestCode;
    final String resultCode;
    final Object data;

    DynamicResponseTask(DynamicActivity activity, int requestCode, String resultCode, Object data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            if (requestCode == 1169) {// badge
                // Other result codes are dropped, so the badges keep their previous values.
                if ("-30000".equals(resultCode)) {
                    ParamValues dto = (ParamValues) data;
                    if ("10000".equals(dto.getCategory())) {// success
                        activity.updateBadges(dto);
                    } else if (!TextUtils.isEmpty(dto.getSubtitle())) {// fail
                        Toast.makeText(activity,
                                dto.getSubtitle(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
