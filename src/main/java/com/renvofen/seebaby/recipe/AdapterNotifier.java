/*
 * Tells the picture-select activity's adapter its data changed; PictureSelectReceiver posts it to
 * the UI thread after editing foodList.
 */
package com.renvofen.seebaby.recipe;

class AdapterNotifier implements Runnable {
    final PictureSelectReceiver parent;
    AdapterNotifier(PictureSelectReceiver _parent){
        parent=_parent;
    }

    @Override
    public void run() {
        parent.activity.adapter.notifyDataSetChanged();
    }
}
