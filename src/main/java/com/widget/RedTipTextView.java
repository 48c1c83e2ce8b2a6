/*
 * A TextView that draws a filled tip circle after its text, with mode, color and radius read from
 * XML attributes; setVisibility toggles only the circle, not the view itself.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renvofen.seebaby.R;

public class RedTipTextView extends TextView {

	private int tipMode = View.VISIBLE;
	private int color;
	private int radius;
	
	public RedTipTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RedTipTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RedTipTextView);
			tipMode = array.getInt(0, View.VISIBLE);
			color = array.getColor(1, Color.RED);
			// With attrs null nothing is read, leaving color and radius at 0, so the circle draws
			// with no size or color.
			radius = array.getDimensionPixelSize(2, m.framework.b.g.a(getContext(), 5));
			array.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(tipMode == View.VISIBLE){
			int vWidth = getWidth();
			int vHeight = getPaddingRight();
			Paint p = new Paint();//实例化画笔  
			p.setColor(color);//设置画笔颜色  
			p.setAntiAlias(true);//消除锯齿  
			p.setDither(true);
			p.setStyle(Paint.Style.FILL_AND_STROKE);//设置实心  
			// Text width is estimated as text size times character count: size 40 and 3 characters
			// give 120. With radius 10 the circle sits at x 140, unless 150 exceeds the view
			// width, in which case it hugs the right edge at width minus 10.
			float strWdt = getTextSize()*getText().length();
			if(10+strWdt+2*radius>vWidth)
				canvas.drawCircle(vWidth-radius, radius+vHeight/2, radius, p);//画圆
			else 
				canvas.drawCircle(10+strWdt+radius, radius+vHeight/2, radius, p);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		this.tipMode = visibility;
		invalidate();
	}
}
