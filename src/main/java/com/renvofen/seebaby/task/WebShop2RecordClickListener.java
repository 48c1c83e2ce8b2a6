/*
 * Click handler bound to one lucky-draw record. It reads the crecordurl entry from the record's
 * data map and opens WebShopActivity2 on that URL, using the lucky-record string resource as the
 * title.
 */
package com.renvofen.seebaby.task;

import android.view.View;

import com.elraro.entity.dto.ExtraData;
import com.renvofen.seebaby.R;

class WebShop2RecordClickListener implements View.OnClickListener {

    final WebShopActivity2 activity;
    final ExtraData cardRecord;

    WebShop2RecordClickListener(WebShopActivity2 activity, ExtraData cr) {
        this.activity = activity;
        cardRecord = cr;
    }

    @Override
    public void onClick(View v) {
        // If the stored value is not a String, this cast throws ClassCastException.
        String recordUrl = (String) cardRecord.getData().get("crecordurl");
        String title = activity.getString(R.string.text_plaza_lucky_record);
        WebShopActivity2.start(activity, recordUrl, title, false, true, false);
    }
}
