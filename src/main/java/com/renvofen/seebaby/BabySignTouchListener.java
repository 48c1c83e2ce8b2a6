package com.renvofen.seebaby;

import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

class BabySignTouchListener implements View.OnTouchListener {
    final BabySignActivity activity;

    BabySignTouchListener(BabySignActivity babySignActivity) {
        this.activity = babySignActivity;
    }

    // defaultOffset: -1 = panel already toggled in this gesture, -2 = gesture ignored,
    // -3 = take the next move position as the start
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // ACTION_DOWN records the start Y of the gesture.
            case MotionEvent.ACTION_DOWN:
                this.activity.defaultOffset = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // On ACTION_UP the next gesture's first move sets its own start.
                this.activity.defaultOffset = -3.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                // After a toggle (-1), moves are still consumed until the gesture ends.
                if (this.activity.defaultOffset != -1.0f) {
                    if (this.activity.defaultOffset == -2.0f) {
                        return false;
                    }
                    if (this.activity.defaultOffset == -3.0f) {
                        this.activity.defaultOffset = motionEvent.getY();
                    }
                    try {
                        // If the calendar is GONE and the list is scrolled away from its top,
                        // the rest of this touch is left to the list.
                        if (this.activity.findViewById(R.id.calendar_layout).getVisibility() == View.GONE && ((this.activity.listView.getChildAt(0) != null && this.activity.listView.getChildAt(0).getTop() < 0) || this.activity.listView.getFirstVisiblePosition() != 0)) {
                            this.activity.defaultOffset = -2.0f;
                            return false;
                        }
                        // A positive value is a downward drag from the start point; moves within
                        // 10 pixels are ignored.
                        float y = motionEvent.getY() - this.activity.defaultOffset;
                        // An upward drag of more than 10 pixels hides the calendar while it is
                        // VISIBLE.
                        if (!BabySignActivity.panelVisible && y < -10.0f && this.activity.findViewById(R.id.calendar_layout).getVisibility() == View.VISIBLE) {
                            this.activity.togglePanel(false);
                            this.activity.defaultOffset = -1.0f;
                            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
                            return true;
                        }
                        // A downward drag of more than 10 pixels, with the list at its very top,
                        // shows the calendar again.
                        if (!BabySignActivity.panelVisible && this.activity.listView.getFirstVisiblePosition() == 0 && (this.activity.listView.getChildAt(0) == null || this.activity.listView.getChildAt(0).getTop() >= 0) && y > 10.0f && this.activity.findViewById(R.id.calendar_layout).getVisibility() == View.GONE) {
                            this.activity.togglePanel(true);
                            this.activity.defaultOffset = -1.0f;
                            return true;
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                return true;
            default:
                break;
        }
        return false;
    }
}
