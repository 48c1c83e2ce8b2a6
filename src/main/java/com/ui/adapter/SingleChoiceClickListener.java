/*
 * Forwards the Banner2 bound to a clicked row to the adapter's SingleChoiceListener and does
 * nothing when none is registered; the selection is not changed here.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Banner2;

class SingleChoiceClickListener implements View.OnClickListener {

    final SingleChoiceAdapter adapter;
    final Banner2 entity;

    SingleChoiceClickListener(SingleChoiceAdapter adapter, Banner2 entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onClick(this.entity);
        }
    }

}
