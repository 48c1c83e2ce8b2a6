/*
 * Handles a tap on a class in ManuallySignActivity's class list. It ignores taps while a slide
 * animation is pending and collapses the list. If a different class was picked, it shows the
 * loading dialog and requests that class's sign list from the server. If the tap is on the class
 * already selected, it only sets the label, selection and grid refresh.
 */
package com.renvofen.seebaby;

import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.Banner2;
import com.ui.adapter.EntryClickListener;

class ManuallySignItemClickListener implements EntryClickListener {

    final ManuallySignActivity activity;

    ManuallySignItemClickListener(ManuallySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Banner2 classInfo) {
        if (!activity.hasPendingSelection && classInfo != null) {
            activity.toggleClassList();
            // getImageUrl is the key used throughout: it is compared here, sent with the request
            // and passed to setSelectedId.
            if (activity.selectedClass == null
                    || !activity.selectedClass.getImageUrl().equals(
                    classInfo.getImageUrl())) {
                activity.loadingDialog.show(activity);
                ApiClient apiClient = new ApiClient();
                apiClient.setListener(new ManuallySignItemCallback(this, classInfo));
                apiClient.requestClassSignList("", classInfo.getImageUrl());
            } else {
                ((TextView) activity.findViewById(R.id.select_class_edit))
                        .setText(classInfo.getLinkUrl());
                activity.selectedClass = classInfo;
                activity.refreshGridView.startRefresh();
                activity.classListAdapter.setSelectedId(classInfo.getImageUrl());
            }
        }
    }

}
