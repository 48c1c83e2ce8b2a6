package com.ui.base.util;

import com.elraro.entity.Choice;

/**
 * Told the relation picked in an OptionPickerDialog.
 */
public interface OnParentSelectedListener {
	void onParentSelected(Choice choice);
}
