/*
 * Click handler bound to one ContactEntry. At click time it forwards the entry to the adapter's
 * OnNoticeClickListener, and does nothing while none is set.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.ContactEntry;

class NoticeClickListener implements View.OnClickListener {
	final NoticeAdapter adapter;
	final ContactEntry entry;

	NoticeClickListener(NoticeAdapter adapter, ContactEntry contactentry) {
		this.adapter = adapter;
		entry = contactentry;
	}

	@Override
	public void onClick(View view) {
		if (adapter.listener != null)
			adapter.listener.onClick(entry);
	}
}
