/*
 * Handles taps on the class list of BabySelectFragment. A tap is ignored while the fragment is
 * busy or when the item is null. Otherwise the list panel is toggled. A class whose image URL
 * differs from the current one becomes selected, is highlighted in the adapter and has its babies
 * requested, with the loading dialog shown.
 */
package com.renvofen.seebaby.publish;

import com.elraro.entity.Banner2;
import com.ui.adapter.EntryClickListener;

class BabyItemClickListener implements EntryClickListener {
    final BabySelectFragment fragment;

    BabyItemClickListener(BabySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Banner2 item) {
        if (!this.fragment.busy && item != null) {
            this.fragment.toggleList();
            if (this.fragment.selectedClass == null
                    || !this.fragment.selectedClass.getImageUrl().equals(
                            item.getImageUrl())) {
                this.fragment.selectedClass = item;
                this.fragment.classAdapter
                        .setSelectedId(item.getImageUrl());
                this.fragment.apiClient.getClassBabies("",
                        this.fragment.selectedClass.getImageUrl());
                this.fragment.loadingDialog
                        .show(this.fragment.activity);
            }
        }
    }
}
