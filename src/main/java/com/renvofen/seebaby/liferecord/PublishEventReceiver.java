/*
 * Broadcast receiver for the life-record publish screen that handles three actions: a finished
 * picture selection, a location choice and a target selection. For picture results it reads the
 * chosen paths from the PictureSelectcomlete preference as a comma-separated list. It merges them
 * into the activity's mediaItems, adding new paths before the last entry and removing paths listed
 * in have_checked that are no longer selected. Location and target results write the activity's
 * address fields and selectedTarget, then refresh the matching views.
 */
package com.renvofen.seebaby.liferecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elraro.entity.KeyValue;
import com.elraro.util.Logger;
import com.elraro.util.PrefsHelper;
import com.elraro.util.image.PicZoomManager;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.HashMap;

class PublishEventReceiver extends BroadcastReceiver {
    final PublishLifeRecordActivity owner;

    PublishEventReceiver(PublishLifeRecordActivity activity) {
        this.owner = activity;
    }

    public void onReceive(Context context, Intent intent) {
        try {
            // Starts true and becomes false only when select_type is 0.
            boolean babySelected = true;
            Logger.debug("6321", intent.getAction());
            // getAction() is called directly, so a null action throws here and is only printed by
            // the catch.
            if (intent.getAction().equals("activity.PicselectActivity.Selectcomlete") || intent.getAction().equals("activity.PicselectScanActivity.Selectcomlete")) {
                this.owner.original = intent.getBooleanExtra("yuantu", false);
                if (!this.owner.original) {
                    PicZoomManager.getInstance();
                }
                String selection = new PrefsHelper(null).getString("PictureSelectcomlete");
                if (!TextUtils.isEmpty(selection)) {
                    // Paths already in mediaItems, keyed by path, so each selected path is checked
                    // with one lookup.
                    HashMap shownPaths = new HashMap();
                    for (KeyValue keyValue : this.owner.mediaItems) {
                        if (!TextUtils.isEmpty(keyValue.getValue())) {
                            shownPaths.put(keyValue.getValue(), keyValue.getValue());
                        }
                    }
                    String[] paths = selection.split(",");
                    HashMap selectedPaths = new HashMap();
                    for (int i = 0; i < paths.length; i++) {
                        selectedPaths.put(paths[i], paths[i]);
                        KeyValue item = new KeyValue("", paths[i]);
                        if (shownPaths.get(paths[i]) == null) {
                            // Inserts at size()-1 so the current last entry stays last; with 3
                            // items, the new one goes to index 2.
                            this.owner.mediaItems.add(this.owner.mediaItems.size() - 1, item);
                            if (!this.owner.original) {
                                // Compression is requested only for paths added in this pass, and
                                // only when the original-image flag is off.
                                PicZoomManager.getInstance().requestCompress(item.getValue());
                            }
                        }
                    }
                    // A path in have_checked that is missing from the new selection is removed;
                    // only its first match in mediaItems is taken out.
                    for (String checkedPath : intent.getStringArrayListExtra("have_checked")) {
                        if (!selectedPaths.containsKey(checkedPath)) {
                            int index = 0;
                            while (index < this.owner.mediaItems.size()) {
                                if (!checkedPath.equals(this.owner.mediaItems.get(index).getValue())) {
                                    index++;
                                } else {
                                    this.owner.mediaItems.remove(index);
                                    break;
                                }
                            }
                        }
                    }
                    // The adapter is notified once, after all inserts and removals.
                    this.owner.adapter.notifyDataSetChanged();
                }
                // Runs for both picture actions, even when the preference string was empty and
                // nothing was merged.
                this.owner.updateShootTime();
            } else if ("com.seebaby.record.location.sect".equals(intent.getAction())) {
                // display defaults to true, so a missing extra counts as a shown address.
                if (!intent.getBooleanExtra("display", true)) {
                    this.owner.addressName = "";
                    // Not showing the address clears the name and sets both coordinates to 0.0.
                    this.owner.longitude = 0.0d;
                    this.owner.latitude = 0.0d;
                    this.owner.addressView.setText(R.string.not_show);
                    this.owner.addressIcon.setImageDrawable(this.owner.getResources().getDrawable(R.drawable.ic_not_select));
                } else {
                    this.owner.addressName = intent.getStringExtra("address_name");
                    this.owner.longitude = intent.getDoubleExtra("address_longitude", 0.0d);
                    this.owner.latitude = intent.getDoubleExtra("address_latitude", 0.0d);
                    this.owner.addressView.setText(this.owner.addressName);
                    this.owner.addressIcon.setImageDrawable(this.owner.getResources().getDrawable(R.drawable.ic_select));
                }
            } else if ("seebaby.yd.new.publish.select.target".equals(intent.getAction())) {
                // Created once and reused, so later broadcasts overwrite its fields.
                if (this.owner.selectedTarget == null) {
                    this.owner.selectedTarget = new SelectionState(this.owner);
                }
                this.owner.selectedTarget.selectedAll = intent.getBooleanExtra("selectedAll", false);
                // When selectedAll is true, babySelected, classInfos and babyInfos keep their
                // earlier values.
                if (!this.owner.selectedTarget.selectedAll) {
                    SelectionState selectionState = this.owner.selectedTarget;
                    if (intent.getIntExtra("select_type", 0) == 0) {
                        babySelected = false;
                    }
                    selectionState.babySelected = babySelected;
                    this.owner.selectedTarget.classInfos = (ArrayList) intent.getSerializableExtra("classInfos");
                    // babyInfos is read only when select_type is not 0; otherwise the previous
                    // list stays.
                    if (this.owner.selectedTarget.babySelected) {
                        this.owner.selectedTarget.babyInfos = (ArrayList) intent.getSerializableExtra("babyInfos");
                    }
                }
                this.owner.updateTargetText(this.owner.selectedTarget.selectedAll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
