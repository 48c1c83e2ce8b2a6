/*
 * Runnable that restarts the animation held by its ShowTipAnimationListener on that listener's
 * view.
 */
package com.renvofen.seebaby;

class StartTipAnimationRunnable implements Runnable {

    final ShowTipAnimationListener parent;

    StartTipAnimationRunnable(ShowTipAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.view.startAnimation(parent.animation);
    }

}
