/*
 * Reads its look from the styled attributes once, in the constructor; after that only progress
 * changes, through setProgress. onDraw paints the full ring first, then the percent text (stroke
 * style only), then the progress arc from 12 o'clock clockwise. The drawing is sized from the
 * width as a square, and the height is never read.
 */
package com.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvofen.seebaby.R;

/**
 * 圆环进度条：灰色圆环上按 progress/max 画一段进度弧，中间显示百分比。
 * 属性 roundColor、roundProgressColor、roundWidth、textColor、textSize、max、textIsDisplayable、
 * style（0 空心圆环，1 实心扇形）。
 */
public class RoundProgressBar extends View {
	public static final int STROKE = 0;
	public static final int FILL = 1;
	/** Sorted by id, as obtainStyledAttributes needs. */
	private static final int[] ATTRS = { R.attr.roundColor, R.attr.roundProgressColor, R.attr.roundWidth,
			R.attr.textColor, R.attr.textSize, R.attr.max, R.attr.textIsDisplayable, R.attr.style };

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private int progress;
	private boolean textIsDisplayable;
	private int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		// Defaults apply for attributes missing from the layout: a 4 dp ring, 14 dp text, max 100,
		// text shown and stroke style.
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		roundColor = a.getColor(0, 0xFFDDDDDD);
		roundProgressColor = a.getColor(1, 0xFF2BB9F6);
		roundWidth = a.getDimension(2, 4 * density);
		textColor = a.getColor(3, 0xFF2BB9F6);
		textSize = a.getDimension(4, 14 * density);
		max = a.getInteger(5, 100);
		textIsDisplayable = a.getBoolean(6, true);
		style = a.getInt(7, STROKE);
		// The TypedArray is returned to the pool here and never touched afterwards.
		a.recycle();
	}

	/**
	 * Clamped to 0..max; may be called from any thread.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centre = getWidth() / 2f;
		// The ring is inset by half its width so its outer edge meets the view edge: width 100 and
		// a ring of 4 give centre 50 and radius 48.
		float radius = centre - roundWidth / 2;

		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centre, centre, radius, paint);

		// The integer percent truncates, so progress 1 of max 3 shows 33%; a max of 0 shows 0%
		// instead of dividing by zero.
		int percent = max == 0 ? 0 : (int) (progress * 100f / max);
		if (textIsDisplayable && style == STROKE) {
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setStyle(Paint.Style.FILL);
			String text = percent + "%";
			float textWidth = paint.measureText(text);
			// Putting the baseline half a text size below the centre places the digits roughly on
			// the middle line.
			canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint);
		}

		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundProgressColor);
		oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
		// Progress 25 of 100 sweeps 90 degrees and ends at 3 o'clock.
		float sweep = max == 0 ? 0 : 360f * progress / max;
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// In fill style the wedge is joined to the centre, and nothing is drawn at progress 0.
			if (progress != 0) {
				canvas.drawArc(oval, -90, sweep, true, paint);
			}
		} else {
			paint.setStyle(Paint.Style.STROKE);
			// Stroke style calls drawArc even when the sweep is 0.
			canvas.drawArc(oval, -90, sweep, false, paint);
		}
	}
}
