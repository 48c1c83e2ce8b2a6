package com.easemob.chatuidemo.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先整体居中显示，双指缩放（最大到 setMaxScale 的倍数），放大后可拖动，双击在原大和最大之间切换
 */
public class PhotoView extends ImageView {
	private float maxScale = 3.0f;
	private float scale = 1.0f;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (scale > 1.0f) {
					suppMatrix.postTranslate(-distanceX, -distanceY);
					apply();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoom((scale > 1.0f ? 1.0f : maxScale) / scale, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}
		});
	}

	/**
	 * 最大放大倍数（相对于整体居中显示的大小）
	 */
	public void setMaxScale(float maxScale) {
		this.maxScale = maxScale;
		if (scale > maxScale) {
			zoom(maxScale / scale, getWidth() / 2f, getHeight() / 2f);
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		reset();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		reset();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		if (changed) {
			reset();
		}
		return changed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (getParent() != null) {
			// 放大时自己处理拖动，不让ViewPager翻页
			getParent().requestDisallowInterceptTouchEvent(scale > 1.0f);
		}
		return true;
	}

	private void zoom(float factor, float focusX, float focusY) {
		float target = Math.max(1.0f, Math.min(maxScale, scale * factor));
		factor = target / scale;
		scale = target;
		suppMatrix.postScale(factor, factor, focusX, focusY);
		apply();
	}

	private void reset() {
		// 父类构造时（布局里的src）还没有初始化矩阵
		if (baseMatrix == null) {
			return;
		}
		Drawable d = getDrawable();
		baseMatrix.reset();
		suppMatrix.reset();
		scale = 1.0f;
		int w = getWidth(), h = getHeight();
		if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			baseMatrix.setRectToRect(src, new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	/**
	 * 拖动不越过图片边缘：图片比视图小的方向居中
	 */
	private void apply() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		Drawable d = getDrawable();
		if (d != null) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float dx = 0, dy = 0;
			int w = getWidth(), h = getHeight();
			if (rect.width() <= w) dx = (w - rect.width()) / 2 - rect.left;
			else if (rect.left > 0) dx = -rect.left;
			else if (rect.right < w) dx = w - rect.right;
			if (rect.height() <= h) dy = (h - rect.height()) / 2 - rect.top;
			else if (rect.top > 0) dy = -rect.top;
			else if (rect.bottom < h) dy = h - rect.bottom;
			suppMatrix.postTranslate(dx, dy);
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
		}
		setImageMatrix(drawMatrix);
	}
}
