package com.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled at its first or last item.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		// The list's first position is a header of the refresh view's own, so the callers' items
		// start at position 1 (and after any headers they add themselves).
		listView.addHeaderView(new View(context), null, false);
		return listView;
	}

	/** Shows the item at position with its top offset pixels below the list's top. */
	public void setSelectionWithOffset(int position, int offset) {
		getRefreshableView().setSelectionFromTop(position, offset);
	}

	/** Moves the list's content down by offset pixels (up for a negative offset). */
	public void scrollByOffset(int offset) {
		getRefreshableView().smoothScrollBy(-offset, 200);
	}
}
