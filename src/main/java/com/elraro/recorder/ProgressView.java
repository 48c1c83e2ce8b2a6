package com.elraro.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Full width of the bar stands for 300000 ms of footage.
 */
public class ProgressView extends View {
	private DisplayMetrics displayMetrics;
	private Paint progressPaint;
	private Paint cursorPaint;
	private Paint limitPaint;
	private Paint dividerPaint;
	private Paint rollbackPaint;
	private int viewWidth, viewHeight;
	private float pixelsPerMs; // 每毫秒对应的像素
	private float cursorWidth = 10;
	private float limitWidth = 5; // 3.0s处标记的宽度
	private float gapWidth = 2; // 每次停顿的间隙宽度
	private LinkedList<Integer> timePoints = new LinkedList<Integer>(); // 每次停顿的时间结合
	/**
	 * Read on every frame; volatile so a change made on another thread is seen by the next draw.
	 */
	private volatile RecordState state = RecordState.PAUSE;
	private boolean cursorVisible = true;
	private float offsetX = 0; //累计的偏移
	private float recordedWidth = 0; // 当前段已录制的宽度
	/**
	 * When the idle cursor last toggled; 0 forces a toggle on the first idle frame.
	 */
	private long blinkStartTime = 0;
	private TimeLimitListener timeListener;
	/**
	 * Time of the previous onDraw, so the live segment can grow by the milliseconds elapsed since.
	 */
	private long lastFrameTime;
	/**
	 * Bounds in ms of the last completed segment, recomputed by each draw pass and used to size
	 * the rollback highlight.
	 */
	private long lastSegmentStart = 0;
	private long lastSegmentEnd = 0;
	/**
	 * Set when the live segment reaches the right edge so the listener fires once; cleared by
	 * DELETE.
	 */
	private boolean limitReached = false;

	public ProgressView(Context context) {
		super(context);
		initPaints(context);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints(context);
	}

	private void initPaints(Context context) {
		displayMetrics = getResources().getDisplayMetrics();
		viewWidth = displayMetrics.widthPixels;
		// On a 1080-pixel-wide screen this is 0.0036 px per ms, so one second is 3.6 px; onLayout
		// later replaces it using the view's own width.
		pixelsPerMs = viewWidth / 300000f;
		progressPaint = new Paint();
		cursorPaint = new Paint();
		limitPaint = new Paint();
		dividerPaint = new Paint();
		rollbackPaint = new Paint();
		this.setBackgroundColor(Color.parseColor("#333333"));
		progressPaint.setStyle(Paint.Style.FILL);
		progressPaint.setColor(Color.parseColor("#42b8fc"));
		cursorPaint.setStyle(Paint.Style.FILL);
		cursorPaint.setColor(Color.parseColor("#FFFFFF"));
		limitPaint.setStyle(Paint.Style.FILL);
		limitPaint.setColor(Color.parseColor("#FF0000"));
		dividerPaint.setStyle(Paint.Style.FILL);
		dividerPaint.setColor(Color.parseColor("#000000"));
		rollbackPaint.setStyle(Paint.Style.FILL);
		rollbackPaint.setColor(Color.rgb(255, 98, 89));
	}

	/**
	 * 每次录像停顿时调用，添加停顿时刻的时间点
	 */
	public void addTimePoint(int time) {
		// Times are totals from the start of recording, not segment lengths; onDraw subtracts the
		// previous point to get each segment, so they must rise.
		timePoints.add(time);
	}

	/**
	 * 是否到达限制
	 */
	public boolean isLimitReached() {
		return limitReached;
	}

	public boolean hasNoTimePoints() {
		return timePoints.isEmpty();
	}

