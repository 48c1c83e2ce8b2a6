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
    public void onItemClick(Lesson c) {
        // Nothing happens until the baby adapter exists. A checked baby is unpicked and an
        // unchecked one is picked, then the fragment re-reads the check states from the map.
        if (null != c) {
            if (null != activity.babyFragment.babyAdapter) {
                // Single mode replaces the selection with this baby and broadcasts straight away.
                if (activity.isSingleMode) {
                    activity.selectedBabies.clear();
                    activity.selectedBabies.put(c.getTitle(), c);
                    activity.confirmSelection(false);
                }
                if (c.isFinished()) {
                    activity.selectedBabies.remove(c.getTitle());
                    activity.removeSelectedView(c.getTitle());
                } else if (!activity.selectedBabies.containsKey(c.getTitle())) {
                    activity.selectedBabies.put(c.getTitle(), c);
                    activity.addSelectedView(c.getSummary(), c.getTitle(),
                            R.drawable.default_baby_chat_img, c.getCover());
                }
                activity.babyFragment.refreshBabyState();
            }
        }
    }
}
