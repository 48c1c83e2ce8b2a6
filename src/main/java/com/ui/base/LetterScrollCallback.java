/*
 * Takes the letter as a String rather than a char, so "#" and letters share one path.
 */
package com.ui.base;

/**
 * AlphabetScrollBar 上按到或滑到一个字母时调用，参数是该字母（"A".."Z" 或 "#"）。
 */
public interface LetterScrollCallback {
	void onLetterSelected(String letter);
}
