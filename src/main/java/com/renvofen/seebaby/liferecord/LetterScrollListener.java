/*
 * Letter index listener that scrolls the SetLifeRecrodCheck list to the row stored for the tapped
 * letter in the activity's letterIndex array. A slot value of -1 means no row, and the list is
 * left as it is.
 */
package com.renvofen.seebaby.liferecord;

import com.ui.base.LetterScrollCallback;

/**
 * 设置字母键滚动监听器
 * 
 */
class LetterScrollListener implements LetterScrollCallback {
    final SetLifeRecrodCheck activity;

    LetterScrollListener(SetLifeRecrodCheck activity) {
        this.activity = activity;
	}

	@Override
	public void onLetterSelected(String mark) {
		try {
            if (activity.listView != null) {
                // The first character's code picks the slot: 'A' (65) gives slot 0 and 'C' gives
                // slot 2, while '#' uses the last slot. An index outside the array ends in the
                // catch below.
                int charIndex = mark.charAt(0);
                if (charIndex == '#') {
                    if (activity.letterIndex[activity.letterIndex.length - 1] != -1) {
                        activity.listView
                                .setSelection(activity.letterIndex[activity.letterIndex.length - 1]);
                    }
                } else if (activity.letterIndex[charIndex - 65] != -1) {
                    activity.listView
                            .setSelection(activity.letterIndex[charIndex - 65]);
                }

            }
        } catch (Exception e) {
			e.printStackTrace();
		}
	}

}
