/*
 * Moves the grouped baby list to the group for a slide-bar letter. The ok flag is ignored, and a
 * letter with no group (index -1) or a missing adapter leaves the list where it is.
 */
package com.renvofen.seebaby.publish;

import com.widget.OnLetterChangeListener;

class SlideBarListener implements OnLetterChangeListener {
    final BabySelectFragment fragment;

    SlideBarListener(BabySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(boolean ok, String tag) {
        if (this.fragment.babyAdapter != null) {
            int pos = this.fragment.babyAdapter.indexOfGroup(tag);
            if (pos != -1)
                this.fragment.classListView.setSelection(pos);
        }
    }
}
