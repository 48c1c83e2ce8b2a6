/*
 * Puts the helper's header view at the top of a vertical layout, normally 0 px tall. Intercepts a
 * downward drag only when no content can scroll further up, and grows the header by half the
 * finger distance. On release it either starts a refresh at refreshingHeight or animates back to
 * normalHeight. The state field ties these together: touches are ignored while refreshing, and
 * onRefreshComplete returns the view to normal.
 */
package com.widget.nestrefreshableview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header from its RefreshableHelper. The header is
 * normalHeight tall at rest; pulling the content down (when nothing in it can scroll up any
 * more) stretches it, and let go at arrivedStateHeight or more it stays refreshingHeight tall
 * while the helper refreshes, until onRefreshComplete().
 */
public class NestRefreshableView extends LinearLayout {

	private static final int STATE_NORMAL = 0;
	private static final int STATE_PULLING = 1;
	private static final int STATE_ARRIVED = 2;
	private static final int STATE_REFRESHING = 3;

	private RefreshableHelper refreshableHelper;
	private View headerView;
	private int originRefreshHeight;
	private int normalHeight, refreshingHeight, arrivedStateHeight;
	/**
	 * The helper's answer from onInitRefreshHeight; when true, onLayout measures the header again
	 * at the view's real width.
	 */
	private boolean measureAgain;
	private int state = STATE_NORMAL;

	private float downY;
	private boolean dragging;
	private final int touchSlop;
	private ValueAnimator animator;

	public NestRefreshableView(Context context) {
		this(context, null);
	}

	public NestRefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setRefreshableHelper(RefreshableHelper refreshableHelper) {
		this.refreshableHelper = refreshableHelper;
		if (headerView != null) {
			removeView(headerView);
		}
		headerView = refreshableHelper.onInitRefreshHeaderView();
		if (headerView == null) {
			return;
		}
		// The view may not be laid out yet, so the header is measured against the screen width
		// instead.
		int width = getResources().getDisplayMetrics().widthPixels;
		headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		initHeights(headerView.getMeasuredHeight());
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, normalHeight));
	}

	private void initHeights(int height) {
		originRefreshHeight = height;
		// The header is hidden at rest, and both the refreshing and arrived heights default to its
		// full height. The helper is called after these defaults are set.
		normalHeight = 0;
		refreshingHeight = height;
		arrivedStateHeight = height;
		measureAgain = refreshableHelper.onInitRefreshHeight(height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Remeasures only at rest, so a pull or refresh in progress is not resized. A changed
		// height resets all heights, and the new normal height is applied through post, after this
		// layout pass.
		if (measureAgain && headerView != null && state == STATE_NORMAL) {
			headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			if (headerView.getMeasuredHeight() != originRefreshHeight) {
				initHeights(headerView.getMeasuredHeight());
				post(new Runnable() {
					@Override
					public void run() {
						setHeaderHeight(normalHeight);
					}
				});
			}
		}
	}

	/** The header's own height, as measured when the helper was set. */
	public int getOriginRefreshHeight() {
		return originRefreshHeight;
	}

	public void setRefreshNormalHeight(int height) {
		normalHeight = height;
		// Outside the normal state the new height is only stored, and it applies when the header
		// returns to rest.
		if (state == STATE_NORMAL) {
			setHeaderHeight(height);
		}
	}

	public void setRefreshingHeight(int height) {
		refreshingHeight = height;
	}

	public void setRefreshArrivedStateHeight(int height) {
		arrivedStateHeight = height;
	}

	public boolean isRefreshing() {
		return state == STATE_REFRESHING;
	}

	/** Shows the header refreshing and calls the helper's onRefreshing. */
	public void startRefresh() {
		// Guards against calling onRefreshing twice for one refresh or running without a helper.
		if (state == STATE_REFRESHING || refreshableHelper == null) {
			return;
		}
		state = STATE_REFRESHING;
		animateHeaderTo(refreshingHeight);
		refreshableHelper.onRefreshing(headerView);
	}

	/** Ends the refresh: the header goes back to its normal height. */
	public void onRefreshComplete() {
		// The state goes back to normal at once, so touches are accepted again while the header
		// animates down.
		state = STATE_NORMAL;
		animateHeaderTo(normalHeight);
	}

	private void setHeaderHeight(int height) {
		if (headerView == null) {
			return;
		}
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		// Layout params are set only when the height really changes, which avoids a needless
		// relayout on every move event.
		if (lp != null && lp.height != height) {
			lp.height = height;
			headerView.setLayoutParams(lp);
		}
	}

	private void animateHeaderTo(int height) {
		if (headerView == null) {
			return;
		}
		// Any running animation is cancelled so two animators never set the height against each
		// other.
		if (animator != null) {
			animator.cancel();
		}
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		// A negative height, such as a MATCH_PARENT or WRAP_CONTENT constant, is started from 0.
		int from = lp == null ? 0 : lp.height;
		animator = ValueAnimator.ofInt(Math.max(from, 0), height);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeaderHeight((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	/** Whether something in the content can still scroll up, so the pull belongs to it. */
	private boolean canScrollUp(View view) {
		// The header itself and invisible views never count; the check then descends depth-first
		// and returns true if any descendant can scroll up.
		if (view == headerView || view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view.canScrollVertically(-1)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canScrollUp(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (headerView == null || state == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move beyond the touch slop can start a pull, and only when no child
			// can scroll up.
			if (!dragging && event.getY() - downY > touchSlop) {
				boolean contentAtTop = true;
				for (int i = 0; i < getChildCount(); i++) {
					if (canScrollUp(getChildAt(i))) {
						contentAtTop = false;
					}
				}
				if (contentAtTop) {
					dragging = true;
					// Resetting downY here measures the pull from this point, so the header does
					// not jump by the slop distance.
					downY = event.getY();
				}
			}
			break;
		default:
			// Up, cancel and other actions end any drag.
			dragging = false;
			break;
		}
		// Returning true takes the rest of the gesture away from the children and sends it to
		// onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (headerView == null || state == STATE_REFRESHING) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// A down that no child consumed arrives here; returning true keeps the rest of the
			// gesture coming.
			return true;
		case MotionEvent.ACTION_MOVE:
			// The header grows by half the finger distance and never shrinks below normalHeight.
			// For example, a 240 px pull from a normal height of 0 gives 120, which reaches an
			// arrived height of 100.
			int height = normalHeight + (int) Math.max(0, (event.getY() - downY) / 2);
			setHeaderHeight(height);
			state = height >= arrivedStateHeight ? STATE_ARRIVED : STATE_PULLING;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Releasing at or past the arrived height starts the refresh; anything short of it
			// slides the header back to normal.
			if (state == STATE_ARRIVED) {
				startRefresh();
			} else {
				state = STATE_NORMAL;
				animateHeaderTo(normalHeight);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
