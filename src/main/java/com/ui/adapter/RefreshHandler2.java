/*
 * Handler that refreshes the contact adapter when it receives message -666 and then passes every
 * message on to the base Handler. Exceptions are logged instead of thrown.
 */
package com.ui.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler2 extends Handler {
    final ContactExpandableAdapter adapter;

    RefreshHandler2(ContactExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // -666 is sent once a child list has been rebuilt
            if (msg.what == -666) {
                this.adapter.notifyDataSetChanged();
            }

            super.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
