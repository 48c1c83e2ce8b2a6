/*
 * Runnable that applies the result of a life record request to LifeRecordActivity on the UI side,
 * picking a branch by the request id in what and the result code. For what 1203 with code "-30000"
 * and a category other than "10000", it splits the entity's image URL on commas and adds each
 * piece to BrowseRecordCache. For what 1229 with code "-30000", it shows the subtitle as a long
 * toast when the category is not "10000". Otherwise it passes the item to showIntegralToast when
 * the item's type is 1. Any exception, such as a failed cast of data, is caught and printed.
 */
package com.renvofen.seebaby.liferecord;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elraro.cache.BrowseRecordCache;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.TaskWrapper;

class ActivityResponseTask implements Runnable {
    final LifeRecordActivity activity;
    final int what;
    final String code;
    final Object data;

    ActivityResponseTask(LifeRecordActivity activity, int what, String code,
            Object data) {
        this.activity = activity;
        this.what = what;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {

        try {
            if (what == 1203) {
                if ("-30000".equals(code)) {
                    BaseEntity info = (BaseEntity) data;
                    if (!"10000".equals(info.getCategory())) {
                        if (!TextUtils.isEmpty(info.getSubtitle())) {
                            // Example: an image URL of "a,b" adds browse records "a" and "b"; a
                            // non-empty subtitle is required first.
                            String ids[] = info.getImageUrl().split(",");
                            for (int i = 0; i < ids.length; i++) {
                                BrowseRecordCache.addBrowseRecord(ids[i]);
                            }
                            Log.d("1237",
                                    "提交浏览次数失败" + info.getImageUrl());
                        }
                    }
                }
            } else if (what == 1229) {
                if ("-30000".equals(code)) {
                    TaskWrapper info = (TaskWrapper) data;
                    if (!"10000".equals(info.getCategory())) {
                        if (!TextUtils.isEmpty(info.getSubtitle())) {
                            Toast.makeText(activity.getApplicationContext(),
                                    info.getSubtitle(), Toast.LENGTH_LONG)
                                    .show();
                        }
                    } else {
                        if (info.getItem().getType() == 1) {
                            activity.showIntegralToast(info.getItem());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
