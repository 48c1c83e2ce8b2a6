/*
 * Opens PresenceActivity from HomeActivity with the user's presence pictures and two configInfo
 * values, after closing the menu.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.view.View;

import com.elraro.util.KBBApplication;

class PresencePictureClickListener
    implements android.view.View.OnClickListener
{

    final HomeActivity activity;

    PresencePictureClickListener(HomeActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.toggleMenu(false);
        // toggleMenu(false) runs first, so the menu closes even when userInfo is null and nothing
        // opens.
        if (activity.userInfo != null)
        {
            Intent intent = new Intent(activity, PresenceActivity.class);
            intent.putStringArrayListExtra("presence_picture_list", activity.userInfo.getPresencePictures());
            // The "qiniu_url" extra takes configInfo.getLoginUrl(), and "qiniu_uptoken" takes
            // getProfileUrl().
            intent.putExtra("qiniu_url", activity.configInfo.getLoginUrl());
            intent.putExtra("qiniu_uptoken", activity.configInfo.getProfileUrl());
            // setAppVisible(false) is called before the new activity is started.
            KBBApplication.getInstance().setAppVisible(false);
            activity.startActivity(intent);
        }
    }
}
