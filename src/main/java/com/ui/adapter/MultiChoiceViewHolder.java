/*
 * Caches a row's header and value labels in the view tag, so MultiChoiceAdapter can rebind
 * recycled rows without findViewById.
 */
package com.ui.adapter;

import android.widget.TextView;

class MultiChoiceViewHolder {

    final MultiChoiceAdapter adapter;
    TextView titleLabel;
    TextView valueLabel;

    MultiChoiceViewHolder(MultiChoiceAdapter adapter) {
        this.adapter = adapter;
    }

}
