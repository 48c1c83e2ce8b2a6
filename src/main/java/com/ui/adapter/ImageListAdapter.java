/*
 * List adapter that draws one row per SessionInfo in the public entities list, showing a sized
 * avatar thumbnail and the subtitle. Count and items come from entities rather than from
 * ArrayAdapter's own storage. setEntities swaps in the new list reference and asks the view to
 * redraw.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.SessionInfo;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;

import java.util.ArrayList;
import com.renvofen.seebaby.R;

public class ImageListAdapter extends ArrayAdapter{
    public ArrayList<SessionInfo> entities ;
    private LayoutInflater inflater ;
    public ImageListAdapter(Context context, int resource) {
        super(context,resource);
        inflater = LayoutInflater.from(context);
    }
    public SessionInfo getEntity(int index){

        // A null list or an index out of range is caught and yields null.
        try {
            return entities.get(index) ;
        }catch (Exception e){
            e.printStackTrace();
            return null ;
        }
    }
    public void setEntities(ArrayList<SessionInfo> ay){
        entities = ay ;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // With no list set, the caught exception gives a count of 0.
        try {
            return entities.size();
        }catch (Exception e){
            e.printStackTrace();
            return 0 ;
        }
    }
    @Override
    public Object getItem(int index){
        return  getEntity(index);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageItemHolder myviewHolder;
        // A recycled row already carries its holder as a tag; only new rows are inflated and
        // looked up.
        if (convertView != null) {
            myviewHolder = (ImageItemHolder) convertView.getTag();
        }else{
            myviewHolder = new ImageItemHolder(this);
            // Inflating with a null parent skips the parent's layout params.
            convertView = inflater.inflate(R.layout.item_chat_bg,null);
            myviewHolder.image = (ImageView) convertView.findViewById(R.id.image_message);
            myviewHolder.title = (TextView) convertView.findViewById(R.id.text_item_name);
            convertView.setTag(myviewHolder);
        }
        SessionInfo entity = getEntity(position);
        // The URL appends size parameters to the avatar; with a thumbSize of 200 it ends
        // "?imageView2/2/w/200/h/200".
        ImageHelper.getInstance().display(myviewHolder.image,entity.getAvatar()+"?imageView2/2/w/"+ ServerConfig.thumbSize+"/h/"+ServerConfig.thumbSize,R.drawable.photo_default_item);
        // An empty subtitle clears the title view.
        if (!TextUtils.isEmpty(entity.getSubtitle())) {
            myviewHolder.title.setText(entity.getSubtitle());
        } else {
            myviewHolder.title.setText("");
        }
        return convertView;
    }
}
