package com.widget.pulltorefresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header (pull from the start) or footer (pull from the end) of a PullToRefreshBase: an
 * arrow that turns when the pull is far enough, a spinner while refreshing, and a line of text
 * that says what letting go will do.
 */
class LoadingLayout extends LinearLayout {

	private final boolean start;
	private final ImageView arrow;
	private final ProgressBar progress;
	private final TextView label;

	LoadingLayout(Context context, boolean start) {
		super(context);
		this.start = start;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int size = (int) (24 * context.getResources().getDisplayMetrics().density);

		arrow = new ImageView(context);
		arrow.setImageResource(android.R.drawable.arrow_down_float);
		addView(arrow, new LayoutParams(size, size));

		progress = new ProgressBar(context);
		progress.setVisibility(View.GONE);
		addView(progress, new LayoutParams(size, size));

		label = new TextView(context);
		label.setPadding(size / 2, 0, 0, 0);
		addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		reset();
	}

	void setTextColor(ColorStateList color) {
		label.setTextColor(color);
	}

	void setArrowDrawable(Drawable drawable) {
		arrow.setImageDrawable(drawable);
	}

	/** The rest state: arrow pointing the way to pull. */
	void reset() {
		progress.setVisibility(View.GONE);
		arrow.setVisibility(View.VISIBLE);
		arrow.setRotation(start ? 0 : 180);
		label.setText(start ? "下拉刷新" : "上拉加载更多");
	}

	void releaseToRefresh() {
		arrow.setRotation(start ? 180 : 0);
		label.setText(start ? "松开刷新" : "松开加载更多");
	}

	void refreshing() {
		arrow.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
		label.setText(start ? "正在刷新…" : "正在加载…");
	}
}
