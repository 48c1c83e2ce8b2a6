/*
 * Keeps an archives screen in step with broadcasts from the picture and edit screens. A picture
 * broadcast replaces either the main or the extra picture string, chosen by its flag, and redraws
 * only when the new string differs. An edit broadcast stores the new main or extra text and shows
 * it, then toggles the matching empty-state view by whether the text is empty and the screen is
 * editable.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

class ArchivesUpdateReceiver extends BroadcastReceiver {

	final ArchivesActivity activity;

	ArchivesUpdateReceiver(ArchivesActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("activity.PresenceActivity")) {
			String str;
			str = intent.getStringExtra("picture_string");
			if (intent.getBooleanExtra("uploadflag", false))
				activity.findViewById(0x7f0b004e).setVisibility(8);
			// Flag 100 selects the main pictures, and any other value, including a missing flag
			// read as 0, selects the extra pictures.
			if (intent.getIntExtra("flag", 0) == 100) {
				String current = activity.archives.getPictures();
				// One trailing comma is dropped before comparing, so a stored "a,b," equals an
				// incoming "a,b" and no redraw happens.
				current = current.endsWith(",") ? current.substring(0,
						current.lastIndexOf(",")) : current;
				if (!current.equals(str)) {
					activity.archives.setPictures(str);
					activity.showPictures();
				}
			} else {
				String current = activity.archives.getExtraPictures();
				current = current.endsWith(",") ? current.substring(0,
						current.lastIndexOf(",")) : current;
				if (!current.equals(str)) {
					activity.archives.setExtraPictures(str);
					activity.findViewById(0x7f0b0072).setVisibility(8);
					activity.showExtraPictures();
				}
			}
		} else if ("activity.ArchivesEditActivity".equals(intent.getAction())) {
			if (intent.getIntExtra("flag", 0) == 10086) {
				String content = intent.getStringExtra("modifyContenet");
				activity.archives.setContent(content);
				((TextView) activity.findViewById(0x7f0b006a))
						.setText(content);
				if (TextUtils.isEmpty(activity.archives.getContent())) {
					// Visibility 0 shows and 8 hides, so the empty prompt appears only on editable
					// screens.
					if (activity.editable)
						activity.findViewById(0x7f0b0069)
								.setVisibility(0);
				} else {
					activity.findViewById(0x7f0b0069).setVisibility(8);
				}
			} else {
				String str1;
				str1 = intent.getStringExtra("modifyContenet");
				activity.archives.setExtraContent(str1);
				((TextView) activity.findViewById(0x7f0b006e))
						.setText(str1);
				if (TextUtils.isEmpty(activity.archives.getExtraContent())) {
					if (activity.editable)
						activity.findViewById(0x7f0b006d)
								.setVisibility(0);
				} else {
					activity.findViewById(0x7f0b006d).setVisibility(8);
				}
			}
		}
	}
}
