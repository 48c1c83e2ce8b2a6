/*
 * List adapter for a place picker: row 0 is a header, and each later row shows one PoiItem's b()
 * and c() text, with a check mark on the row that matches the stored location. setLocation and
 * setSelectable only store values and do not redraw, so they take effect on the next getView.
 * setItems replaces the list and redraws.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import com.renvofen.seebaby.R;

public class PoiAdapter extends ArrayAdapter<PoiItem> {
    private LayoutInflater inflater;
    private ArrayList<PoiItem> items;
    private String selectedName;
    private double selectedLat;
    private double selectedLng;
    /**
     * Defaults to true; the header's check mark shows only when this is false.
     */
    private boolean selectable = true;
    public PoiAdapter(Context context, int resource, ArrayList<PoiItem> array){
        super(context,resource,array);
        inflater = LayoutInflater.from(context);
        items = array ;
    }
    public void setLocation(String name, double lat, double lng){
        selectedName = name ;
        selectedLat = lat ;
        selectedLng = lng ;
    }
    public void setItems(ArrayList<PoiItem> array){
        items = array ;
        notifyDataSetChanged();
    }
    public void setSelectable(boolean value){
        selectable = value ;
    }
    @Override
    public int getCount() {
        // One extra row is kept for the header: three items give a count of 4, and a null list
        // still gives 1.
        return items == null?1:items.size()+1;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder viewHolder;
        if (convertView != null) {
            // A recycled row brings back its holder, so every branch below resets each visibility
            // left over from an earlier use.
            viewHolder = (PoiViewHolder) convertView.getTag();
        }else{
            viewHolder = new PoiViewHolder(this);
            convertView = inflater.inflate(R.layout.item_poi,null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.text_item_name);
            viewHolder.address = (TextView) convertView.findViewById(R.id.text_item_address);
            viewHolder.checkMark = convertView.findViewById(R.id.image_item_check);
            viewHolder.header = (TextView) convertView.findViewById(R.id.text_item_header);

            convertView.setTag(viewHolder);
        }
        if(position== 0){
            viewHolder.header.setVisibility(View.VISIBLE);
            viewHolder.name.setVisibility(View.GONE);
            viewHolder.address.setVisibility(View.GONE);
            viewHolder.checkMark.setVisibility(selectable?View.GONE:View.VISIBLE);

        }else{
            viewHolder.header.setVisibility(View.GONE);
            viewHolder.name.setVisibility(View.VISIBLE);
            viewHolder.address.setVisibility(View.VISIBLE);
            // Positions are shifted by one for the header, so position 3 reads items.get(2).
            PoiItem item = items.get(position-1);
            viewHolder.name.setText(item.b());
            viewHolder.address.setText(item.c());

            // A match needs selectable, an equal name and exactly equal coordinates from d().a()
            // and d().b(). setLocation must have been called first, because selectedName is
            // dereferenced.
            if(selectable && selectedName.equals(item.b())
                    && selectedLat==item.d().a()
                    && selectedLng==item.d().b()){
                viewHolder.checkMark.setVisibility(View.VISIBLE);
            }else{
                viewHolder.checkMark.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
