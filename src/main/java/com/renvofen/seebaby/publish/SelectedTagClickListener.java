/*
 * Handles a tap on a selection chip by removing the chip and the matching selection. Outside class
 * mode the tag is matched against each selected class's image URL, and the class fragment's filter
 * receives that URL. In class mode the tag is the baby's key in selectedBabies, and the baby list
 * is refreshed.
 */
package com.renvofen.seebaby.publish;

import android.view.View;

import com.elraro.entity.Banner2;

class SelectedTagClickListener implements View.OnClickListener {
    final AddSelectedViewTask task;

    SelectedTagClickListener(AddSelectedViewTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        try {
            // removeSelectedView counts from the collections while they still hold the entry, so
            // updateCount runs again after the removal below.
            task.activity.removeSelectedView(task.tag);
            if (!task.activity.isClassMode) {
                Banner2 selectedClass = null;
                for (Banner2 classInfo : task.activity.selectedClasses) {
                    if (task.tag.equals(classInfo.getImageUrl())) {
                        selectedClass = classInfo;
                        task.activity.classFragment.filter(classInfo.getImageUrl());
                        break;
                    }
                }
                if (selectedClass != null) {
                    task.activity.selectedClasses.remove(selectedClass);
                    task.activity.updateCount();
                }
            } else if (task.activity.selectedBabies.containsKey(task.tag)) {
                task.activity.selectedBabies.remove(task.tag);
                task.activity.babyFragment.refreshBabyState();
                task.activity.updateCount();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
