/*
 * Tells FoodImagesSelectActivity's adapter that its data changed, as a Runnable so a caller can
 * post the refresh to the UI thread.
 */
package com.renvofen.seebaby.recipe;

class AdapterRefresher implements Runnable {
    final FoodImagesSelectActivity activity;
    AdapterRefresher(FoodImagesSelectActivity _activity){
        activity=_activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
