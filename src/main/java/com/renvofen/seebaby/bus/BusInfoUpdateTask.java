/*
 * Fills the bus map's title, description and info panel from a Category2, joining each item that
 * has both a label and a value as a label line followed by a value line.
 */
package com.renvofen.seebaby.bus;

import android.text.TextUtils;
import android.widget.TextView;

import com.elraro.entity.Category2;
import com.elraro.entity.Item;
import com.renvofen.seebaby.R;

class BusInfoUpdateTask implements Runnable {
    final BusMapActivity mapActivity;
    final Category2 busInfo;

    BusInfoUpdateTask(BusMapActivity activity, Category2 busInfo) {
        this.mapActivity = activity;
        this.busInfo = busInfo;
    }

    @Override
    public void run() {
        try {
            ((TextView) mapActivity.findViewById(R.id.chat_title)).setText(busInfo.getName());
            ((TextView) mapActivity.findViewById(R.id.info_title)).setText(busInfo.getDescription());
            TextView infoContent = (TextView) mapActivity.findViewById(R.id.info_content);
            StringBuffer buffer = new StringBuffer();
            // False until the first entry is written; afterwards each new entry starts on a new
            // line, so items A=1 and B=2 give "A\n1\nB\n2" with no leading break.
            boolean first = false;
            // An error while reading items keeps whatever was built so far instead of abandoning
            // the panel update.
            try {
                for (Item item : busInfo.getItems()) {
                    if (!(TextUtils.isEmpty(item.getLabel()) || TextUtils.isEmpty(item.getValue()))) {
                        if (first) {
                            buffer.append("\n");
                        }
                        buffer.append(item.getLabel()).append("\n").append(item.getValue());
                        first = true;
                    }
                }
            } catch (Exception e) {
            }
            infoContent.setText(buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
