/*
 * Extends the progress ring with a listener told whenever setProgressInternal changes the stored
 * progress, so both setProgress and setMax can trigger it; fromUser is false in each call here.
 */
package com.widget.circleprogress;

import android.content.Context;
import android.util.AttributeSet;

public class SeekCircle extends ProgressCircle {


    private OnSeekCircleChangeListener listener;
    private boolean tracking = false;

    private int index = 0;


    public SeekCircle(Context context) {
        super(context);
    }

    public SeekCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean setProgressInternal(int progress) {
        boolean changed = super.setProgressInternal(progress);
        // Runs after the parent has stored and redrawn; the listener receives the argument as
        // passed to this method.
        if (changed && listener != null)
            listener.onProgressChanged(this, progress, false);
        return changed;
    }

    public void setOnSeekCircleChangeListener(OnSeekCircleChangeListener listener) {
        this.listener = listener;
    }
}
