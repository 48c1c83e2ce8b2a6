package com.renvofen.seebaby;

import com.elraro.database.ListCache;
import com.api.request.SyncListener;

class PickUpSearchListener implements SyncListener {
    final PickUpChooseActivity activity;

    PickUpSearchListener(PickUpChooseActivity paramPickUpChooseActivity) {
        this.activity = paramPickUpChooseActivity;
    }

    public void onFailure(String paramString) {
    }

    public void onSuccess(String paramString) {
        try {
            // the adapter may still be null here. The list cached under the synced key is handed
            // over, and failures are ignored.
            if (this.activity.adapter != null)
                this.activity.adapter.setChildren(paramString, ListCache.get(paramString));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
