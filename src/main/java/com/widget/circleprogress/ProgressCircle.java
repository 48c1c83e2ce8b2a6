/*
 * Draws a circular progress indicator made of max wedge segments laid clockwise from twelve
 * o'clock. The first progress segments are filled with a color blended between startColor and
 * endColor, and the rest use backgroundColor. A white disc over the centre leaves only a ring
 * showing. onMeasure makes the view square, computeLayout derives the centre and radius from the
 * size, and onDraw reads them. readAttributes, setMax and setProgressInternal keep max at least 1
 * and progress within 0..max, and subclasses observe changes by overriding setProgressInternal.
 */
package com.widget.circleprogress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvofen.seebaby.R;

public class ProgressCircle extends View {

    private static final int FULL = 360;
    protected float strokeWidth;
    protected float radius;
    protected float centerX;
    protected float centerY;
    private float strokeRatio = 0.15f;
    private float dotAspect = 5f;
    private RectF bounds = new RectF();
    protected int max = 15;
    protected int progress = 0;
    private Paint paint = new Paint();

    /**
     * Both ends of the gradient across filled segments; the constructors set them to the same
     * color, so filled segments come out in one color.
     */
    private int startColor;
    private int endColor;

    private int backgroundColor;


    public ProgressCircle(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        startColor   = Color.parseColor("#ff01A5FD");
        endColor     = Color.parseColor("#ff01A5FD");

        backgroundColor = Color.parseColor("#ff232527");

        paint.setColor(startColor);

    }

    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        startColor   = Color.parseColor("#ff01A5FD");
        endColor     = Color.parseColor("#ff01A5FD");

        backgroundColor = Color.parseColor("#ff232527");

