/*
 * Returns the editor to its default input state on click. It shows the input bar as focused and
 * hides the expression grid and both tool panels. It also shows the expression toggle and hides
 * the keyboard toggle. INVISIBLE keeps the keyboard toggle's space, so the toggle row does not
 * shift.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

import com.renvofen.seebaby.R;

class MassEditResetClickListener implements View.OnClickListener {

    final MassEditMsgActivity activity;

    MassEditResetClickListener(MassEditMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.inputBar.setBackgroundResource(R.drawable.select_bg_send_box_focused);
        this.activity.expressionLayout.setVisibility(View.GONE);
        this.activity.expressionToggle.setVisibility(View.VISIBLE);
        this.activity.keyboardToggle.setVisibility(View.INVISIBLE);
        this.activity.inputToolsLayout.setVisibility(View.GONE);
        this.activity.moreToolsLayout.setVisibility(View.GONE);
    }
}
