/*
 * Calls onSelectAll on the MultiChoiceAdapter's listener when the all row's label is clicked, and
 * does nothing while no listener is set.
 */
package com.ui.adapter;

import android.view.View;

class AllOptionClickListener implements View.OnClickListener {

    final MultiChoiceAdapter adapter;

    AllOptionClickListener(MultiChoiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onSelectAll();
        }
    }

}