        paint.setColor(startColor);
        readAttributes(context, attrs);
    }

    public ProgressCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        startColor   = Color.parseColor("#ff01A5FD");
        endColor     = Color.parseColor("#ff01A5FD");

        backgroundColor = Color.parseColor("#ff232527");

        paint.setColor(startColor);
        readAttributes(context, attrs);
    }



    /**
     * Linear interpolation: proportion 0 gives a, 1 gives b, and 0.25 between 10 and 30 gives 15.
     */
    private float interpolate(final float a, final float b, final float proportion) {
        return (a + (b - a) * proportion);
    }


    /**
     * Blends in HSV space, moving hue, saturation and value each by ratio. Hue goes straight
     * rather than round the wheel, so hues 350 and 10 at 0.5 give 180. Color.HSVToColor yields an
     * opaque color, and in the layout editor color1 is returned unchanged.
     */
    private int blendColor(int color1, int color2, float ratio) {
        final float hsv0[] = new float[3];
        Color.colorToHSV(color1, hsv0);
        final float hsv1[] = new float[3];
        Color.colorToHSV(color2, hsv1);
        hsv1[0] = interpolate(hsv0[0], hsv1[0], ratio);
        hsv1[1] = interpolate(hsv0[1], hsv1[1], ratio);
        hsv1[2] = interpolate(hsv0[2], hsv1[2], ratio);
        return isInEditMode() ? color1 : Color.HSVToColor(hsv1);
    }

    //计算各个 rectf 的位置 为后面draw 做铺垫
    private void computeLayout(int width, int height) {
        centerX = width / 2f;
        centerY = height / 2f;

        // Math.min of two ints halved is integer division, so a size of 201 gives 100.
        float penRadius = Math.min(width, height) / 2;    //取较小的值
        float portion = strokeRatio;

        // For a 200 by 200 view: penRadius 100, strokeWidth 1.5 * 100 * 0.15 = 22.5, dotWidth
        // 13.5, and radius 100 - 11.25 = 88.75.
        float strokeWidth = (float) (1.5 * penRadius * portion);
        float dotWidth = (strokeWidth * 3) / dotAspect;     //Thumb width
        radius = Math.min(width, height) / 2 - strokeWidth / 2;   //圆的半径

        // bounds is a dotWidth by strokeWidth rectangle centred on the origin.
        bounds.set(-dotWidth / 2, -strokeWidth / 2, dotWidth / 2,
                strokeWidth / 2);
        // The local strokeWidth shadows the field, so it is copied out only here.
        this.strokeWidth = strokeWidth;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SeekCircle, 0, 0);

        try {
            // max defaults to 15 and is kept at least 1; progress defaults to 0 and is clamped
            // into 0..max after max is read.
            max = Math.max(a.getInteger(0, 15), 1);
            progress = Math.max(Math.min(a.getInteger(1, 0), max), 0);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading throws.
            a.recycle();
        }
    }

    /**
     * Clamps into 0..max, and only when the stored value changes does it save and invalidate. The
     * returned boolean tells overrides such as SeekCircle whether anything changed: with max 15,
     * setting 20 stores 15 and returns true unless progress was already 15.
     */
    protected boolean setProgressInternal(int progress) {

        boolean changed = false;
        progress = Math.max(0, Math.min(max, progress));
        if (progress != this.progress) {
            this.progress = progress;
            invalidate();
            changed = true;
        }

        return changed;
    }

    public float getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {

        try {
            // The square bounding the full circle, so each drawArc wedge reaches the circle's
            // edge.
            RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            Paint p = new Paint();
            p.setAntiAlias(true);

            CirclePointCalculator calculator = new CirclePointCalculator();

            float sweepAngle = 0;       //新的圆的角度
            // -90 degrees is twelve o'clock, and drawArc angles grow clockwise.
            float startAngle = -90;     //开始角度

            //完成百分比进度
            for (int i = 0; i < max / 2; i++) {
                // Integer division: with max 15, (360 - 15) / 15 = 23 degrees per segment, and the
                // 1 degree gap added per step makes 15 * 24 = 360. With max 7, 353 / 7 truncates
                // to 50, leaving 3 degrees uncovered at the end.
                sweepAngle = (FULL - max) / max;

                //还没完成
                if (i >= progress) {
                    canvas.scale(1.0f, 1.0f);
                    // Segments at index progress and above are unfilled; for progress 4, indices 0
                    // to 3 are filled.
                    paint.setColor(backgroundColor);
                } else {
                    // ratio runs from 0 at the first segment to 1 at the last; this first half
                    // blends from startColor toward endColor.
                    float ratio = i / (float) (max - 1);
                    int blend = blendColor(startColor, endColor, ratio);
                    paint.setColor(blend);
                }
                // useCenter true draws each segment as a pie wedge from the centre; the white disc
                // drawn afterwards hides the inner part.
                canvas.drawArc(oval, startAngle, sweepAngle, true, paint);
                calculator.computePoint(centerX, centerY, radius - radius / 2 / 2, startAngle + sweepAngle / 2);

                startAngle = startAngle + sweepAngle + 1 ;
            }

            // Continues from the startAngle left by the first loop; with max 15 the first loop
            // draws indices 0 to 6 and this one 7 to 14.
            for (int i = max / 2; i < max; i++) {
                sweepAngle = (FULL - max) / max;

                //还没完成
                if (i >= progress) {
                    canvas.scale(1.0f, 1.0f);
                    paint.setColor(backgroundColor);
                } else {
                    float ratio = i / (float) (max - 1);
                    // The second half blends the other way, from endColor toward startColor, with
                    // the same ratio.
                    int blend = blendColor(endColor, startColor, ratio);
                    paint.setColor(blend);
                }
                canvas.drawArc(oval, startAngle, sweepAngle, true, paint);
                calculator.computePoint(centerX, centerY, radius - radius / 2 / 2, startAngle + sweepAngle / 2);

                startAngle = startAngle + sweepAngle + 1 ;
            }

            p.setColor(Color.WHITE);
            // A white disc of radius / 1.5, truncated to int, covers the wedge tips and leaves a
            // ring about a third of the radius wide.
            canvas.drawCircle(centerX,centerY,(int)(radius/1.5),p);


            super.onDraw(canvas);
        } catch (Exception e) {
        }

    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec) {

        // The spec with the smaller size is used for both dimensions, keeping the view square;
        // offered 300 wide and 200 high, both use the 200 spec.
        if (MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec
                .getSize(heightMeasureSpec)) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }

        // getWidth and getHeight hold the size from the last layout, which is zero before the
        // first one, so the current size reaches computeLayout through onSizeChanged.
        computeLayout(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeLayout(w, h);
    }

    public void setMax(int max) {
        // max is kept at least 1 and progress is then re-clamped against it, so lowering max from
        // 15 to 10 with progress 12 leaves progress 10.
        max = Math.max(max, 1);
        if (max != this.max) {
            this.max = max;
        }

        setProgressInternal(progress);
        // Redraws even when progress did not change, because the segment count depends on max.
        invalidate();
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, and nothing is redrawn if the clamped value equals the
        // current one.
        setProgressInternal(progress);

    }


}
