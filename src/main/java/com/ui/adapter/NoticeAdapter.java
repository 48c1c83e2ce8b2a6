/*
 * Shows ContactEntry rows in lettered sections, each with an avatar, a name and a sort-order line
 * whose number is colored. getView shows the letter heading only on a section's first row, builds
 * the colored text from a string resource, and loads a thumbnail of the remark image. It also
 * attaches a NoticeClickListener for the entry to the divider view. The rows themselves are
 * disabled, so clicks reach the OnNoticeClickListener only through that view.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elraro.entity.ContactEntry;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.ServerConfig;
import com.widget.makeramen.RoundedImageView;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class NoticeAdapter extends ArrayAdapter {
	/**
	 * Package-visible so that NoticeClickListener can read it at click time, which means a
	 * listener set later still reaches rows that are already bound.
	 */
	OnNoticeClickListener listener;
    private ArrayList<ContactEntry> items;
    private LayoutInflater inflater;

	public NoticeAdapter(Context context, int textViewResourceId, ArrayList<ContactEntry> items) {
        super(context, textViewResourceId);
        inflater = LayoutInflater.from(context);
		this.items = items;   
    }
    
    public ContactEntry getEntry(int position) {
		if (items == null) {
			return null;
		}
		return items.get(position);
	}
    
	public void setOnNoticeClickListener(OnNoticeClickListener listener) {
		this.listener = listener;
	}

    @Override
    public int getCount() {
    	if (items == null) {
    		return 0;
    	}
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeHolder holder = null;

        if (convertView != null) {
            holder = (NoticeHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_notice, null);

            holder = new NoticeHolder(this);
            holder.dateView = (TextView) convertView.findViewById(R.id.category_head);
            holder.sectionHeader = (View) convertView.findViewById(R.id.section_header);
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.contact_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.divider = (View) convertView.findViewById(R.id.divider);

            convertView.setTag(holder);
        }

        ContactEntry entry = getEntry(position);

        // A heading appears on the first row and wherever the letter differs from the previous
        // row's letter, so the list must be ordered by letter for each letter to get one heading.
        // For example, letters A, A, B show headings on rows 0 and 2.
        if (position != 0 && entry.getIndexLetter() == items.get(position - 1).getIndexLetter()) {
            holder.dateView.setVisibility(View.GONE);
            holder.sectionHeader.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setText("" + entry.getIndexLetter());
            holder.dateView.setVisibility(View.VISIBLE);
            holder.sectionHeader.setVisibility(View.GONE);
        }
        holder.nameView.setText(entry.getPinyin());
        // Formats the sort order into the notice string and colors the first place its digits
        // appear. For example, order 12 found at index 5 spans from 5 to 7, with the end excluded.
        String sortDesc=KBBApplication.getInstance().getString(R.string.notice,entry.getSortOrder());
        int beginIndex=sortDesc.indexOf(""+entry.getSortOrder());
        int endIndex=beginIndex+(""+entry.getSortOrder()).length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sortDesc); 
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff951c")); 
        spannableStringBuilder.setSpan(foregroundColorSpan, beginIndex, endIndex,
        		Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.priceView.setText(spannableStringBuilder);
        // Appends the thumbSize width and height parameters to the remark URL before loading it
        // into the avatar.
        ImageHelper.getInstance().display(holder.avatar,
                entry.getRemark() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize,
                R.drawable.woman_default);
        holder.divider.setOnClickListener(new NoticeClickListener(this,entry));
        return convertView;
    }

}
