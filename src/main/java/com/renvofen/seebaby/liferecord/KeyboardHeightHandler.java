/*
 * Handler that scrolls the fragment's record list against the soft keyboard after a comment dialog
 * opens. messageBase moves item arg1+2 to an offset computed from the keyboard top. messageNext
 * scrolls by the keyboard top minus arg1. Both branches poll again after a delay while the
 * keyboard is not yet up. listTop, keyboardTop and picker are static fields on LifeRecordFragment,
 * cached after the first measurement. messageRefresh starts a pull-from-start refresh unless one
 * is already running.
 */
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

class KeyboardHeightHandler extends Handler {
    final LifeRecordFragment owner;

    KeyboardHeightHandler(LifeRecordFragment fragment) {
        this.owner = fragment;
    }

    public void handleMessage(Message message) {
        try {
            if (LifeRecordFragment.messageBase == message.what) {
                // Drops queued copies, so only this run and any retry it posts stay pending.
                this.owner.handler.removeMessages(LifeRecordFragment.messageBase);
                if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
                    // listTop is measured only while it is below 1, taking the list's on-screen y
                    // from the second array slot.
                    if (LifeRecordFragment.listTop < 1) {
                        int[] values = new int[2];
                        this.owner.listView.getLocationOnScreen(values);
                        LifeRecordFragment.listTop = values[1];
                    }
                    // With a cached keyboardTop, measuring is skipped. For example, keyboardTop
                    // 900, listTop 200 and 18dp as 54px at density 3 give an offset of 754 for
                    // item arg1+2. This return also skips super.handleMessage.
                    if (LifeRecordFragment.keyboardTop > 0) {
                        this.owner.listView.setSelectionWithOffset(message.arg1 + 2, (LifeRecordFragment.keyboardTop - LifeRecordFragment.listTop) + DensityUtil2.dpToPx(this.owner.getActivity(), 18.0f));
                        return;
                    }
                    if (LifeRecordFragment.picker == null) {
                        LifeRecordFragment.picker = new PickerConfig(this.owner.getActivity());
                    }
                    View view = this.owner.dialog.findViewById(R.id.ll);
                    Rect visibleEdge = new Rect();
                    view.getWindowVisibleDisplayFrame(visibleEdge);
                    // Keyboard top is the bottom padding plus the visible frame's bottom minus the
                    // view height; for example, frame bottom 1000, height 400 and padding 0 give
                    // 600.
                    int keyboardTop = view.getPaddingBottom() + (visibleEdge.bottom - view.getHeight());
                    // A value above two thirds of the PickerConfig height counts as not ready. For
                    // example, height 1800 gives a limit of 1200, so 1300 posts a retry 100 ms
                    // later with the same arg1.
                    if (keyboardTop > (LifeRecordFragment.picker.getHeight() * 2) / 3) {
                        // The soft keyboard is not fully shown yet, check again shortly
                        Log.d("home", "键盘未初始好");
                        Message retry = new Message();
                        retry.what = LifeRecordFragment.messageBase;
                        retry.arg1 = message.arg1;
                        this.owner.handler.sendMessageDelayed(retry, 100);
                    } else {
                        // Stored only once the value passes the check, so later messageBase runs
                        // take the cached path above.
                        LifeRecordFragment.keyboardTop = keyboardTop;
                        this.owner.listView.setSelectionWithOffset(message.arg1 + 2, (LifeRecordFragment.keyboardTop - LifeRecordFragment.listTop) + DensityUtil2.dpToPx(this.owner.getActivity(), 18.0f));
                    }
                }
            } else if (LifeRecordFragment.messageNext == message.what) {
                // Same dedupe as the base branch; this branch always measures again and does not
                // use the cached keyboardTop.
                this.owner.handler.removeMessages(LifeRecordFragment.messageNext);
                if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
                    View view = this.owner.dialog.findViewById(R.id.ll);
                    Rect visibleEdge = new Rect();
                    view.getWindowVisibleDisplayFrame(visibleEdge);
                    int keyboardTop = view.getPaddingBottom() + (visibleEdge.bottom - view.getHeight());
                    if (LifeRecordFragment.picker == null) {
                        LifeRecordFragment.picker = new PickerConfig(this.owner.getActivity());
                    }
                    if (keyboardTop > (LifeRecordFragment.picker.getHeight() * 2) / 3) {
                        Log.d("home", "键盘未初始好");
                        Message retry = new Message();
                        retry.what = LifeRecordFragment.messageNext;
                        retry.arg1 = message.arg1;
                        // Retries every 200 ms here, against 100 ms in the base branch.
                        this.owner.handler.sendMessageDelayed(retry, 200);
                    } else {
                        LifeRecordFragment.keyboardTop = keyboardTop;
                        // A relative scroll, unlike the base branch; for example, keyboardTop 600
                        // and arg1 750 scroll by -150.
                        this.owner.listView.scrollByOffset(keyboardTop - message.arg1);
                    }
                }
            } else if (LifeRecordFragment.messageRefresh == message.what && !this.owner.listView.isRefreshing()) {
                this.owner.listView.setCurrentMode(Mode.PULL_FROM_START);
                this.owner.listView.setRefreshing();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.handleMessage(message);
    }

}
