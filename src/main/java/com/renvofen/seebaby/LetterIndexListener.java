/*
 * Scrolls the check list to the first row of the section for a letter picked on the side index
 * bar, using the activity's letterIndex table, where -1 marks a letter with no rows.
 */
package com.renvofen.seebaby;

import com.ui.base.LetterScrollCallback;

class LetterIndexListener implements LetterScrollCallback {
	final SettingCheckActivity activity;
	LetterIndexListener(SettingCheckActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLetterSelected(String letter) {
		try {
			if(activity.listView!=null){
				int ch = letter.charAt(0);
				// '#' jumps to the last section, letters A-Z to their own
				if (ch == 35) {
					if (activity.letterIndex[(-1 + activity.letterIndex.length)] != -1)
						activity.listView.setSelection(activity.letterIndex[(-1 + activity.letterIndex.length)]);
				} else if (activity.letterIndex[(ch - 65)] != -1) {
					activity.listView.setSelection(activity.letterIndex[(ch - 65)]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
