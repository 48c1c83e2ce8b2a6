/*
 * Applies the family-detail response for request 1038 to the activity. On resultCode "-30000",
 * category "10000" stores the detail as item. Category "103802" shows its subtitle, clears item
 * and finishes the screen, and other categories only show the subtitle. Message 5003 goes to the
 * activity's handler before parsing when the screen is already loaded, and again after parsing
 * while a refresh is running.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.dto.DetailWrapper;
import com.elraro.util.KBBApplication;

class FamilyDetailsResultTask implements Runnable {

    final int requestCode;
    final String resultCode;
    final Object response;
    final FamilyDetailsActivity activity;

    FamilyDetailsResultTask(FamilyDetailsActivity activity, int requestCode, String resultCode, Object response) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }

    public void run() {
        // Exceptions are caught without any logging.
        try {
            if (1038 == requestCode) {
                if (activity.loaded)
                    activity.handler.sendEmptyMessage(5003);
                // Any resultCode other than "-30000" leaves item unchanged.
                if ("-30000".equals(resultCode)) {
                    DetailWrapper detailwrapper = (DetailWrapper) response;
                    if ("10000".equals(detailwrapper.getCategory()))
                        activity.item = detailwrapper.getDetail();
                    else
                    if ("103802".equals(detailwrapper.getCategory())) {
                        if (!TextUtils.isEmpty(detailwrapper.getSubtitle()))
                            Toast.makeText(activity, detailwrapper.getSubtitle(), Toast.LENGTH_SHORT).show();
                        activity.item = null;
                        KBBApplication.getInstance().setAppVisible(false);
                        activity.finish();

                    } else
                    if (!TextUtils.isEmpty(detailwrapper.getSubtitle()))
                        Toast.makeText(activity, detailwrapper.getSubtitle(), Toast.LENGTH_SHORT).show();
                }
                // A pull-to-refresh still in progress is finished through the same 5003 path.
                if (activity.refreshView.isRefreshing())
                    activity.handler.sendEmptyMessage(5003);
            }
        } catch (Exception e) { }
    }
}
