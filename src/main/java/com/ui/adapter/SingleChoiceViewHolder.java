/*
 * Caches the single label of a SingleChoiceAdapter row in the view tag.
 */
package com.ui.adapter;

import android.widget.TextView;

class SingleChoiceViewHolder {

    final SingleChoiceAdapter adapter;
    TextView label;

    SingleChoiceViewHolder(SingleChoiceAdapter adapter) {
        this.adapter = adapter;
    }

}
