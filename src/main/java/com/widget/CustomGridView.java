/*
 * A GridView that measures to the full height of all its rows, for use inside a scrolling parent.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public CustomGridView(Context context) {
		super(context);
		
	}
	/**
	 * 重写该方法达到使GridView适应ScrollView的效果
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting by 2 keeps the size within the 30 bits a measure spec holds for size, and
		// AT_MOST lets the grid take all the height it needs.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
