/*
 * Click handler bound to one Article2. It reads the adapter's listener at click time and passes
 * the article to onSelect, and does nothing while no listener is set.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Article2;

class EntityClickListener implements View.OnClickListener {
	final GroupedListAdapter2 adapter;
	final Article2 entity;

	EntityClickListener(GroupedListAdapter2 adapter, Article2 article2) {
		this.adapter = adapter;
		entity = article2;
	}

	@Override
	public void onClick(View view) {
		if (adapter.listener != null)
			adapter.listener.onSelect(entity);
	}
}
