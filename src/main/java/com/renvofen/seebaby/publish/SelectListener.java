/*
 * Reacts to a tap on a baby in the grouped list by changing the activity's selectedBabies map and
 * its chips. A baby's finished flag marks it as already selected, so a tap removes a selected baby
 * and adds an unselected one. The fragment then redraws its list. Taps are ignored until the baby
 * adapter exists.
 */
package com.renvofen.seebaby.publish;

import com.elraro.entity.Lesson;
import com.ui.adapter.CollectionSelectListener;
import com.renvofen.seebaby.R;

class SelectListener implements CollectionSelectListener {
    final PublishSelectActivity activity;

    SelectListener(PublishSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Lesson baby) {
        if (null != baby) {
            if (null != activity.babyFragment.babyAdapter) {
                // In single mode the map is reduced to this one baby, and confirmSelection
                // broadcasts it and finishes at once.
                if (activity.isSingleMode) {
                    activity.selectedBabies.clear();
                    activity.selectedBabies.put(baby.getTitle(), baby);
                    activity.confirmSelection(false);
                }
                if (baby.isFinished()) {
                    activity.selectedBabies.remove(baby.getTitle());
                    activity.removeSelectedView(baby.getTitle());
                } else if (!activity.selectedBabies.containsKey(baby.getTitle())) {
                    activity.selectedBabies.put(baby.getTitle(), baby);
                    activity.addSelectedView(baby.getSummary(), baby.getTitle(),
                            R.drawable.default_baby_chat_img, baby.getCover());
                }
                activity.babyFragment.refreshBabyState();
            }
        }
    }
}
