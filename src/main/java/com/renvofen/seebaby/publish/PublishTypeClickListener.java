/*
 * Runs one action of PublishNoticeActivity's option dialog after dismissing it, chosen by the
 * string resource id given at construction. The change-target actions rebuild the NoticeDraft
 * selection and the request's target from the loaded notice. The edit-title actions queue the
 * publish request and finish, or show the confirm dialog with false when images are pending, the
 * app is in the background and Wi-Fi is off. Other ids only close the dialog.
 */
package com.renvofen.seebaby.publish;

import android.text.TextUtils;
import android.view.View;

import com.elraro.entity.Banner2;
import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

import java.util.ArrayList;
import com.renvofen.seebaby.R;

class PublishTypeClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.dialog.dismiss();
        switch(actionId)
        {
        case R.string.notice_notice_changedsms:
        case R.string.notice_notice_changedtarget:
            // A new NoticeDraft replaces the previous selection, so fields not set below keep what
            // its constructor gives them.
            activity.selection = new NoticeDraft(activity);
            // notice.getCount() picks the target. 0 sends to all, with an empty class list and
            // type 0. 3 targets the babies from getSections(). Any other value targets the classes
            // from getOptions() and uses the count itself as the type, so 2 gives type 2.
            if(activity.notice.getCount() == 0)
            {
                activity.selection.sendToAll = true;
                activity.updateTargetText(true);
                activity.publishRequest.setClasses(new ArrayList<Banner2>());
                activity.publishRequest.setTargetType(0);
            } else
            if(activity.notice.getCount() == 3)
            {
                activity.selection.sendToAll = false;
                activity.selection.sendToParents = true;
                activity.selection.babies = activity.notice.getSections();
                activity.updateTargetText(false);
                activity.publishRequest.setBabies(activity.notice.getSections());
                activity.publishRequest.setTargetType(activity.notice.getCount());
            } else
            {
                activity.selection.sendToAll = false;
                activity.selection.classes = activity.notice.getOptions();
                activity.updateTargetText(false);
                activity.publishRequest.setClasses(activity.notice.getOptions());
                activity.publishRequest.setTargetType(activity.notice.getCount());
            }
            break;

        case R.string.notice_notice_edittittle:
        case R.string.notice_thread_edittittle:
        case R.string.notice_activity_edittittle:
            // Same test as PublishClickListener, inverted: images present, background state and no
            // Wi-Fi lead to the confirm dialog.
            if(!TextUtils.isEmpty(activity.imageIds) && KBBApplication.getInstance().isInBackground() && !PhotoUtils.isWifiConnected(activity))
            {
                activity.showConfirmDialog(false);
                break;
            }
            // Unlike PublishClickListener, this path does not reset the send time to -1.
            DynamicUploadManager.getInstance().addTaskFromBean(activity.imageIds, activity.publishRequest, activity.needSubscribe);
            activity.finishAndSend();
            break;
        }
    }

    PublishTypeClickListener(PublishNoticeActivity activity, int actionId)
    {
        super();
        this.activity = activity;
        this.actionId = actionId;
    }

    final PublishNoticeActivity activity;
    final int actionId;
}
