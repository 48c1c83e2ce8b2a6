/*
 * Click handler that queues the publish request and finishes. It does so when imageIds is empty,
 * the app is not in the background, or Wi-Fi is connected. With images, background state and no
 * Wi-Fi, it shows the confirm dialog with true instead.
 */
package com.renvofen.seebaby.publish;

import android.text.TextUtils;
import android.view.View;

import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;

class PublishClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.dialog.dismiss();
        if(TextUtils.isEmpty(activity.imageIds) || !KBBApplication.getInstance().isInBackground() || PhotoUtils.isWifiConnected(activity))
        {
            // Replaces any send time already on publishRequest before queueing.
            activity.publishRequest.setSendTime(-1);
            DynamicUploadManager.getInstance().addTaskFromBean(activity.imageIds, activity.publishRequest, activity.needSubscribe);
            activity.finishAndSend();
        } else
        {
            activity.showConfirmDialog(true);
        }
    }

    PublishClickListener(PublishNoticeActivity activity)
    {
        super();
        this.activity = activity;
    }

    final PublishNoticeActivity activity;
}
