/*
 * Callback that SelectionAdapter invokes, through EntryClickHandler, with the Banner2 of the
 * tapped row.
 */
package com.ui.adapter;

import com.elraro.entity.Banner2;

public interface EntryClickListener {	
	void onClick(Banner2 entry);
}
