/*
 * Moves a WheelScroller's animation one message at a time. Each message advances the Scroller,
 * forwards the change in position to the listener and reposts itself until the Scroller finishes.
 * Message 0 ends by justifying; message 1 ends the scroll.
 */
package com.widget.mypicker;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final WheelScroller wheelScroller;

	ScrollHandler(WheelScroller wheelscroller) {
		wheelScroller = wheelscroller;
	}

	@Override
	public void handleMessage(Message message) {
		wheelScroller.scroller.computeScrollOffset();
		int y = wheelScroller.scroller.getCurrY();
		// Old position minus new: lastScrollY 0 and y 30 give -30, the sign a finger drag produces
		// for the same direction.
		int delta = wheelScroller.lastScrollY - y;
		wheelScroller.lastScrollY = y;
		if (delta != 0) {
			wheelScroller.listener.onScroll(delta);
		}

		// 已接近终点时直接结束滚动
		if (Math.abs(y - wheelScroller.scroller.getFinalY()) < 1) {
			y = wheelScroller.scroller.getFinalY();
			wheelScroller.scroller.forceFinished(true);
		}
		if (!wheelScroller.scroller.isFinished())
			wheelScroller.handler.sendEmptyMessage(message.what);
		else
		// 滚动消息结束后对齐选项，对齐消息结束后结束滚动
		if (message.what == 0)
			wheelScroller.justify();
		else
			wheelScroller.finishScrolling();
	}
}
