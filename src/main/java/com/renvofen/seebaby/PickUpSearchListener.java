package com.renvofen.seebaby;

import com.elraro.database.ListCache;
import com.api.request.SyncListener;

class PickUpSearchListener implements SyncListener {
    final PickUpChooseActivity activity;

    PickUpSearchListener(PickUpChooseActivity activity) {
        this.activity = activity;
    }

    public void onFailure(String entryKey) {
    }

    public void onSuccess(String entryKey) {
        try {
            // the adapter may still be null here. The list cached under the synced key is handed
            // over, and failures are ignored.
            if (this.activity.adapter != null)
                this.activity.adapter.setChildren(entryKey, ListCache.get(entryKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
