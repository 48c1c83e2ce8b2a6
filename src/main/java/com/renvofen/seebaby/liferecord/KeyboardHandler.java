/*
 * Handler that lines up the record list with the soft keyboard once a comment dialog is shown, and
 * starts a pull-to-refresh on request. ShowKeyboardTask posts the sectTypeDefault or sectTypePhoto
 * message after showing the keyboard. Each pass measures the keyboard top from the dialog's
 * visible frame and, until the keyboard has risen, reposts itself after a delay. The keyboard top,
 * the list's screen top and the PickerConfig are static on RecordFragment, so every instance
 * shares them and they are measured once.
 */
package com.renvofen.seebaby.liferecord;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.elraro.util.DensityUtil2;
import com.widget.mypicker.PickerConfig;
import com.renvofen.seebaby.R;

class KeyboardHandler extends Handler {
	final RecordFragment fragment;
	
	KeyboardHandler(RecordFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			if (RecordFragment.sectTypeDefault == msg.what) {
				// Dropping retries already queued for this kind keeps repeated requests from
				// stacking up while the keyboard rises.
				fragment.handler.removeMessages(RecordFragment.sectTypeDefault);
				if (fragment.dialog != null && fragment.dialog.isShowing()) {
					// The list's screen y is read only while listTop is below 1, so the first
					// measurement is reused from then on.
					if (RecordFragment.listTop < 1) {
						int []values = new int[2];
						fragment.recordListView.getLocationOnScreen(values);
						RecordFragment.listTop = values[1];
					}
					// Once a keyboard top has been stored, rows are aligned at once without
					// measuring again.
					if (RecordFragment.keyboardTop > 0) {
						// Row arg1 + 2 is selected; e.g. with keyboardTop 900, listTop 200 and
						// 18dp at density 2 (36px), the offset passed is 900 - 200 + 36 = 736.
						int selection = msg.arg1 + 2;
						int offset = RecordFragment.keyboardTop - RecordFragment.listTop + DensityUtil2.dip2px(fragment.getActivity(), 18.0F);
						fragment.recordListView.setSelectionWithOffset(selection, offset);
						return;
					}

					if (RecordFragment.pickerHelper == null) {
						RecordFragment.pickerHelper = new PickerConfig(fragment.getActivity());
					}

					View view = fragment.dialog.findViewById(R.id.dialog_local_comment_record);
					Rect visibleEdge = new Rect();
					view.getWindowVisibleDisplayFrame(visibleEdge);
					// Keyboard top is the visible frame bottom minus the dialog view's height plus
					// its bottom padding.
					int keyboardTop = visibleEdge.bottom - view.getHeight() + view.getPaddingBottom();
					
					// 键盘尚未完全弹出时，稍后再检查
					long time = 100;
					// A value greater than two thirds of the screen height means the keyboard is
					// not up yet: e.g. on a 1920px screen anything above 1280 is retried 100 ms
					// later with the same arg1 and is not stored.
					if (keyboardTop > (RecordFragment.pickerHelper.getScreenHeight() * 2) / 3) {
						Log.d("home", "键盘未初始好");
						Message retry = new Message();
						retry.what = RecordFragment.sectTypeDefault;
						retry.arg1 = msg.arg1;
						fragment.handler.sendMessageDelayed(retry, time);
					} else {
						RecordFragment.keyboardTop = keyboardTop;
						int selection = msg.arg1 + 2;
						int offset = RecordFragment.keyboardTop - RecordFragment.listTop + DensityUtil2.dip2px(fragment.getActivity(), 18.0F);
						fragment.recordListView.setSelectionWithOffset(selection, offset);
					}
				}
			} else if (RecordFragment.sectTypePhoto == msg.what) {
				// Photo branch: arg1 is a y coordinate rather than a row; it always remeasures,
				// retries after 200 ms, and scrolls by keyboardTop minus arg1, e.g. 900 - 1100 =
				// -200.
				fragment.handler.removeMessages(RecordFragment.sectTypePhoto);
				if (fragment.dialog != null && fragment.dialog.isShowing()) {
					View view = fragment.dialog.findViewById(R.id.dialog_local_comment_record);
					Rect visibleEdge = new Rect();
					view.getWindowVisibleDisplayFrame(visibleEdge);
					int keyboardTop = visibleEdge.bottom - view.getHeight() + view.getPaddingBottom();
					
					if (RecordFragment.pickerHelper == null) {
						RecordFragment.pickerHelper = new PickerConfig(fragment.getActivity());
					}
					
					if (keyboardTop > (RecordFragment.pickerHelper.getScreenHeight() * 2) / 3) {
						Log.d("home", "键盘未初始好");
						Message retry = new Message();
						retry.what = RecordFragment.sectTypePhoto;
						retry.arg1 = msg.arg1;
						fragment.handler.sendMessageDelayed(retry, 200);
					} else {
						RecordFragment.keyboardTop = keyboardTop;
						fragment.recordListView.scrollByOffset(keyboardTop - msg.arg1);
					}
				}
			} else if (RecordFragment.sectTypeCustom == msg.what) {
				// A pull-from-start refresh starts only when none is running, so repeated refresh
				// messages don't restart it.
				if (!fragment.recordListView.isRefreshing()) {
					fragment.recordListView.setCurrentMode(com.widget.pulltorefresh.Mode.PULL_FROM_START);
					fragment.recordListView.setRefreshing();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.handleMessage(msg);
	}
}
