/*
 * Lays adapter items out in a row. On each layout pass after a data change it measures every item
 * once, to learn where each item starts and how wide the whole row is. Every layout then removes
 * all children, files them in per-type recycle bins and adds back only the items that overlap the
 * visible width, shifted left by scrollOffset. Drags, flings and setSelection all go through
 * scrollTo, which clamps the offset and asks for a new layout. Touches reach the children first
 * and the gesture detector always sees them too.
 */
package com.widget.horizontallistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A list laid out from left to right, dividerWidth pixels apart, scrolled and flung sideways;
 * a tap on an item goes to its OnItemClickListener. Only the items in sight are children, the
 * views of the others are kept for reuse.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private static final int[] ATTRS = { R.attr.dividerWidth };

	private ListAdapter adapter;
	private int dividerWidth;
	/** Pixels the content is scrolled to the left. */
	private int scrollOffset;
	/**
	 * Measured width of each adapter item, indexed by position; totalWidth adds the dividers
	 * between items and the horizontal padding.
	 */
	private int[] itemWidths = new int[0];
	private int totalWidth;
	private int firstPosition;
	/**
	 * Starts true so that the first layout measures every item.
	 */
	private boolean dataChanged = true;
	/**
	 * One queue of reusable views per adapter view type, indexed by getItemViewType.
	 */
	private final List<LinkedList<View>> recycled = new ArrayList<LinkedList<View>>();
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	/**
	 * Reposts itself every frame until the scroller finishes, and scrollTo keeps each step within
	 * range.
	 */
	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX());
				post(this);
			}
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		dividerWidth = a.getDimensionPixelSize(0, 0);
		a.recycle();
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops a running fling under the finger; returning true is what lets the detector
				// receive the rest of the gesture.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollTo(scrollOffset + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because a leftward fling has negative velocity and must
				// increase the offset; the fling is bounded to 0..getMaxScroll.
				scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, getMaxScroll(), 0, 0);
				post(flingRunnable);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						// Children are laid out in position order starting at firstPosition, so
						// child i is adapter position firstPosition + i.
						int position = firstPosition + i;
						performItemClick(child, position, adapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// Views made by the old adapter must not be handed to the new one, so the bins and
		// children are dropped and the scroll returns to the start.
		recycled.clear();
		removeAllViewsInLayout();
		scrollOffset = 0;
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls so that the item at position is the first in sight. */
	@Override
	public void setSelection(int position) {
		// Sums widths and dividers before position. For example, widths 100 and 80 with a 10 px
		// divider give 200 for position 2, which places that item at the left padding; scrollTo
		// clamps the value near the end.
		int x = 0;
		for (int i = 0; i < position && i < itemWidths.length; i++) {
			x += itemWidths[i] + dividerWidth;
		}
		scrollTo(x);
	}

	private int getMaxScroll() {
		// For example, a totalWidth of 500 in a 320 px view gives 180; content narrower than the
		// view gives 0.
		return Math.max(0, totalWidth - getWidth());
	}

	private void scrollTo(int x) {
		int offset = Math.max(0, Math.min(getMaxScroll(), x));
		if (offset != scrollOffset) {
			scrollOffset = offset;
			requestLayout();
		}
	}

	private LinkedList<View> recycleBin(int position) {
		int type = adapter.getItemViewType(position);
		// A negative view type gets no bin, so views of that type are never reused.
		if (type < 0) {
			return null;
		}
		while (recycled.size() <= type) {
			recycled.add(new LinkedList<View>());
		}
		return recycled.get(type);
	}

	private View obtainView(int position, int childHeight) {
		LinkedList<View> bin = recycleBin(position);
		View convertView = bin == null ? null : bin.poll();
		View view = adapter.getView(position, convertView, this);
		LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		// A fixed width or height is measured exactly. A MATCH_PARENT height is exactly
		// childHeight, any other height is at most childHeight, and a width that is not fixed is
		// unconstrained.
		int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(childHeight, lp.height == LayoutParams.MATCH_PARENT
						? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
		view.measure(widthSpec, heightSpec);
		return view;
	}

	private void recycle(View view, int position) {
		// Positions past the adapter's current count are not filed, because recycleBin asks the
		// adapter for their type.
		if (adapter != null && position < adapter.getCount()) {
			LinkedList<View> bin = recycleBin(position);
			if (bin != null) {
				bin.add(view);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With no exact height, the view takes the first item's height plus padding, capped by an
		// AT_MOST limit; the measured view then goes back into its bin.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null
				&& adapter.getCount() > 0) {
			// As tall as the first item.
			View first = obtainView(0, MeasureSpec.getSize(heightMeasureSpec));
			int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			recycle(first, 0);
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			removeAllViewsInLayout();
			return;
		}
		// Without a data change, each child is filed under its old position. After a change those
		// positions may be stale, so the bins are emptied instead.
		if (!dataChanged) {
			for (int i = 0; i < getChildCount(); i++) {
				recycle(getChildAt(i), firstPosition + i);
			}
		} else {
			recycled.clear();
		}
		removeAllViewsInLayout();
		int count = adapter.getCount();
		int childHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Also remeasures when the count changed without a notification, since itemWidths must
		// have one entry per item.
		if (dataChanged || itemWidths.length != count) {
			// Every item is measured once per data change, to know where each one starts.
			itemWidths = new int[count];
			totalWidth = 0;
			for (int i = 0; i < count; i++) {
				View view = obtainView(i, childHeight);
				itemWidths[i] = view.getMeasuredWidth();
				// Dividers go only between items: widths 100, 80 and 120 with a 10 px divider give
				// 100 + 90 + 130 = 320 before padding.
				totalWidth += itemWidths[i] + (i > 0 ? dividerWidth : 0);
				recycle(view, i);
			}
			totalWidth += getPaddingLeft() + getPaddingRight();
			dataChanged = false;
			// The row may have shrunk, so the old offset is clamped again.
			scrollOffset = Math.max(0, Math.min(getMaxScroll(), scrollOffset));
		}
		int x = getPaddingLeft() - scrollOffset;
		firstPosition = -1;
		// The loop stops once an item would start past the right edge. Items that end at or left
		// of 0 are skipped, but x still advances past them. For example, with offset 150, no
		// padding, widths 100 and 80 and a 10 px divider, item 0 ends at -50 and is skipped, and
		// item 1 spans -40..40 and becomes firstPosition.
		for (int i = 0; i < count && x < getWidth(); i++) {
			int end = x + itemWidths[i];
			if (end > 0) {
				View view = obtainView(i, childHeight);
				if (firstPosition < 0) {
					firstPosition = i;
				}
				LayoutParams lp = view.getLayoutParams();
				addViewInLayout(view, -1, lp == null ? new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT) : lp, true);
				view.layout(x, getPaddingTop(), end, getPaddingTop() + view.getMeasuredHeight());
			}
			x = end + dividerWidth;
		}
		// When nothing is visible, firstPosition stays at 0 so recycling and taps keep valid
		// positions.
		if (firstPosition < 0) {
			firstPosition = 0;
		}
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = super.dispatchTouchEvent(event);
		// The detector sees every event even when a child handled it, so a drag that starts on a
		// clickable item still scrolls the list.
		return gestureDetector.onTouchEvent(event) || handled;
	}
}
