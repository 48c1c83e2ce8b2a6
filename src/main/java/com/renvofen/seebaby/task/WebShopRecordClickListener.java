/*
 * Click handler that opens a new WebShopActivity for one lucky-draw record. The URL comes from the
 * crecordurl entry in the record's data, the title from the lucky-record string resource, and the
 * load_record extra is set to false. setAppVisible(false) is called on the application first.
 */
package com.renvofen.seebaby.task;

import android.content.Intent;
import android.view.View;

import com.elraro.entity.dto.ExtraData;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

class WebShopRecordClickListener implements View.OnClickListener {

    final WebShopActivity activity;
    final ExtraData cardRecord;

    WebShopRecordClickListener(WebShopActivity activity, ExtraData cr) {
        this.activity = activity;
        cardRecord = cr;
    }

    @Override
    public void onClick(View v) {
        KBBApplication.getInstance().setAppVisible(false);
        Intent itn = new Intent(activity, WebShopActivity.class);
        // If the crecordurl value is not a String, this cast throws.
        itn.putExtra("url", (String) cardRecord.getData().get("crecordurl"));
        itn.putExtra("title", activity.getString(R.string.text_plaza_lucky_record));
        itn.putExtra("load_record", false);
        activity.startActivity(itn);
    }
}
