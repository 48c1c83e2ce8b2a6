package com.renvofen.seebaby.liferecord;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.elraro.util.DensityUtil2;
import com.widget.mypicker.PickerConfig;
import com.widget.pulltorefresh.Mode;
import com.renvofen.seebaby.R;

/**
 * Waits until the soft keyboard has settled in the dialog, then moves the list relative to it. The
 * measured values are kept in static fields, so they are shared by every instance.
 */
class KeyboardHeightHandler extends Handler {
    final LifeRecordFragment owner;

    KeyboardHeightHandler(LifeRecordFragment fragment) {
        this.owner = fragment;
    }

    public void handleMessage(Message message) {
        try {
            if (LifeRecordFragment.messageBase == message.what) {
                // Clearing queued copies leaves only this message's retry chain alive.
                this.owner.handler.removeMessages(LifeRecordFragment.messageBase);
                if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
                    // The list's top on screen is measured once and cached; later messages reuse
                    // it.
                    if (LifeRecordFragment.selectedCount < 1) {
                        int[] iArr = new int[2];
                        this.owner.listView.getLocationOnScreen(iArr);
                        LifeRecordFragment.selectedCount = iArr[1];
                    }
                    // Once a keyboard height is stored, it is reused without measuring again.
                    // Example: height 600, list top 200 and 18dp at density 3 (54px) give a top
                    // offset of 454 for row arg1 + 2.
                    if (LifeRecordFragment.selectedIndex > 0) {
                        this.owner.listView.setSelectionWithOffset(message.arg1 + 2, (LifeRecordFragment.selectedIndex - LifeRecordFragment.selectedCount) + DensityUtil2.dpToPx(this.owner.getActivity(), 18.0f));
                        return;
                    }
                    if (LifeRecordFragment.picker == null) {
                        LifeRecordFragment.picker = new PickerConfig(this.owner.getActivity());
                    }
                    View findViewById = this.owner.dialog.findViewById(R.id.ll);
                    Rect rect = new Rect();
                    findViewById.getWindowVisibleDisplayFrame(rect);
                    // Keyboard height is the gap from the view's bottom to the visible frame's
                    // bottom, plus the view's bottom padding.
                    int height = findViewById.getPaddingBottom() + (rect.bottom - findViewById.getHeight());
                    // A value above two thirds of the picker height counts as not ready, and the
                    // check repeats after 100 ms. A picker height of 900 gives a threshold of 600.
                    if (height > (LifeRecordFragment.picker.getHeight() * 2) / 3) {
                        // The soft keyboard is not fully shown yet, check again shortly
                        Log.d("home", "键盘未初始好");
                        Message message2 = new Message();
                        message2.what = LifeRecordFragment.messageBase;
                        message2.arg1 = message.arg1;
                        this.owner.handler.sendMessageDelayed(message2, 100);
                    } else {
                        LifeRecordFragment.selectedIndex = height;
                        this.owner.listView.setSelectionWithOffset(message.arg1 + 2, (LifeRecordFragment.selectedIndex - LifeRecordFragment.selectedCount) + DensityUtil2.dpToPx(this.owner.getActivity(), 18.0f));
                    }
                }
            } else if (LifeRecordFragment.messageNext == message.what) {
                // Same measurement as messageBase, but it polls every 200 ms. It then scrolls by
                // height minus arg1, so here arg1 is treated as a pixel offset, not a row.
                this.owner.handler.removeMessages(LifeRecordFragment.messageNext);
                if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
                    View findViewById2 = this.owner.dialog.findViewById(R.id.ll);
                    Rect rect2 = new Rect();
                    findViewById2.getWindowVisibleDisplayFrame(rect2);
                    int height2 = findViewById2.getPaddingBottom() + (rect2.bottom - findViewById2.getHeight());
                    if (LifeRecordFragment.picker == null) {
                        LifeRecordFragment.picker = new PickerConfig(this.owner.getActivity());
                    }
                    if (height2 > (LifeRecordFragment.picker.getHeight() * 2) / 3) {
                        Log.d("home", "键盘未初始好");
                        Message message3 = new Message();
                        message3.what = LifeRecordFragment.messageNext;
                        message3.arg1 = message.arg1;
                        this.owner.handler.sendMessageDelayed(message3, 200);
                    } else {
                        LifeRecordFragment.selectedIndex = height2;
                        this.owner.listView.scrollByOffset(height2 - message.arg1);
                    }
                }
            } else if (LifeRecordFragment.messageRefresh == message.what && !this.owner.listView.isRefreshing()) {
                this.owner.listView.setCurrentMode(Mode.PULL_FROM_START);
                this.owner.listView.setRefreshing();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs for every message, including after a caught exception.
        super.handleMessage(message);
    }

}
