/*
 * Keeps the on/off state in switchOn and paints it itself: a rounded track in the on or off
 * colour, with a white thumb at the matching end. Touch handling decides on ACTION_UP whether the
 * gesture was a drag or a tap. Both paths end in setState, the one place that changes the state,
 * redraws and calls the listener. getState, isChecked and isSwitchOn all read the same flag.
 */
package com.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * iOS 风格的滑动开关。点击或横向滑动切换状态；状态改变时（包括 setState）通知 NotifyListener，
 * 所以代码里改状态而不想收到回调时要先 setSlideListener(null)。
 */
public class MyIOSSwitchButton extends View {
	private boolean switchOn = false;
	private NotifyListener slideListener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF track = new RectF();
	/**
	 * The x of the last ACTION_DOWN, compared with the x of ACTION_UP to measure the drag.
	 */
	private float downX;
	private int onColor = 0xFF4CD964;
	private int offColor = 0xFFDDDDDD;

	public MyIOSSwitchButton(Context context) {
		super(context);
		setClickable(true);
	}

	public MyIOSSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public MyIOSSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
	}

	public void setSlideListener(NotifyListener listener) {
		this.slideListener = listener;
	}

	public void setState(boolean on) {
		// Setting the current state again returns here, so the listener hears only real changes.
		if (switchOn == on) {
			return;
		}
		switchOn = on;
		invalidate();
		if (slideListener != null) {
			if (on) {
				slideListener.onSwitchOn();
			} else {
				slideListener.onSwitchOff();
			}
		}
	}

	public boolean getState() {
		return switchOn;
	}

	public boolean isChecked() {
		return switchOn;
	}

	public boolean isSwitchOn() {
		return switchOn;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While disabled, the switch returns false and leaves the touch to its parent.
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			// Claiming ACTION_DOWN is what makes the later ACTION_UP arrive here.
			return true;
		case MotionEvent.ACTION_UP:
			// Example at width 208: the threshold is 52. A 60 px drag right turns the switch on, a
			// 60 px drag left turns it off, and a 30 px drag counts as a tap that flips it.
			float dx = event.getX() - downX;
			// 滑动超过宽度的四分之一按方向定状态，否则当作点击取反
			if (Math.abs(dx) > getWidth() / 4f) {
				setState(dx > 0);
			} else {
				performClick();
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean performClick() {
		// The state flips before super.performClick runs, so an OnClickListener already sees the
		// new state.
		setState(!switchOn);
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Asks for 52 by 32 dp; resolveSize keeps an exact size from the parent and caps the
		// request at an at-most limit.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (32 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		float radius = h / 2;
		track.set(0, 0, w, h);
		paint.setColor(switchOn ? onColor : offColor);
		canvas.drawRoundRect(track, radius, radius, paint);
		paint.setColor(0xFFFFFFFF);
		// The thumb radius is half the height less 2 px, which leaves a thin rim of track around
		// it.
		canvas.drawCircle(switchOn ? w - radius : radius, radius, radius - 2, paint);
	}
}
