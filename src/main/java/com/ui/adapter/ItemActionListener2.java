/*
 * Callback pair for a recipient becoming selected or deselected.
 */
package com.ui.adapter;

import com.elraro.entity.Recipient;

public interface ItemActionListener2 {
    void onSelected(Recipient recipient);

    void onDeselected(Recipient recipient);
}
