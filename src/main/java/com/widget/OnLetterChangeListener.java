/*
 * Receives SlideBar selections: whether a finger is down, and the chosen letter.
 */
package com.widget;

public interface OnLetterChangeListener {
    void onLetterChanged(boolean touch, String newLetter);
}
