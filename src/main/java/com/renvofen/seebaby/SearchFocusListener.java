/*
 * When the search field gains focus, this shows search_close and add_piuckup, hides pager and
 * starts one load with a null keyword.
 */
package com.renvofen.seebaby;

import android.view.View;

class SearchFocusListener implements  View.OnFocusChangeListener {
    final PickUpChooseActivity activity;

    SearchFocusListener(PickUpChooseActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.findViewById(R.id.search_close).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.add_piuckup).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.pager).setVisibility(View.GONE);
            // loading is checked and set here, so repeated focus gains start only one load; losing
            // focus changes nothing.
            if (!this.activity.loading) {
                this.activity.loading = true;
                this.activity.loadPickupList(null);
            }
        }
    }
}
