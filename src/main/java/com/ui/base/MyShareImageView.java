/*
 * Detects taps itself by comparing the ACTION_UP position with the stored ACTION_DOWN position.
 */
package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 对话框里显示大图的 ImageView：轻点一下（按下与抬起位置相近）就通知 DialogDismissListener。
 */
public class MyShareImageView extends ImageView {
	private DialogDismissListener customTouchListener;
	private float downX;
	private float downY;

	public MyShareImageView(Context context) {
		super(context);
	}

	public MyShareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyShareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCustomTouchListener(DialogDismissListener listener) {
		this.customTouchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// Claiming ACTION_DOWN keeps the rest of the gesture coming to this view.
			return true;
		case MotionEvent.ACTION_UP:
			// Example with a slop of 24 px: lifting 10 px from the down point is a tap, while
			// lifting 30 px away is a drag and does nothing.
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				if (customTouchListener != null) {
					customTouchListener.onDismiss();
				}
				// performClick runs after the dismiss hook, so an OnClickListener still fires and
				// accessibility still reports a click.
				performClick();
			}
			return true;
		default:
			// Moves, cancels and other actions get ImageView's default handling.
			return super.onTouchEvent(event);
		}
	}
}
