/*
 * Callback that receives the ContactEntry bound to a clicked row's divider view.
 */
package com.ui.adapter;

import com.elraro.entity.ContactEntry;

public interface OnNoticeClickListener {
	public abstract void onClick(ContactEntry entry);
}
