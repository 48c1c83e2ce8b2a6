/*
 * ItemTouchHelper callback that lets items be reordered by long-press drag in any direction, with
 * swiping turned off. The RecyclerView's adapter must implement DraggableAdapter, which decides
 * which positions may be dragged or dropped on and performs each move. While an item is held it is
 * scaled up and selected. Pickup, each move and release are reported to the listener on the owning
 * DragTouchHelper. A target is chosen only when the held item's centre lies well inside it.
 */
package com.widget.dragrecyclerview;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

class DragCallback extends ItemTouchHelper.SimpleCallback {
    final DragTouchHelper owner;
    /**
     * The held item, kept so it can be restored on release; null when nothing is held.
     */
    private RecyclerView.ViewHolder selectedHolder;

    public DragCallback(DragTouchHelper owner, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.owner = owner;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }


    @Override
    public  void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // 2: item picked up for dragging, 0: released
        if(actionState == 2){
            selectedHolder = viewHolder;
            // Scales up to 118% over 150 ms while held.
            ViewCompat.animate(viewHolder.itemView).scaleX(1.18f).scaleY(1.18f).setDuration(150L).start();
            viewHolder.itemView.setSelected(true);

            if(owner.listener != null) {
                // Reports the adapter position at pickup.
                owner.listener.onDragStart(viewHolder.getAdapterPosition());
            }

        } else if(actionState == 0){
            // Restores the held item's scale and selection and clears it; onDragEnd is reported on
            // every return to idle.
            if(selectedHolder != null) {
                ViewCompat.animate(selectedHolder.itemView).scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
                selectedHolder.itemView.setSelected(false);
                selectedHolder = null;
            }

            if(owner.listener != null) {
                owner.listener.onDragEnd();
            }
        }
    }
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder,int direction){

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 15: up | down | left | right
        int dragFlags = ((DraggableAdapter) recyclerView.getAdapter()).canDrag(viewHolder.getAdapterPosition()) ? 15 : 0;
        // Swipe flags are 0. This overrides SimpleCallback's own flags, so drag directions come
        // from this method, not from the constructor.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int swipeDirFlag, int xVelocity, int yVelocity, long viewLastSelectedTime) {
        int rst = super.interpolateOutOfBoundsScroll(recyclerView, swipeDirFlag, xVelocity, yVelocity, viewLastSelectedTime);
        // Raises small auto-scroll steps near the edge to at least 8 pixels: a step of 3 becomes 8
        // and -2 becomes -8, while larger steps pass through.
        if(Math.abs(rst)<=5){
            rst = rst>0?8:-8;
        }
        return rst;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    //检查当前的 viewHolder 是否可以到达 目标位置
    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder destViewHolder) {
        // A drop target must itself be draggable, so a HeaderAdapter's header never swaps with the
        // held item.
        return ((DraggableAdapter) recyclerView.getAdapter()).canDrag(destViewHolder.getAdapterPosition());
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder origin, RecyclerView.ViewHolder target) {
        // Positions are read before the adapter moves its data, so the adapter and the listener
        // get the same pair.
        int fromPos = origin.getAdapterPosition();
        int toPos = target.getAdapterPosition();

        ((DraggableAdapter) recyclerView.getAdapter()).onItemMove(fromPos, toPos);

        if(owner.listener != null) {
            owner.listener.onItemMoved(fromPos, toPos);
        }
        // Returning true tells ItemTouchHelper the move took place.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected, List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
        int w = selected.itemView.getWidth();
        int h = selected.itemView.getHeight();

        // curX and curY are the held view's left and top, so adding half its size gives its
        // centre.
        curX += w / 2;
        curY += h / 2;

        int size = dropTargets.size();
        RecyclerView.ViewHolder target;
        for(int i = 0;i < size;i ++){
            target = dropTargets.get(i);
            // Each target gets a 15% inset on every side: for a 100 by 100 target at left 0 and
            // top 0, the centre must lie strictly between 15 and 85 on both axes.
            int paddingTop = (int) (target.itemView.getHeight() * 0.15f);
            int paddingBottom = paddingTop;

            int paddingLeft = (int) (target.itemView.getWidth() * 0.15f);
            int paddingRight = paddingLeft;
            if(curX > target.itemView.getLeft() + paddingLeft
                    && curX < target.itemView.getRight() - paddingRight
                    && curY > target.itemView.getTop() + paddingTop
                    && curY < target.itemView.getBottom() - paddingBottom){
                // The first match in list order wins.
                return target;
            }
        }
        // null means no swap for now.
        return null;
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDy, float animateDx) {
        return super.getAnimationDuration(recyclerView, animationType, animateDy, animateDx);
    }
}
