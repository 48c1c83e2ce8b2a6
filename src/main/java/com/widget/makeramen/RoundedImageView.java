/*
 * Draws the image clipped to a rounded rectangle, or to an oval, inside the padding, then strokes
 * an optional border along the same shape. draw clips the whole view, background included, when
 * mutateBackground is set, and onDraw always clips the image. Both rebuild clipPath from the
 * current size on every draw, so size or padding changes need no extra step.
 */
package com.widget.makeramen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvofen.seebaby.R;

/**
 * An ImageView drawn inside rounded corners (or an oval), with an optional border. With
 * mutate_background the background is rounded too, else only the image.
 */
public class RoundedImageView extends ImageView {

	/** corner_radius, border_width, border_color, mutate_background, oval: in id order. */
	private static final int[] ATTRS = { R.attr.corner_radius, R.attr.border_width,
			R.attr.border_color, R.attr.mutate_background, R.attr.oval };

	private float cornerRadius;
	private float borderWidth;
	private boolean mutateBackground;
	private boolean oval;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Indexes 0 to 4 follow the ATTRS order. The defaults are no rounding, no border, a black
		// border colour, only the image rounded, and not oval.
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
		cornerRadius = a.getDimensionPixelSize(0, 0);
		borderWidth = a.getDimensionPixelSize(1, 0);
		borderPaint.setColor(a.getColor(2, Color.BLACK));
		mutateBackground = a.getBoolean(3, false);
		oval = a.getBoolean(4, false);
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	public float getCornerRadius() {
		return cornerRadius;
	}

	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidate();
	}

	private boolean isRounded() {
		// An oval ignores cornerRadius; a rectangle with no radius is drawn without any clipping.
		return oval || cornerRadius > 0;
	}

	private void buildPath() {
		// The shape sits inside the padding, so anything drawn in the padding area is clipped
		// away.
		bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		clipPath.reset();
		if (oval) {
			clipPath.addOval(bounds, Path.Direction.CW);
		} else {
			clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Only with mutateBackground does this clip the whole draw; onDraw then clips again to the
		// same path, which does no harm.
		if (!mutateBackground || !isRounded()) {
			super.draw(canvas);
			return;
		}
		buildPath();
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.draw(canvas);
		canvas.restoreToCount(save);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isRounded()) {
			super.onDraw(canvas);
		} else {
			buildPath();
			int save = canvas.save();
			canvas.clipPath(clipPath);
			super.onDraw(canvas);
			canvas.restoreToCount(save);
		}
		// The border is drawn after the clip is restored, so the stroke is not cut off, and it
		// reuses bounds.
		if (borderWidth > 0) {
			// A stroke is centred on its path, so insetting by half its width keeps the whole
			// border inside the padding box: a 4 px border is inset 2 px.
			float inset = borderWidth / 2;
			bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
					getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
			if (oval) {
				canvas.drawOval(bounds, borderPaint);
			} else {
				canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
			}
		}
	}
}
