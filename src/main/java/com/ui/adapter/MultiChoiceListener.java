/*
 * Callbacks from MultiChoiceAdapter rows: the all row and toggled grouped entries.
 */
package com.ui.adapter;

import com.elraro.entity.Banner2;

public interface MultiChoiceListener {

    public void onSelectAll();

    public void onItemSelected(Banner2 entity, boolean selected);

}
