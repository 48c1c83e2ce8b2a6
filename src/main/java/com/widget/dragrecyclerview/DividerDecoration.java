/*
 * Draws grid dividers for a RecyclerView. getItemOffsets reserves dividerSize below every item,
 * and to the right of each item that does not end its row; onDraw paints strips in that space. Row
 * ends come from the grid or staggered grid span count, and with any other layout manager every
 * item gets a right strip. An optional header at adapter position 0 gets only a bottom strip, and
 * later positions are shifted down by one so column math starts at the first data item.
 */
package com.widget.dragrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 分割线装饰器 适用于 GridLayoutManager 等
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private int dividerSize = 1;        //分割线大小
    private Paint dividerPaint = new Paint();

    /**
     * When true, adapter position 0 is treated as the header.
     */
    private boolean hasHeader;

    public DividerDecoration(Context c, boolean hasHeader, int dividerColor, int dividerSize) {
        dividerPaint.setColor(dividerColor);
        this.dividerSize = dividerSize;
        this.hasHeader = hasHeader;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // ItemDecoration.onDraw runs before the children draw, so the strips lie beneath them;
        // only currently attached children are visited.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    /**
     * 判断是否是最后一列
     * @param recyclerView
     * @param pos 当前 item
     * @param spanCount   一排中几列
     * @param childCount  条目总数
     * @return 是最后一列时为 true
     */
    private boolean isLastInRow(RecyclerView recyclerView,int pos,int spanCount,int childCount){

       RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
                // In a grid, or a vertical staggered grid, every spanCount-th item ends a row:
                // with spanCount 3, positions 2, 5 and 8 return true.
                if((pos+1) % spanCount==0){//如果是最后一列，则不需要绘制右边
                    return true;
                }
        } else if(layoutManager instanceof StaggeredGridLayoutManager)
            {
                int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                // 1: vertical orientation
                if (orientation == 1)
                {

                    if ((pos + 1) % spanCount == 0)//如果是最后一列，则不需要绘制右边
                    {
                        return true;
                    }
                } else
                {
                    // In a horizontal staggered grid, items past the last full group of spanCount
                    // count as last: 10 items with spanCount 3 round down to 9, so only position 9
                    // returns true.
                    childCount = childCount - childCount % spanCount;
                    if (pos >= childCount)//如果是最后一列，则不需要绘制右边
                        return true;
                }
            }
            // Any other layout manager never reports a row end.
            return false;
        }

    private int getSpanCount(RecyclerView parent)
    {
        // -1 marks a layout manager without spans; isLastInRow does not use it then.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager)
        {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager)
        {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // An adapter position, so the header, if any, is 0.
        int pos = parent.getChildAdapterPosition(view);

        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();

        if (hasHeader) {
            if (pos == 0) {//头部只留下边的分割线
                outRect.set(0, 0, 0, dividerSize);
                return;
            } else {
                // Shifted so the first data item is position 0 for the column arithmetic.
                pos -= 1;
            }
        }

        // The right offset is zero for row ends and dividerSize otherwise; the bottom offset is
        // always dividerSize.
        int ry = isLastInRow(parent, pos, spanCount,childCount) ? 0 : dividerSize;
        //内边距
        outRect.set(0,0,ry,dividerSize);
    }

    /**
     * Draws dividers on the bottom of items.
     */
    public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Extending right by dividerSize fills the corner where this bottom strip meets the
            // right strip.
            final int right = child.getRight() + params.rightMargin + dividerSize;
            // Starts just below the child's bottom margin, inside the space getItemOffsets
            // reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            //做绘制处理
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    /**
     * Draws dividers to the right of items.
     */
    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // Starts past the right margin, in the right-hand offset space.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
