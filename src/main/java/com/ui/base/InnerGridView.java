/*
 * A GridView meant to sit inside a ScrollView, capped in height so it scrolls on its own. While a
 * touch is down it asks the parent ScrollView, given through setParentScrollView, not to
 * intercept, and allows interception again on release or cancel.
 */
package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ScrollView;

import com.elraro.util.DensityUtil2;

public class InnerGridView extends GridView{
	private int maxHeight;
	private ScrollView parentScrollView;
	private InnerTouchListener touchListener;
	public InnerGridView(Context context, AttributeSet attrs){
		super(context, attrs);
		// The default cap is 200 dp.
		maxHeight = DensityUtil2.dip2px(context, 200.0f);
	}

	private void setParentScrollAble(boolean flag) {
		parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	}

	public int getMaxHeight(){
		return maxHeight;
	}

	
	public ScrollView getParentScrollView(){
		return parentScrollView;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Any exception, including one thrown when no parent scroll view was set, is dropped so
		// touch handling continues.
		try{
			if(touchListener!=null){
				touchListener.onTouchInnerView(this);
			}
			Log.d("1234","onInterceptTouchEvent InnerGridView");
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setParentScrollAble(false);
				break;
			case MotionEvent.ACTION_CANCEL:	
			case MotionEvent.ACTION_UP:
				setParentScrollAble(true);
				break;
			default:
				break;
			}
		}catch(Exception e){
		}
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = heightMeasureSpec;
		// A negative maxHeight leaves the parent's height spec unchanged; otherwise the grid is
		// measured with at most maxHeight.
		if (this.maxHeight > -1)
			expandSpec = MeasureSpec.makeMeasureSpec(this.maxHeight,
					MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	
	public void setParentScrollView(ScrollView parentScrollView){
		this.parentScrollView = parentScrollView;
	}

	public void setmListener(InnerTouchListener touchListener) {
		this.touchListener=touchListener;
	}
}
