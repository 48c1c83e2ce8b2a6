/*
 * Click handler for a dialog with a send button and a second-operation button. Both queue paths
 * end in finishAndSend. clearFirst decides whether the send time is reset to -1 before queueing.
 * Exceptions are printed, and one thrown before dismiss leaves the dialog open.
 */
package com.renvofen.seebaby.publish;

import android.view.View;

import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

class PublishOptionClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        try
        {
            // btnSend clears the background flag and queues through addTaskFromBean.
            // btnSecondOperation queues through addCompletedFromBean instead. Any other button
            // only closes the dialog.
            if(view.getId() == R.id.btnSend)
            {
                KBBApplication.getInstance().setInBackground(false);
                // With clearFirst false, the send time already on publishRequest is queued
                // unchanged.
                if(clearFirst)
                    activity.publishRequest.setSendTime(-1);
                DynamicUploadManager.getInstance().addTaskFromBean(activity.imageIds, activity.publishRequest, activity.needSubscribe);
                activity.finishAndSend();
            } else
            if(view.getId() == R.id.btnSecondOperation)
            {
                if(clearFirst)
                    activity.publishRequest.setSendTime(-1);
                DynamicUploadManager.getInstance().addCompletedFromBean(activity.imageIds, activity.publishRequest, activity.needSubscribe);
                activity.finishAndSend();
            }
            // Runs after finishAndSend on both queue paths, so the dialog is dismissed while the
            // activity finishes too.
            activity.dialog.dismiss();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    PublishOptionClickListener(PublishNoticeActivity activity, boolean clearFirst)
    {
        super();
        this.activity = activity;
        this.clearFirst = clearFirst;
    }

    final PublishNoticeActivity activity;
    final boolean clearFirst;
}
