package com.widget.mypicker;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds views removed from a wheel's layout for reuse. scrapViews holds item positions and
 * otherScrapViews holds positions outside the items.
 */
public class ViewRecycler {

	private List<View> scrapViews;

	// Views recycled from positions outside of the item range
	private List<View> otherScrapViews;

	/** Pointer to the wheel this object is handling */
	private WheelView wheel;

	public ViewRecycler(WheelView wheel) {
		this.wheel = wheel;
	}

	/**
	 * Returns null for a null or empty list.
	 */
	private View takeFirst(List<View> list) {
		View result = null;

		if (list != null && list.size() > 0) {
			result = list.get(0);
			list.remove(0);
		}

		return result;

	}

	/**
	 * Adds a view to the passed in list, creating the list if necessary.
	 * 
	 * @param view
	 *            View to add
	 * @param list
	 *            List to add it to
	 * @return The list with the view added to it.
	 */
	private List<View> addToList(View view, List<View> list) {
		// The list is created lazily, so callers must keep the returned reference.
		if (list == null) {
			list = new LinkedList<View>();
		}
		list.add(view);

		return list;
	}

	private void recycleView(View view, int itemIndex) {

		int index = itemIndex;

		// get the count of 'unwrapped' items
		int count = wheel.getViewAdapter().getItemsCount();

		// Positions outside the items count as 'other' only when the wheel is not cyclic. On a
		// cyclic wheel every position is an item.
		if ((index < 0 || index >= count) && !wheel.isCyclic()) {
			// view is outside of items bounds, keep it in the 'other' bin
			otherScrapViews = addToList(view, otherScrapViews);
		} else {
			// Make sure the index is valid
			while (index < 0) {
				index = count + index;
			}

			int mod = index % count;

			this.scrapViews = addToList(view, this.scrapViews);
		}
	}

	/**
	 * Recycles all views that are not passing the filters.
	 * 
	 * @param layout
	 *            Layout to recycle all views from
	 * @param firstItem
	 *            First item index in layout
	 * @param filter
	 *            Filter to check
	 * @return The new first item in the layout after all views are recycled
	 */
	public int recycleItems(LinearLayout layout, int firstItem,
			ItemFilter filter) {
		int index = firstItem;
		// i advances only when a child is kept, because removeViewAt shifts the later children
		// down. index tracks the item position either way.
		for (int i = 0; i < layout.getChildCount();) {
			if (!filter.accept(index)) {
				View view = layout.getChildAt(i);
				// item is not needed -> recycle this view
				recycleView(view, index);
				layout.removeViewAt(i);
				// Only leading removals move firstItem. i stays 0 after each one, so removing two
				// leading children adds 2.
				if (i == 0) { // first item
					firstItem++;
				}
			} else {
				i++; // go to next item
			}
			index++;
		}
		return firstItem;
	}

	/**
	 * Takes a recycled item view
	 * 
	 * @return A recycled item view, or null if there is none
	 */
	public View getFirstView() {
		return takeFirst(scrapViews);
	}

	/**
	 * Takes a recycled 'other' view
	 * 
	 * @return A recycled 'other' view, or null if there is none
	 */
	public View getOtherView() {
		return takeFirst(otherScrapViews);
	}

	/**
	 * Clears all views
	 */
	public void clearAll() {
		// The lists are emptied, not dropped.
		if (scrapViews != null) {
			scrapViews.clear();
		}
		if (otherScrapViews != null) {
			otherScrapViews.clear();
		}
	}
}
