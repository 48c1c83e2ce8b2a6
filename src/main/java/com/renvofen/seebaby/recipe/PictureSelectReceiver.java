/*
 * Merges a picture-picker result into the activity's foodList. Paths saved under the
 * "PictureSelectcomlete" preference are added if new, paths listed as checked but no longer
 * selected are removed, and the list is capped at nine entries. Each change sets activity.changed,
 * new images are queued for compression unless original mode is on, and the adapter is then
 * refreshed on the UI thread.
 */
package com.renvofen.seebaby.recipe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elraro.entity.KeyValue;
import com.elraro.util.PrefsHelper;
import com.elraro.util.image.PicZoomManager;

import java.util.ArrayList;
import java.util.HashMap;

class PictureSelectReceiver extends BroadcastReceiver {
    final FoodImagesSelectActivity activity;
    PictureSelectReceiver(FoodImagesSelectActivity _activity){
        activity=_activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The "yuantu" extra, default false, sets original mode for this merge and for the
            // later upload step.
            activity.original = intent.getBooleanExtra("yuantu", false);
            if (!activity.original) {
                PicZoomManager.getInstance();
            }
            PrefsHelper prefs = new PrefsHelper(null);
            String complete = prefs.getString("PictureSelectcomlete");
            // An empty preference value means there is nothing to merge, so the list is not
            // changed and no adapter refresh is posted.
            if (!TextUtils.isEmpty(complete)) {
                HashMap<String, String> hasData = new HashMap<String, String>();
                for (KeyValue foodItem : activity.foodList) {
                    if (!TextUtils.isEmpty(foodItem.getValue())) {
                        hasData.put(foodItem.getValue(), foodItem.getValue());
                    }
                }
                String[] result = complete.split(",");
                HashMap<String, String> catchResult = new HashMap<String, String>();
                for (int i = 0; i < result.length; i++) {
                    catchResult.put(result[i], result[i]);
                    KeyValue item = new KeyValue("", result[i]);
                    // The hasData map of existing paths prevents duplicates. New entries are
                    // inserted before the last element, so that element stays last.
                    if (hasData.get(result[i]) == null) {
                        activity.changed = true;
                        activity.foodList.add(activity.foodList.size() - 1, item);
                        if (!activity.original) {
                            PicZoomManager.getInstance().requestCompress(item.getValue());

                        }
                    }
                }
                ArrayList<String> checked = intent.getStringArrayListExtra("have_checked");
                // If the "have_checked" list is missing, this loop throws; the outer catch
                // swallows it, so earlier additions stay but no refresh is posted.
                for (String imgPath : checked) {
                    // A previously checked path that is absent from the new set is removed at its
                    // first match only.
                    if (!catchResult.containsKey(imgPath)) {
                        for (int i = 0; i < activity.foodList.size(); i++) {
                            if (imgPath.equals(activity.foodList.get(i)
                                    .getValue())) {
                                activity.changed = true;
                                activity.foodList.remove(i);
                                break;
                            }
                        }
                    }
                }
                // Keeps only the first nine entries. With eleven, remove(9) runs twice and drops
                // the entries at positions 9 and 10.
                while (activity.foodList.size() > 9) {
                    activity.foodList.remove(9);
                }
                activity.runOnUiThread(new AdapterNotifier(this));
            }
        } catch (Exception ex) { }
    }
}
