package com.renvofen.seebaby;

import android.view.View;

import com.elraro.entity.Lesson;

import java.util.ArrayList;

// Referenced classes of package com.renvofen.seebaby:
//            ManuallySignActivity

class ManuallySignConfirmClickListener
    implements android.view.View.OnClickListener
{

    final ManuallySignActivity activity;
    final ArrayList items;

    ManuallySignConfirmClickListener(ManuallySignActivity manuallysignactivity, ArrayList arraylist)
    {
        super();
        activity = manuallysignactivity;
        items = arraylist;
    }

    /**
     * Closes the dialog and sends a manual sign request carrying the titles of the given lessons,
     * in list order.
     */
    public void onClick(View view)
    {
        int i = 0;
        activity.dialog.dismiss();
        // With no apiClient, only the dialog closes and no loading dialog appears.
        if (activity.apiClient != null)
        {
            ArrayList<String> arraylist = new ArrayList<String>();
            for (int j = 0; j < items.size(); j++)
            {
                arraylist.add(((Lesson)items.get(j)).getTitle());
            }
            activity.loadingDialog.show(activity);
            // The last argument is 1 when isFirstTab is false and 0 otherwise, since i is still 0
            // here.
            activity.apiClient.requestManualSign("", arraylist, !activity.isFirstTab ? 1 : i);
        }
    }
}
