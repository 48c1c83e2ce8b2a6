/*
 * Callback given the SeekCircle, its new progress and whether a user caused it.
 */
package com.widget.circleprogress;

public interface OnSeekCircleChangeListener {
    void onProgressChanged(SeekCircle seekCircle, int progress, boolean fromUser);
}
