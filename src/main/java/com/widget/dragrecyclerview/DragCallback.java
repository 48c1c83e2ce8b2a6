package com.widget.dragrecyclerview;

import android.support.v4.view.bs;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.a.m_2;
import android.support.v7.widget.bi;

import java.util.List;

class DragCallback extends m_2 {
    final DragTouchHelper owner;
    /**
     * Holder picked up for dragging. It is kept so the release can reset the same view.
     */
    private bi selectedHolder;

    public DragCallback(DragTouchHelper owner, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.owner = owner;
    }

    @Override
    public boolean b() {
        return false;
    }


    @Override
    public  void b(bi viewHolder, int actionState) {
        super.b(viewHolder, actionState);
        // 2: item picked up for dragging, 0: released
        if(actionState == 2){
            selectedHolder = viewHolder;
            // 1.18f with 150L is applied on pick-up, and 1.0f with 100L on release, so the release
            // undoes the pick-up values.
            bs.p(viewHolder.a).e(1.18f).d(1.18f).a(150L).a();
            viewHolder.a.setSelected(true);

            if(owner.listener != null) {
                owner.listener.onDragStart(viewHolder.e());
            }

        } else if(actionState == 0){
            // On release the holder argument is not used. The one stored at pick-up is reset, and
            // only once.
            if(selectedHolder != null) {
                bs.p(selectedHolder.a).e(1.0f).d(1.0f).a(100L).a();
                selectedHolder.a.setSelected(false);
                selectedHolder = null;
            }

            if(owner.listener != null) {
                owner.listener.onDragEnd();
            }
        }
    }
    @Override
    public void a(bi arg0,int arg1){

    }

    @Override
    public int a(RecyclerView recyclerView, bi viewHolder) {
        // 15: up | down | left | right
        int dragFlags = ((DraggableAdapter) recyclerView.getAdapter()).canDrag(viewHolder.e()) ? 15 : 0;
        return b(dragFlags, 0);
    }

    @Override
    public int a(RecyclerView recyclerView, int swipeDirFlag, int xVelocity, int yVelocity, long viewLastSelectedTime) {
        int rst = super.a(recyclerView, swipeDirFlag, xVelocity, yVelocity, viewLastSelectedTime);
        // Results of magnitude 5 or less become ±8: 3 gives 8, -2 gives -8, and 0 gives -8 since
        // only positives map to 8. Larger results pass through.
        if(Math.abs(rst)<=5){
            rst = rst>0?8:-8;
        }
        return rst;
    }

    @Override
    public void c(RecyclerView recyclerView, bi viewHolder) {
        super.c(recyclerView, viewHolder);
    }

    @Override
    public boolean a() {
        return true;
    }

    //检查当前的 viewHolder 是否可以到达 目标位置
    @Override
    public boolean a(RecyclerView recyclerView, bi srcViewHolder, bi destViewHolder) {
        // A drop target is accepted only at a position where the adapter allows dragging.
        return ((DraggableAdapter) recyclerView.getAdapter()).canDrag(destViewHolder.e());
    }

    @Override
    public void a(RecyclerView recyclerView, bi viewHolder, int fromPos, bi target, int toPos, int x, int y) {
        super.a(recyclerView, viewHolder, fromPos, target, toPos, x, y);

    }

    @Override
    public boolean b(RecyclerView recyclerView, bi origin, bi target) {
        // The adapter reorders first, then the listener hears the same positions. Returning true
        // reports the move as done.
        int fromPos = origin.e();
        int toPos = target.e();

        ((DraggableAdapter) recyclerView.getAdapter()).onItemMove(fromPos, toPos);

        if(owner.listener != null) {
            owner.listener.onItemMoved(fromPos, toPos);
        }
        return true;
    }

    @Override
    public bi a(bi selected, List<bi> dropTargets, int curX, int curY) {
        int w = selected.a.getWidth();
        int h = selected.a.getHeight();

        // The probe point is shifted by half the dragged view's width and height.
        curX += w / 2;
        curY += h / 2;

        int size = dropTargets.size();
        bi target;
        for(int i = 0;i < size;i ++){
            target = dropTargets.get(i);
            int paddingTop = (int) (target.a.getHeight() * 0.15f);
            int paddingBottom = paddingTop;

            int paddingLeft = (int) (target.a.getWidth() * 0.15f);
            int paddingRight = paddingLeft;
            // The first target whose bounds, inset 15% on each side, strictly contain the point
            // wins. A 100-wide target at left 0 accepts x from 16 to 84. Returns null when none
            // matches.
            if(curX > target.a.getLeft() + paddingLeft
                    && curX < target.a.getRight() - paddingRight
                    && curY > target.a.getTop() + paddingTop
                    && curY < target.a.getBottom() - paddingBottom){
                return target;
            }
        }
        return null;
    }

    @Override
    public long a(RecyclerView recyclerView, int animationType, float animateDy, float animateDx) {
        return super.a(recyclerView, animationType, animateDy, animateDx);
    }
}
