/*
 * A callback carrying an action code, a KeyValue item and a mode.
 */
package com.ui.adapter;

import com.elraro.entity.KeyValue;

public interface OnItemActionListener {
	
	void onItemAction(int action, KeyValue data, int mode);
}
