package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.cache.IdentityCache;
import com.elraro.entity.BookingInfo;
import com.elraro.entity.Choice;
import com.elraro.util.ImageHelper;
import com.elraro.util.PhotoUtils;
import com.elraro.util.ServerConfig;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class PhotoListAdapter extends BaseAdapter {
    private ArrayList<BookingInfo> items;
    private int layoutRes;
    int placeholderRes = R.drawable.woman_default;
    private LayoutInflater inflater;

	public PhotoListAdapter(Context context, ArrayList<BookingInfo> items, int layout, boolean hasSettings) {
        this.items = items;
        
        this.layoutRes = layout;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must not be null, because there is no empty fallback here.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoHolder2 holder = null;

        if (convertView != null) {
            holder = (PhotoHolder2) convertView.getTag();
        } else {
            holder = new PhotoHolder2(this);

            convertView = this.inflater.inflate(this.layoutRes, null);

            holder.photo = (ImageView) convertView.findViewById(R.id.cell_photo);
            holder.titleView = (TextView) convertView.findViewById(R.id.cell_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.cell_subtitle);
            holder.detailView = (TextView) convertView.findViewById(R.id.cell_detail);

            convertView.setTag(holder);
        }

        BookingInfo info = this.items.get(position);

        // Tags the photo with the order number followed by the position, or with the position
        // alone; e.g. order A7 at position 3 gives A73.
        String uuid = TextUtils.isEmpty(info.getOrderNo()) ? ("" + position) :
                info.getOrderNo() + position;

        holder.photo.setTag(uuid);
        if (!TextUtils.isEmpty(info.getAddress())) {
            if (info.getAddress().contains("http://")) {
                ImageHelper.getInstance().display(holder.photo, info.getAddress() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize,
                        placeholderRes);
            } else if(info.getAddress().contains("null")){
                holder.photo.setImageResource(placeholderRes);
            }else {
                try{
                    holder.photo.setImageBitmap(PhotoUtils.decodeBase64Bitmap(info.getAddress()));
                }catch(Exception e){
                    holder.photo.setImageResource(placeholderRes);
                }
            }
        } else {
            holder.photo.setImageResource(placeholderRes);
        }
        // The first identity whose name equals the contact name supplies the phone. Once a
        // non-null value is stored in the item, later binds of this row skip the lookup.
        if (info.getContactPhone() == null && info.getContactName() != null) {
            ArrayList<Choice> identityList = IdentityCache.loadIdentityList();
            for (Choice baby : identityList) {
                if (info.getContactName().equals(baby.getName())) {
                    info.setContactPhone(baby.getValue());
                    break;
                }

            }
        }
        holder.titleView.setText(info.getContactPhone());
        holder.subtitleView.setText(info.getIdNumber());
        holder.detailView.setText(info.getEmail());
        
        return convertView;
    }

}
