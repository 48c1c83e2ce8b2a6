/*
 * Reacts to pickup broadcasts in PickUpActivity. "pickup.add" and "pickup.add.myself" switch to
 * tab 1. "pickup.complete" removes the matching item from tab 1's list, switches to tab 2 and asks
 * the requester to refresh. Other actions are ignored.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elraro.entity.UserProfile;

import java.util.Iterator;

class PickUpReceiver extends BroadcastReceiver {
    final PickUpActivity activity;

    PickUpReceiver(PickUpActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if ("pickup.add".equals(intent.getAction())) {
            this.activity.selectTab(1);
        } else if ("pickup.complete".equals(intent.getAction())) {
            try {
                // drop the completed pickup from the pending tab
                String id = intent.getStringExtra("pickupId");
                // The loop removes the first UserProfile whose id equals the extra and breaks at
                // once, so the iterator is never advanced after the list changes; with no match,
                // the list stays as it was.
                Iterator iterator = this.activity.sections[1].items.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        UserProfile entity = (UserProfile) iterator.next();
                        if (!id.equals(entity.getId()))
                            continue;
                        this.activity.sections[1].items.remove(entity);
                        this.activity.sections[1].adapter.notifyDataSetChanged();
                        break;
                    }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The tab switch and refresh follow the catch, so they run even when the removal
            // throws.
            this.activity.selectTab(2);
            this.activity.requester.refresh();
        } else if ("pickup.add.myself".equals(intent.getAction())) {
            this.activity.selectTab(1);
        }
    }
}
