/*
 * Menu action on the dynamic detail screen. It closes the more dialog and opens ReadCountActivity
 * for the same message id, forwarding 0 when the launching intent had none.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.view.View;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.count.ReadCountActivity;

class ReadCountClickListener implements View.OnClickListener {
    final DynamicDetailActivity activity;

    ReadCountClickListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreDialog.dismiss();
        KBBApplication.getInstance().setAppVisible(false);
        Intent intent = new Intent(activity, ReadCountActivity.class);
        intent.putExtra("msgId", activity.getIntent().getIntExtra("msgId", 0));
        activity.startActivity(intent);
    }
}
