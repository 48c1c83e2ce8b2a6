/*
 * Mirrors contact-list selections into the selected-contacts adapter, adding on select and
 * removing on deselect. After each change it calls updateConfirmButton, so the confirm button
 * follows the current selection.
 */
package com.renvofen.seebaby.chat;

import com.elraro.entity.Recipient;
import com.ui.adapter.ItemActionListener2;

class MassTargetSelectionListener implements ItemActionListener2 {

    final MassTargetActivity activity;

    MassTargetSelectionListener(MassTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(Recipient item) {
        this.activity.selectedAdapter.addContact(item);
        this.activity.updateConfirmButton();
    }

    @Override
    public void onDeselected(Recipient item) {
        this.activity.selectedAdapter.removeContact(item);
        this.activity.updateConfirmButton();
    }
}
