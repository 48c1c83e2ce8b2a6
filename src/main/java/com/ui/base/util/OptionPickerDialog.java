/*
 * show keeps no state of its own; everything the click handler uses is captured from final
 * parameters. A null or empty list shows nothing.
 */
package com.ui.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elraro.entity.Choice;

import java.util.List;

/**
 * Lists the choices by value, with the one whose value equals current checked; picking one
 * tells the listener.
 */
public class OptionPickerDialog {

	public void show(Activity activity, final OnParentSelectedListener listener, final List<Choice> choices,
			String current) {
		if (choices == null || choices.isEmpty()) {
			return;
		}
		String[] labels = new String[choices.size()];
		int checked = -1;
		for (int i = 0; i < choices.size(); i++) {
			labels[i] = choices.get(i).getValue();
			// A null value never matches, and when values repeat the last match is checked.
			if (labels[i] != null && labels[i].equals(current)) {
				checked = i;
			}
		}
		new AlertDialog.Builder(activity).setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (listener != null) {
					// which indexes choices directly, because labels were built in the same order.
					listener.onParentSelected(choices.get(which));
				}
			}
		}).show();
	}
}
