/*
 * Hides RecipeEditActivity's rl_tips view; DelayedHideRunner posts it to the UI thread, where view
 * changes are made.
 */
package com.renvofen.seebaby.recipe;

import android.view.View;

import com.renvofen.seebaby.R;

class ViewHideRunner implements Runnable {
    final DelayedHideRunner parent;
    ViewHideRunner(DelayedHideRunner _parent){
        parent=_parent;
    }

    @Override
    public void run() {
        parent.activity.findViewById(R.id.rl_tips).setVisibility(View.GONE);
    }
}
