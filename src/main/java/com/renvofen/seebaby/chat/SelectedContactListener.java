/*
 * Handles a tap on an already selected recipient by deselecting it. It clears the recipient's
 * flag, updates the confirm button, unselects its user id in the contacts adapter and redraws that
 * list; errors are printed.
 */
package com.renvofen.seebaby.chat;

import com.elraro.entity.Recipient;
import com.ui.adapter.ContactClickListener;

class SelectedContactListener implements ContactClickListener {
    final MassTargetActivity activity;

    SelectedContactListener(final MassTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final Recipient recipient) {
        try {
            recipient.setSelected(false);
            this.activity.updateConfirmButton();
            this.activity.contactsAdapter.unselect(recipient.getUserId());
            this.activity.contactsAdapter.notifyDataSetChanged();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
