/*
 * When the search field gains focus, shows the search container and button. On the first focus
 * only, it also starts a search with a null keyword; losing focus changes nothing here.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

class SearchFocusListener2 implements View.OnFocusChangeListener {
    private boolean searchStarted;
    final MassTargetActivity activity;

    SearchFocusListener2(final MassTargetActivity activity) {
        this.activity = activity;
        this.searchStarted = false;
    }

    public void onFocusChange(final View view, final boolean hasFocus) {
        if (hasFocus) {
            this.activity.searchContainer.setVisibility(View.VISIBLE);
            this.activity.searchButton.setVisibility(View.VISIBLE);
            // the first focus shows the full list once
            if (!this.searchStarted) {
                this.searchStarted = true;
                this.activity.searchContacts(null);
            }
        }
    }
}
