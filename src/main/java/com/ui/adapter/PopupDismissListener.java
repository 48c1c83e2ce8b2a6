package com.ui.adapter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import com.renvofen.seebaby.R;

/**
 * Clears the open detail panel when a touch starts anywhere except the panel button (call_phone)
 * of the card whose panel is open.
 */
class PopupDismissListener implements View.OnTouchListener {
    final   FeedAdapter2 owner ;
    PopupDismissListener(FeedAdapter2 fdapter){
         owner = fdapter;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            // Only ACTION_DOWN is handled. Returning false lets the click listeners still get the
            // gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (view.getId() == R.id.call_phone) {
                    // Tags hold the card's count, so different tags mean another card's panel is
                    // open.
                    if ((owner.pressedView != null) && !(view.getTag().equals(owner.pressedView.getTag()))) {
                        Log.d("home", "onTonch 不相同 ");
                        owner.clearPressed();
                    }
                    Log.d("home", "onTonch 相同 or null");
                } else {
                    owner.clearPressed();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
