package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.elraro.util.DynamicUploadManager;
import com.renvofen.seebaby.R;

class OutboxItemActionClickListener implements View.OnClickListener {
    final OutboxActivity activity;
    final String itemId;

    OutboxItemActionClickListener(OutboxActivity activity, String itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View view) {
        try {
            // The dialog closes first, so it closes for every button. Only outbox_remove removes the
            // task and redraws the list.
            this.activity.dialog.dismiss();
            if (view.getId() == R.id.outbox_remove) {
                DynamicUploadManager.getInstance().removeTask(this.itemId);
                this.activity.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
