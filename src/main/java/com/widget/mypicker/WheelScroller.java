/*
 * Turns touch events and scroll requests into onScroll pixel distances for a ScrollListener, then
 * snaps to an item. Finger moves are forwarded directly; flings and scroll() calls start an
 * android Scroller, whose progress ScrollHandler reads on each queued message. When a
 * scroll-message run finishes, justify calls onJustify and queues a justify message; when that run
 * finishes, finishScrolling calls onFinished. The scrolling flag makes onStarted and onFinished
 * fire once per run. The package-private fields are shared with ScrollHandler and
 * FlingGestureListener.
 */
package com.widget.mypicker;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scrolling class
 * 
 */
public class WheelScroller {

	/**
	 * The Scroller position last reported; reset to 0 before each new Scroller run so the first
	 * delta is measured from the run's start.
	 */
	int lastScrollY;
	private float lastTouchedY;
	private boolean scrolling;
	private GestureDetector.SimpleOnGestureListener gestureListener = new FlingGestureListener(this);

	/**
	 * These codes must match ScrollHandler, which treats what == 0 as scrolling and anything else
	 * as justifying.
	 */
	private final int scrollMessage;
	private final int justifyMessage;

	Handler handler;
	private GestureDetector gestureDetector;
	Scroller scroller;
	ScrollListener listener;
	private Context context;

	public WheelScroller(Context context, ScrollListener listener) {
		scrollMessage = 0;
		justifyMessage = 1;
		handler = new ScrollHandler(this);

		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);

		scroller = new Scroller(context);

		this.listener = listener;
		this.context = context;
	}

	// 清除队列中的消息后发送新的消息
	void sendMessage(int message) {
		clearMessages();
		handler.sendEmptyMessage(message);
	}

	private void clearMessages() {
		handler.removeMessages(scrollMessage);
		handler.removeMessages(justifyMessage);
	}

	/**
	 * If the Scroller is already finished when the justify message is handled, that first message
	 * ends the run through finishScrolling.
	 */
	final void justify() {
		listener.onJustify();
		sendMessage(justifyMessage);
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			listener.onStarted();
		}
	}

	public void stopScrolling() {
		scroller.forceFinished(true);
	}

	/**
	 * Example: scroll(120, 0) animates 120 pixels over the default 400 ms; any earlier run is cut
	 * off first.
	 */
	public void scroll(int distance, int duration) {
		scroller.forceFinished(true);

		lastScrollY = 0;

		scroller.startScroll(0, 0, 0, distance, duration != 0 ? duration
				: 400);

		sendMessage(scrollMessage);

		startScrolling();
	}

	/**
	 * ScrollHandler and FlingGestureListener read this field on each use, so they pick up the new
	 * Scroller.
	 */
	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}

	public boolean onTouchEvent(MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = motionEvent.getY();
			// Stopping the Scroller and dropping queued messages halts a running fling or justify
			// under the finger.
			scroller.forceFinished(true);
			clearMessages();
			break;

		case MotionEvent.ACTION_MOVE:
			// 按手指的移动距离滚动
			int delta = (int) (motionEvent.getY() - lastTouchedY);
			if (delta != 0) {
				startScrolling();
				listener.onScroll(delta);
				lastTouchedY = motionEvent.getY();
			}
			break;

		default:
			break;
		}

		// 没有触发惯性滑动时，抬起手指后对齐到选项
		if (!gestureDetector.onTouchEvent(motionEvent)
				&& motionEvent.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		// Always true, so the view keeps receiving the rest of the gesture.
		return true;
	}

	void finishScrolling() {
		if (scrolling) {
			listener.onFinished();
			scrolling = false;
		}
	}

}
