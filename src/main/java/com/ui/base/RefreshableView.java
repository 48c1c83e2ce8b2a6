/*
 * A pull-to-refresh container. It adds a header row as child 0, hidden above the top by a negative
 * top margin, and treats child 1 as the scrolling content. onInterceptTouchEvent claims a move
 * that is downward and mostly vertical while the content is at its top; onTouchEvent then moves
 * the header by changing its top margin. On release, a margin above zero calls startRefresh, which
 * animates the header to margin 0 through the Scroller and computeScroll and notifies the
 * RefreshListener; otherwise the header is hidden again. While refreshing, every touch is consumed
 * until finishRefresh resets the header.
 */
package com.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.Calendar;
import com.renvofen.seebaby.R;

public class RefreshableView extends LinearLayout {
	private Context context;
	private View headerView;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView statusText;
	private TextView timeText;
	private LinearLayout timeLayout;
	private Scroller scroller;
	private int lastX;
	private int lastY;
	private Calendar lastRefreshTime;
	/**
	 * These are the defaults used while moveX or moveY is still negative: under 30 px sideways and
	 * over 2 px down per event.
	 */
	public static int maxHorizontalDrag = 30;
	public static int minVerticalDrag = 2;
	private int moveX = -1;
	private int moveY = -1;
	/**
	 * This value is both the header's height and its hidden offset. The header is 120 px tall with
	 * top margin -120, so margin 0 shows it fully and a positive margin means it is pulled past
	 * its height.
	 */
	private int hiddenMargin = -120;
	private RefreshListener refreshListener;
	private boolean locked = false;
	private boolean refreshing = false;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	// 在事件分发给子控件之前判断是否为下拉操作，是则拦截并交给自身的onTouchEvent()处理
	// 刷新过程中拦截所有事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (refreshing) {
			return true;
		}
		int x = (int) e.getRawX();
		int y = (int) e.getRawY();

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastX = x;
			lastY = y;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int dX = x - lastX;
			int dY = y - lastY;
			lastX = x;
			lastY = y;
			// 内部控件已在顶部时才可以下拉
			if (((moveX < 0 || moveY < 0) && dY > dX && dY > minVerticalDrag
					&& Math.abs(dX) < maxHorizontalDrag && isAtTop())
					|| (dY > dX && dY > moveY && Math.abs(dX) < moveX && isAtTop())) {
				return true;
			}
		}
		}
		return false;
	}

	// onTouchEvent()触摸处理模块
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (refreshing) {
			return true;
		}
		int y = (int) e.getRawY();
		int x = (int) e.getRawX();

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastX = x;
			lastY = y;
			break;
		}
		case MotionEvent.ACTION_UP: {
			Log.i("PULLDOWN", "ACTION_UP");
			onRelease();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			Log.i("PULLDOWN", "ACTION_MOVE");
			int dY = y - lastY;
			// && binds tighter than ||, so while unlocked every move shifts the header. When
			// locked, only steps of 0 to 5 px do.
			if (dY < 6 && dY > -1 || locked == false) {
				updateTimeText();
				moveHeader(dY);
			}
			lastX = x;
			lastY = y;
			break;
		}
		}
		return false;
	}

	// moveHeader()滚动模块
	private void moveHeader(int dY) {
		LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();

		if (dY > 0) {
			// 慢速拉动header
			margin.topMargin = (int) (margin.topMargin + dY * 0.3f);
			this.headerView.setLayoutParams(margin);
			this.headerView.invalidate();
			this.invalidate();
		} else {
			// 上推时以较快速度收起header，不超过隐藏位置
			int topMargin = (int) (margin.topMargin + dY * 0.9f);
			Log.i("aa", String.valueOf(topMargin));
			if (topMargin >= hiddenMargin) {
				margin.topMargin = topMargin;
				this.headerView.setLayoutParams(margin);
				this.headerView.invalidate();
				this.invalidate();
			}
		}
		timeText.setVisibility(VISIBLE);
		statusText.setVisibility(VISIBLE);
		arrowImage.setVisibility(VISIBLE);
		progressBar.setVisibility(GONE);

		// The arrow and the label flip past margin 0, the same threshold onRelease uses to decide
		// on a refresh.
		if (margin.topMargin > 0) {
			this.statusText.setText(R.string.refresh_release);
			this.arrowImage.setImageResource(R.drawable.refresh_arrow_up);
		} else {
			this.statusText.setText(R.string.refresh_pull_down);
			this.arrowImage.setImageResource(R.drawable.refresh_arrow_down);
		}
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		lastRefreshTime = Calendar.getInstance();
		scroller = new Scroller(context);
		headerView = LayoutInflater.from(context).inflate(
				R.layout.refresh_top_item, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.arrow);
		progressBar = (ProgressBar) headerView.findViewById(R.id.progress);
		statusText = (TextView) headerView.findViewById(R.id.status);
		timeText = (TextView) headerView.findViewById(R.id.time);
		timeLayout = (LinearLayout) headerView.findViewById(R.id.time_layout);
		// The height equals -hiddenMargin, so the starting top margin hides the header exactly.
		LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, -hiddenMargin);
		margin.topMargin = hiddenMargin;
		margin.gravity = Gravity.CENTER;
		this.addView(headerView, margin);
	}

	@SuppressLint("UseValueOf")
	private void updateTimeText() {
		// 刷新时间显示
		timeLayout.setVisibility(VISIBLE);
		Calendar calendar = Calendar.getInstance();
		// lastRefreshTime is assigned only in initView, so this counts from when the view was
		// created.
		long elapsed = calendar.getTimeInMillis() - lastRefreshTime.getTimeInMillis();
		int days = new Long(elapsed / (1000 * 60 * 60 * 24)).intValue();
		int hours = new Long(elapsed / (1000 * 60 * 60)).intValue();
		int minutes = new Long(elapsed / (1000 * 60)).intValue();

		// Only the largest nonzero unit is shown: 90 minutes gives hours=1 and "1小时", and under a
		// minute gives "0分钟".
		if (days != 0)
			timeText.setText(days + "天");
		else if (hours != 0)
			timeText.setText(hours + "小时");
		else if (minutes >= 0)
			timeText.setText(minutes + "分钟");
	}

	private void onRelease() {
		LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		Log.i("PULLDOWN", "fling()" + margin.topMargin);
		if (margin.topMargin > 0) {
			// 大于0就是下滑过头 需要刷新
			startRefresh();
		} else {
			// 否则就需要缩回去
			resetHeader();
		}
	}

	private void resetHeader() {
		LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		int topMargin = margin.topMargin;

		// 用Scroller把header收回到隐藏位置
		this.scroller.startScroll(0, topMargin, 0, hiddenMargin, 0);
		this.invalidate();
		// Clearing the flag re-enables touch handling, since both touch methods return early while
		// it is set.
		refreshing = false;
	}

	// 判断内部的ListView或ScrollView是否已在顶部
	private boolean isAtTop() {
		if (getChildCount() > 1) {
			View content = getChildAt(1);
			if ((content instanceof ListView)) {
				// An empty list counts as being at the top.
				View firstView = ((ListView) content).getChildAt(0);
				if (firstView == null)
					return true;
				int firstTop = firstView.getTop();
				int paddingTop = ((ListView) content).getListPaddingTop();
				// The first row must be position 0 and lie within 3 px of the list's top padding.
				if (Math.abs(firstTop - paddingTop) < 3
						&& ((ListView) content).getFirstVisiblePosition() == 0)
					return true;
				else
					return false;
			} else if ((content instanceof ScrollView)) {
				if (((ScrollView) content).getScrollY() == 0)
					return true;
				else
					return false;
			}
		}
		// With no content child, or a child that is neither a ListView nor a ScrollView, a pull is
		// never started.
		return false;
	}

	public void startRefresh() {
		LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		int marginTop = margin.topMargin;
		timeLayout.setVisibility(GONE);
		arrowImage.setVisibility(GONE);
		progressBar.setVisibility(VISIBLE);
		timeText.setVisibility(GONE);
		statusText.setVisibility(GONE);
		// Scrolls from the current margin to 0 over the Scroller's default duration, leaving the
		// header fully shown with the spinner.
		scroller.startScroll(0, marginTop, 0, 0 - marginTop);
		Log.d("1238", "refresh i=" + marginTop);
		invalidate();
		// Set before the listener call, so the listener may end the refresh at once.
		refreshing = true;
		if (refreshListener != null)
			refreshListener.onRefresh(this);
	}

	// 刷新结束后收回header并恢复触摸处理
	public void finishRefresh() {
		// Callers must invoke this when their work ends; until then refreshing stays true and all
		// touches are consumed.
		resetHeader();
	}

	// 刷新回调接口的设定
	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	// computeScroll()动画模块
	@Override
	public void computeScroll() {
		// The framework calls this while drawing. Each active step writes the clamped margin and
		// invalidates again, so the next frame continues the animation.
		if (scroller.computeScrollOffset()) {
			int top = scroller.getCurrY();
			LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) headerView
					.getLayoutParams();
			margin.topMargin = Math.max(top, hiddenMargin);
			headerView.setLayoutParams(margin);
			headerView.invalidate();
			invalidate();
		}
	}

	// 设定判断下拉时水平与竖直移动的阈值
	public void setMove_X(int moveX) {
		this.moveX = moveX;
	}

	public void setMove_Y(int moveY) {
		this.moveY = moveY;
	}

}
