/*
 * Switches to RecipeEditActivity's UI thread and hides its tips view there through ViewHideRunner,
 * so this runner can be scheduled from any thread.
 */
package com.renvofen.seebaby.recipe;

class DelayedHideRunner implements Runnable {
    final RecipeEditActivity activity;
    DelayedHideRunner(RecipeEditActivity _activity){
        activity=_activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ViewHideRunner(this));
    }
}
