/*
 * Draws everything in onDraw from isChecked, inside the padding; init clears the default check
 * mark so only the custom track and thumb show. Clicking toggles through CompoundButton, and
 * setChecked is overridden to redraw. Both listener forms share CompoundButton's single listener
 * slot, so setting either one replaces the other.
 */
package com.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：圆角滑槽加圆形滑块，点击切换。既接受 CompoundButton 的监听，也接受只要新状态的
 * SwitchButton.OnCheckedChangeListener。
 */
public class SwitchButton extends CompoundButton {

	/**
	 * 只关心切换后的状态。
	 */
	public interface OnCheckedChangeListener {
		void onCheckedChanged(boolean isChecked);
	}

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF track = new RectF();
	private int onColor = 0xFF4CD964;
	private int offColor = 0xFFDDDDDD;
	private int thumbColor = 0xFFFFFFFF;

	public SwitchButton(Context context) {
		super(context);
		init();
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setClickable(true);
		// Without this, the standard button drawable would be painted beside the custom track.
		setButtonDrawable(null);
	}

	/**
	 * Wraps the listener in a CompoundButton listener that drops the button argument; null clears
	 * whatever listener was set.
	 */
	public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
		if (listener == null) {
			// The cast gives the null CompoundButton's listener type.
			super.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
			return;
		}
		super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				listener.onCheckedChanged(isChecked);
			}
		});
	}

	@Override
	public void setChecked(boolean checked) {
		// Invalidating makes the track colour and thumb side follow the new state at once.
		super.setChecked(checked);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default is 52 by 32 dp, replaced by an exact size from the parent or capped by an
		// at-most one.
		int width = resolveSize((int) (52 * density), widthMeasureSpec);
		int height = resolveSize((int) (32 * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: 52 by 32 dp at density 2 is 104 by 64 px. With 4 px of padding all round, the
		// track is 96 by 56, its corner radius is 28 and the thumb radius is 26.
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float radius = h / 2;
		track.set(left, top, left + w, top + h);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(isChecked() ? onColor : offColor);
		canvas.drawRoundRect(track, radius, radius, paint);
		// 选中时滑块在右端，否则在左端
		float cx = isChecked() ? left + w - radius : left + radius;
		paint.setColor(thumbColor);
		canvas.drawCircle(cx, top + radius, radius - 2, paint);
	}
}
