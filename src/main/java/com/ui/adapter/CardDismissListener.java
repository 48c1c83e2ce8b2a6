package com.ui.adapter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import com.renvofen.seebaby.R;

/**
 * Clears the pending detail panel when a touch starts anywhere except the panel button (callButton)
 * of the card whose panel is open.
 */
class CardDismissListener implements View.OnTouchListener {
    final PostListAdapter owner;

    CardDismissListener(PostListAdapter adapter) {
        owner = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            // Only ACTION_DOWN is handled. Returning false lets the click listeners still get the
            // gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (view.getId() == R.id.callButton) {
                    // Tags hold the card's count, so different tags mean another card's panel is
                    // open.
                    if ((owner.pendingView != null) && !(view.getTag().equals(owner.pendingView.getTag()))) {
                        Log.d("home", "onTonch 不相同 ");
                        owner.clearPendingView();
                    }
                    Log.d("home", "onTonch 相同 or null");
                } else {
                    owner.clearPendingView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
