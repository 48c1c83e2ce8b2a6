/*
 * Confirms a manual sign request on ManuallySignActivity: it closes the dialog, collects the
 * titles of the given Lesson list in order and sends them through apiClient while the loading
 * dialog shows.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.elraro.entity.Lesson;

import java.util.ArrayList;

class ManuallySignConfirmClickListener
    implements android.view.View.OnClickListener
{

    final ManuallySignActivity activity;
    /**
     * items is the list passed at construction, and each element must be a Lesson for the cast in
     * onClick.
     */
    final ArrayList items;

    ManuallySignConfirmClickListener(ManuallySignActivity activity, ArrayList lessons)
    {
        super();
        this.activity = activity;
        items = lessons;
    }

    public void onClick(View view)
    {
        activity.dialog.dismiss();
        // With no apiClient, the click only closes the dialog.
        if (activity.apiClient != null)
        {
            ArrayList<String> titles = new ArrayList<String>();
            for (int j = 0; j < items.size(); j++)
            {
                titles.add(((Lesson)items.get(j)).getTitle());
            }
            activity.loadingDialog.show(activity);
            // The last argument is 1 when isFirstTab is false and 0 otherwise.
            activity.apiClient.requestManualSign("", titles, !activity.isFirstTab ? 1 : 0);
        }
    }
}
