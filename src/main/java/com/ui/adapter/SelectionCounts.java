/*
 * Tally returned by SelectableItemAdapter.countSelections; all three counts start at zero and are
 * incremented there.
 */
package com.ui.adapter;

public class SelectionCounts {

	final SelectableItemAdapter adapter;
	public int checkedCount;
	public int uncheckedCount;
	public int partialCount;

	public SelectionCounts(SelectableItemAdapter adapter) {
		this.adapter = adapter;

		checkedCount = 0;
		uncheckedCount = 0;
		partialCount = 0;
	}
}
