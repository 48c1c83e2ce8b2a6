/*
 * Adapter base that places an optional header view at position 0 ahead of the items list and
 * supports drag reordering of the items. Positions seen by RecyclerView count the header, and
 * toDataPosition and getItem subtract one when a header is set. Subclasses supply data view types,
 * view holders and ids, and only view type 2 can be dragged.
 */
package com.widget.dragrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class HeaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DraggableAdapter{

    private LayoutInflater inflater;
    private View headerView;

    protected List<T> items;

    public HeaderAdapter(Context context, List<T> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    private int toDataPosition(int position){
        // With a header, adapter position 3 maps to list index 2.
        return (hasHeader() ? -1 : 0) + position;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (hasHeader() ? 1 : 0) + (items != null ? items.size() : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        //返回itemType
        return hasHeader() && position == 0 ? 1 : getDataItemType(position);
    }

    public abstract int getDataItemType(int position);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent);


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType){
            // Type 0 goes to createBaseViewHolder, which returns null unless overridden.
            case 0:
                vh = createBaseViewHolder(parent);
                break;
            case 1:
                // Wraps the view given to setHeaderView.
                vh = new HeaderViewHolder(this, headerView);
                break;
            case 2:
                vh = createItemViewHolder(parent);
                break;
        }
        return vh;
    }

    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent) {
        return null;
    }


    /**
     * 需要拖拽的条目 id
     * @param pos
     * @return
     */
    public abstract int getDataItemId(int pos);


    @Override
    public long getItemId(int position) {
        // The header's id is its view's hash code; data ids come from getDataItemId called with
        // the adapter position.
        return position == 0 && hasHeader() ? headerView.hashCode()
                : getDataItemId(position);
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public T getItem(int pos) {
        return items.get(hasHeader() ? pos - 1 : pos);
    }


    public void setHeaderView(View headerView) {
        // Only the field changes here and no change notification is sent, so counts and positions
        // shift at the next adapter query.
        this.headerView = headerView;
    }


    @Override
    public void onItemMove(int fromPos, int targetPos) {
        // Both positions are shifted to items indices before the remove and insert. notifyItemMoved(fromPos,
        // targetPos) then gets the unshifted positions.
        T posItem = items.remove(toDataPosition(fromPos));
        // With a header, moving fromPos 3 to targetPos 1 removes list index 2 and inserts that
        // item at index 0.
        items.add(toDataPosition(targetPos), posItem);
        notifyItemMoved(fromPos, targetPos);
    }


    /**
     * 告诉ItemTouchHelper，这个条目能不能动
     * @param position
     * @return
     */
    @Override
    public boolean canDrag(int position) {
        // Only view type 2 is draggable; the header (type 1) and type 0 are not.
        return getItemViewType(position) == 2;
    }
}