	/**
	 * 获取最后一个时间点
	 */
	public int getLastTime() {
		if(timePoints != null && !timePoints.isEmpty()) {
			return timePoints.getLast();
		}
		// 0 when nothing has been recorded yet.
		return 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		viewHeight = getMeasuredHeight();
		long currentTime = System.currentTimeMillis();
		// Rebuilt every frame by the loop below as the x where the next segment begins.
		offsetX = 0;

		// 绘制时间结合
		if(!timePoints.isEmpty()) {
			float prePointX = 0;
			float pointX = 0;
			long preTime = 0l;
			Iterator<Integer> itr = timePoints.iterator();
			while (itr.hasNext()) {
				lastSegmentStart = preTime;
				int pointTime = itr.next();
				lastSegmentEnd = pointTime;
				prePointX = offsetX;
				// Example at 0.0036 px/ms with points 2000 and 5000: spans 0–7.2 and 9.2–20 after
				// a 2 px gap, leaving offsetX at 22.
				offsetX += (pointTime - preTime) * pixelsPerMs;
				pointX = offsetX;
				canvas.drawRect(prePointX, 0, pointX, viewHeight, progressPaint);
				canvas.drawRect(pointX, 0, pointX + gapWidth, viewHeight, dividerPaint);
				offsetX += gapWidth;
				preTime = pointTime;
			}
		}

		// 绘制3.0s分隔符
		if(timePoints.isEmpty() || (!timePoints.isEmpty() && timePoints.getLast() <= 3000f)) {
			float limitX = 3000f * pixelsPerMs;
			canvas.drawRect(limitX, 0, limitX + limitWidth, viewHeight, limitPaint);
		}

		// 绘制回退的区域
		if(state == RecordState.ROLLBACK) {
			// Highlights the last completed segment plus its gap, measured back from offsetX by
			// its length in pixels.
			canvas.drawRect(offsetX - (lastSegmentEnd - lastSegmentStart) * pixelsPerMs - gapWidth, 0, offsetX, viewHeight, rollbackPaint);
		}

		// 绘制已录制部分
		if(this.state == RecordState.START) {
			// Grows by elapsed wall-clock ms times the scale, so the bar tracks real time rather
			// than recorded frames.
			recordedWidth += pixelsPerMs * (currentTime - lastFrameTime);
			if(offsetX + recordedWidth <= getMeasuredWidth()) {
				canvas.drawRect(offsetX, 0, offsetX + recordedWidth, getMeasuredHeight(), progressPaint);
			} else {
				canvas.drawRect(offsetX, 0, getMeasuredWidth(), getMeasuredHeight(), progressPaint);
				// Reports only on the first frame past the edge; later frames just keep the bar
				// clamped.
				if(null != timeListener && !limitReached) {
					timeListener.onLimitReached();
					limitReached = true;
				}
			}
		}

		// 绘制光标
		if(state == RecordState.START) {
			canvas.drawRect(offsetX + recordedWidth, 0, offsetX + recordedWidth + cursorWidth, getMeasuredHeight(), cursorPaint);
		} else {
			// Toggling every 800 ms makes the idle cursor blink, driven by the constant redraw
			// rather than a timer.
			if(blinkStartTime == 0 || currentTime - blinkStartTime >= 800) {
				cursorVisible = !cursorVisible;
				blinkStartTime = System.currentTimeMillis();
			}
			if(cursorVisible) {
				canvas.drawRect(offsetX, 0, offsetX + cursorWidth, getMeasuredHeight(), cursorPaint);
			}
		}

		lastFrameTime = System.currentTimeMillis();
		// Requests another draw at once, so onDraw keeps running with no outside trigger.
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The laid-out width may differ from the screen width used in initPaints, so the scale is
		// redone here.
		if (changed) {
			viewWidth = this.getWidth();
			pixelsPerMs = viewWidth / 300000f;
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	public void setCurrentState(RecordState state) {
		this.state = state;
		if(state != RecordState.START) {
			// Leaving START resets the live segment to one millisecond's worth of pixels, so the
			// next START grows from almost nothing.
			recordedWidth = pixelsPerMs;
		}
		// DELETE drops the last completed segment and clears the limit flag so the listener can
		// fire again.
		if (state == RecordState.DELETE && timePoints != null && !timePoints.isEmpty()) {
			timePoints.removeLast();
			limitReached = false;
		}
	}

	public void setTimeListener(TimeLimitListener timeListener) {
		this.timeListener = timeListener;
	}
}
