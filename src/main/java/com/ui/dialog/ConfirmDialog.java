/*
 * Both show forms build a fresh AlertDialog on every call and report with the viewId given at
 * construction, which is 0 by default. With a null listener, every button just closes the dialog.
 */
package com.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * PopupDialog drawn as an AlertDialog. show(text): the text with OK (onConfirm) and Cancel
 * (onCancel). show(first, second, cancel): a list of the three; first gives onConfirm, second
 * onCancel, cancel only closes. Closing the dialog with Back answers nothing.
 */
public class ConfirmDialog extends PopupDialog {

	public ConfirmDialog(Activity activity, PopupListener listener) {
		this(activity, listener, 0);
	}

	public ConfirmDialog(Activity activity, PopupListener listener, int viewId) {
		super(activity, listener, viewId);
	}

	@Override
	public void show(int textId) {
		new AlertDialog.Builder(activity).setMessage(textId)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							// The flag depends only on which button was pressed: true with
							// onConfirm, false with onCancel.
							listener.onConfirm(viewId, true);
						}
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							listener.onCancel(viewId, false);
						}
					}
				}).show();
	}

	@Override
	public void show(int firstTextId, int secondTextId, int cancelTextId) {
		// The three labels are looked up when show is called, so they follow the current locale.
		String[] items = { activity.getString(firstTextId), activity.getString(secondTextId),
				activity.getString(cancelTextId) };
		new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface d, int which) {
				if (listener == null) {
					return;
				}
				if (which == 0) {
					listener.onConfirm(viewId, true);
				} else if (which == 1) {
					listener.onCancel(viewId, false);
				}
			}
		}).show();
	}
}
