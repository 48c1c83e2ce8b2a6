/*
 * Dispatches request results for PublishNoticeActivity by request code. Codes 1104, 1096 and 1097
 * each first dismiss activityHelper. For 1104 the loaded Detail is stored and the form filled. For
 * 1096 and 1097, app visibility is cleared and the activity finishes when resultCode is "-30000"
 * and the category is "10000". Other codes do nothing, and every exception is swallowed.
 */
package com.renvofen.seebaby.publish;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.Detail;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;
import android.view.View;

class NoticeApiCallback
    implements Runnable
{

    @Override
    public void run()
    {
        try
        {
            // 1104 loads a notice. With "-30000" and "10000" it stores the Detail, shows two
            // views, hides R.id.view_fail and fills the form. Any other outcome shows R.id.view_fail.
            if(1104 == requestCode)
            {
                activity.activityHelper.dismiss();
                if("-30000".equals(resultCode))
                {
                    // Cast to Detail, not BaseEntity: a response of another type throws
                    // ClassCastException, which the catch swallows, so view_fail is not shown on
                    // that path.
                    Detail detail = (Detail)response;
                    if("10000".equals(detail.getCategory()))
                    {
                        // notice is stored before fillFromNotice runs.
                        activity.notice = detail;
                        activity.findViewById(R.id.status).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.sv_parent).setVisibility(View.VISIBLE);
                        activity.findViewById(R.id.view_fail).setVisibility(View.GONE);
                        activity.fillFromNotice();
                    } else
                    {
                        activity.findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                    }
                } else
                {
                    activity.findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                }
            } else
            if(1096 == requestCode)
            {
                activity.activityHelper.dismiss();
                // The && short-circuits, so the cast happens only when resultCode is "-30000"; any
                // other outcome leaves the activity open with nothing shown.
                if("-30000".equals(resultCode) && "10000".equals(((BaseEntity)response).getCategory()))
                {
                    KBBApplication.getInstance().setAppVisible(false);
                    activity.finish();
                }
            } else
            if(1097 == requestCode)
            {
                activity.activityHelper.dismiss();
                // Same test and effect as request 1096.
                if("-30000".equals(resultCode) && "10000".equals(((BaseEntity)response).getCategory()))
                {
                    KBBApplication.getInstance().setAppVisible(false);
                    activity.finish();
                }
            }
        }
        catch(Exception exception) { }
    }

    NoticeApiCallback(PublishNoticeActivity activity, int requestCode, String resultCode, Object response)
    {
        super();
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }

    final PublishNoticeActivity activity;
    final int requestCode;
    final String resultCode;
    final Object response;
}
