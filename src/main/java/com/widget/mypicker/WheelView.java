/*
 * Shows a vertical wheel of VISIBLE_ITEMS rows with the current item centred between two lines.
 * WheelScroller reports drag and fling distances to doScroll, which moves currentItem for each
 * half item passed and notifies the change listeners. It settles the remaining offset through
 * onJustify and clears it on finish. buildItems keeps the item views from one above to one below
 * the visible rows in a LinearLayout that is never attached, recycling the rest through
 * ViewRecycler. onDraw translates that layout so currentItem lands on the centre.
 */
package com.widget.mypicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current item sits in the middle between two lines, a drag or a
 * fling turns the wheel (WheelScroller), and when it stops it settles on the nearest item. The
 * item views come from an ArrayWheelAdapter and are kept in a vertical LinearLayout, whose
 * views that leave sight are handed to a ViewRecycler.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter<?> viewAdapter;
	private int currentItem;
	private boolean cyclic;

	/** Pixels the wheel is turned away from currentItem: positive shows earlier items. */
	private int scrollingOffset;
	private int itemHeight;

	private LinearLayout itemsLayout;
	/** Item position of itemsLayout's first child. */
	private int firstItem;
	private ViewRecycler recycler = new ViewRecycler(this);
	private WheelScroller scroller;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private Paint linePaint;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new WheelScroller(context, new ScrollListener() {
			@Override
			public void onStarted() {
			}

			@Override
			public void onScroll(int distance) {
				doScroll(distance);
			}

			@Override
			public void onFinished() {
				// The wheel has settled on an item, so the leftover offset is cleared before the
				// redraw.
				scrollingOffset = 0;
				invalidate();
			}

			@Override
			public void onJustify() {
				// Scrolls back by the offset still left so the current item settles centred; an
				// offset of one pixel or less is left for onFinished to clear.
				if (Math.abs(scrollingOffset) > 1) {
					scroller.scroll(scrollingOffset, 0);
				}
			}
		});
		linePaint = new Paint();
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	public ArrayWheelAdapter<?> getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
		this.viewAdapter = viewAdapter;
		// Views from the old adapter are dropped, and currentItem is clamped to the new count (0
		// when empty) without notifying listeners.
		recycler.clearAll();
		if (itemsLayout != null) {
			itemsLayout.removeAllViews();
		}
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Selects the item at index (taken round the wheel when it is cyclic, else ignored when out
	 * of range) and tells the changing listeners.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Java's % keeps the sign, so negative indexes are shifted up: -1 on a 10-item wheel
			// becomes 9.
			index %= count;
			if (index < 0) {
				index += count;
			}
		}
		scrollingOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	private void changeCurrentItem(int index) {
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		// Iterates over a copy, so a listener that adds a listener does not break the loop.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onValueChanged(this, old, index);
		}
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		// Positions beyond the ends change between blank and real items.
		recycler.clearAll();
		if (itemsLayout != null) {
			itemsLayout.removeAllViews();
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void stopScrolling() {
		scroller.stopScrolling();
	}

	/**
	 * Turns the wheel by delta pixels; each half item passed moves the current item by one. A
	 * wheel that is not cyclic stops half an item beyond its ends.
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		int height = getItemHeight();
		// Without items or a measured height, there is nothing to turn.
		if (count == 0 || height == 0) {
			return;
		}
		scrollingOffset += delta;
		// With a 40 px item height, a delta of 70 gives 70, then 30, then -10, moving back two
		// items. A wheel that is not cyclic is held at +20 when it reaches item 0.
		while (scrollingOffset > height / 2) {
			int previous = currentItem - 1;
			if (previous < 0) {
				if (!cyclic) {
					scrollingOffset = height / 2;
					break;
				}
				previous = count - 1;
			}
			scrollingOffset -= height;
			changeCurrentItem(previous);
		}
		while (scrollingOffset < -height / 2) {
			int next = currentItem + 1;
			if (next >= count) {
				if (!cyclic) {
					scrollingOffset = -height / 2;
					break;
				}
				next = 0;
			}
			scrollingOffset += height;
			changeCurrentItem(next);
		}
		invalidate();
	}

	private boolean isValidItem(int index) {
		int count = getItemsCount();
		// On a cyclic wheel every index is valid, since it is wrapped later; otherwise positions
		// outside 0..count-1 become blank rows.
		return count > 0 && (cyclic || (index >= 0 && index < count));
	}

	private View getItemView(int index) {
		if (!isValidItem(index)) {
			return viewAdapter.getEmptyItem(recycler.getOtherView(), itemsLayout);
		}
		int count = getItemsCount();
		index %= count;
		if (index < 0) {
			index += count;
		}
		return viewAdapter.getItem(index, recycler.getFirstView(), itemsLayout);
	}

	/**
	 * Keeps in itemsLayout the views of the items from one above to one below the visible ones,
	 * and lays them out for the given width.
	 */
	private void buildItems(int width) {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
		if (viewAdapter == null) {
			itemsLayout.removeAllViews();
			return;
		}
		// With five visible rows, current item 5 keeps items 2 to 8, which is seven views.
		final int first = currentItem - VISIBLE_ITEMS / 2 - 1;
		final int last = currentItem + VISIBLE_ITEMS / 2 + 1;
		// ViewRecycler removes the views the filter rejects, and its return value becomes the new
		// position of the first child.
		firstItem = recycler.recycleItems(itemsLayout, firstItem, new ItemFilter() {
			@Override
			public boolean accept(int index) {
				return index >= first && index <= last;
			}
		});
		// An empty layout, either new or after everything was recycled, restarts at first, so the
		// loop below fills from there.
		if (itemsLayout.getChildCount() == 0) {
			firstItem = first;
		}
		// Views are prepended upward from the current first child and then appended after the last
		// one, keeping child i at position firstItem + i.
		for (int i = firstItem - 1; i >= first; i--) {
			itemsLayout.addView(getItemView(i), 0);
			firstItem = i;
		}
		for (int i = firstItem + itemsLayout.getChildCount(); i <= last; i++) {
			itemsLayout.addView(getItemView(i));
		}
		// The layout is measured and laid out by hand because it is never added to a window; its
		// width is exact when known and otherwise wraps the widest item.
		itemsLayout.measure(
				MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
		if (itemsLayout.getChildCount() > 0) {
			// All items are assumed to share the height of the first child.
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
		}
	}

	private int getItemHeight() {
		// Builds the items lazily when a scroll arrives before the first measure.
		if (itemHeight == 0) {
			buildItems(getWidth());
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		buildItems(widthMode == MeasureSpec.EXACTLY ? widthSize : 0);
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: Math.max(itemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth());
		if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		// Asks for VISIBLE_ITEMS rows of item height, adjusted to the parent's constraint by
		// resolveSize.
		int height = resolveSize(Math.max(itemHeight * VISIBLE_ITEMS, getSuggestedMinimumHeight()),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || getItemsCount() == 0) {
			return;
		}
		buildItems(getWidth());
		int centre = getHeight() / 2;
		canvas.save();
		// Places the current item's centre on the view's centre. For example, with a height of
		// 200, item height 40, currentItem 5 and firstItem 2, the shift is 100 - 120 - 20 = -40,
		// so child 3 spans 80..120.
		canvas.translate(0, centre + scrollingOffset - (currentItem - firstItem) * itemHeight
				- itemHeight / 2);
		itemsLayout.draw(canvas);
		canvas.restore();
		canvas.drawLine(0, centre - itemHeight / 2, getWidth(), centre - itemHeight / 2, linePaint);
		canvas.drawLine(0, centre + itemHeight / 2, getWidth(), centre + itemHeight / 2, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			// A disabled wheel or one without an adapter still consumes touches.
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			// Stops parents such as scroll views from taking over the drag once it moves.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return scroller.onTouchEvent(event);
	}
}
