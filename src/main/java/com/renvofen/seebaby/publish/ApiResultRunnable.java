/*
 * Handles the result of a request made from BabySelectFragment. It first dismisses the loading
 * dialog, then acts only when resultCode is "-30000", reading the response as a BaseEntity and
 * branching on its category. For "10000" with request code 1087 the response goes to
 * onBabiesLoaded, "100012" marks the selected class empty in classAdapter, and any other category
 * toasts the subtitle. Every exception, including a failed cast, is swallowed.
 */
package com.renvofen.seebaby.publish;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.util.ToastUtils;

class ApiResultRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        // Dismissed before any check, so the dialog closes on every path, even when the body later
        // throws.
        activity.loadingDialog.dismiss();
        try
        {
            if("-30000".equals(resultCode))
            {
                BaseEntity baseentity = (BaseEntity)response;
                if("10000".equals(baseentity.getCategory()))
                {
                    switch(requestCode)
                    {
                    // With category "10000", request codes other than 1087 do nothing.
                    case 1087: 
                        activity.onBabiesLoaded(response);
                        break;
                    }
                } else
                if("100012".equals(baseentity.getCategory()))
                    activity.classAdapter.markEmpty(activity.selectedClass.getId());
                else
                    ToastUtils.showToastText(baseentity.getSubtitle());
            }
        }
        catch(Exception exception) { }
    }

    ApiResultRunnable(BabySelectFragment activity, String resultCode, Object response, int requestCode)
    {
        super();
        this.activity = activity;
        this.resultCode = resultCode;
        this.response = response;
        this.requestCode = requestCode;
    }

    final BabySelectFragment activity;
    final String resultCode;
    final Object response;
    final int requestCode;
}
