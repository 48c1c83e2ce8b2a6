package com.renvofen.seebaby.publish;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.Detail;
import com.elraro.util.KBBApplication;

/**
 * Carries one response back to PublishNoticeActivity. Any exception, including a bad cast, is
 * dropped.
 */
class NoticeApiCallback
    implements Runnable
{

    @Override
    public void run()
    {
        try
        {
            // 1104 loads a notice. With "-30000" and "10000" it stores the Detail, shows two
            // views, hides 0x7f0b04fc and fills the form. Any other outcome shows 0x7f0b04fc.
            if(1104 == requestCode)
            {
                activity.activityHelper.dismiss();
                if("-30000".equals(resultCode))
                {
                    Detail detail = (Detail)response;
                    if("10000".equals(detail.getCategory()))
                    {
                        activity.notice = detail;
                        activity.findViewById(0x7f0b0470).setVisibility(0);
                        activity.findViewById(0x7f0b01aa).setVisibility(0);
                        activity.findViewById(0x7f0b04fc).setVisibility(8);
                        activity.fillFromNotice();
                    } else
                    {
                        activity.findViewById(0x7f0b04fc).setVisibility(0);
                    }
                } else
                {
                    activity.findViewById(0x7f0b04fc).setVisibility(0);
                }
            } else
            if(1096 == requestCode)
            {
                activity.activityHelper.dismiss();
                if("-30000".equals(resultCode) && "10000".equals(((BaseEntity)response).getCategory()))
                {
                    KBBApplication.getInstance().setAppVisible(false);
                    activity.finish();
                }
            } else
            if(1097 == requestCode)
            {
                activity.activityHelper.dismiss();
                if("-30000".equals(resultCode) && "10000".equals(((BaseEntity)response).getCategory()))
                {
                    KBBApplication.getInstance().setAppVisible(false);
                    activity.finish();
                }
            }
        }
        catch(Exception exception) { }
    }

    NoticeApiCallback(PublishNoticeActivity publishnoticeactivity, int i, String s, Object obj)
    {
        super();
        activity = publishnoticeactivity;
        requestCode = i;
        resultCode = s;
        response = obj;
    }

    final PublishNoticeActivity activity;
    final int requestCode;
    final String resultCode;
    final Object response;
}
