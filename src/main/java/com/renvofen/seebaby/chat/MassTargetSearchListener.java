/*
 * Sync callbacks keyed by class id. On success, the class's list from CourseCache is added to the
 * contacts adapter along with the activity's mode and groupId. On failure, that class's entry is
 * removed. Both do nothing while the adapter is null, and both log any exception.
 */
package com.renvofen.seebaby.chat;

import com.api.request.SyncListener;
import com.elraro.database.CourseCache;

class MassTargetSearchListener implements SyncListener {

    final MassTargetActivity activity;

    MassTargetSearchListener(MassTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String classID) {
        try {
            if (this.activity.contactsAdapter != null) {
                this.activity.contactsAdapter.addItems(classID, CourseCache.getList(classID), this.activity.isNormalMode, this.activity.groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String classID) {
        try {
            if (this.activity.contactsAdapter != null) {
                this.activity.contactsAdapter.removeItem(classID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
