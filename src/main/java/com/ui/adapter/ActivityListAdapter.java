/*
 * Binds a list of UserProfile entries to recycled row views, using one of three display modes
 * fixed when the adapter is constructed. getView builds or reuses an ActivityViewHolder, fills in
 * the text and thumbnail images, shows the panel for the mode, and attaches small listener
 * objects. Those listeners report clicks back through the shared callback field. They read that
 * field at click time, so setCallback may be called after rows are bound; while it is null, clicks
 * do nothing.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.UserProfile;
import com.elraro.util.DensityUtil2;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.ServerConfig;

import java.util.ArrayList;
import com.renvofen.seebaby.R;

public class ActivityListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	private ArrayList<UserProfile> items;
	private int mode = 0;
	/**
	 * Computed once, when the class is initialised, from the application instance and the value
	 * 200; used as the height bound in every cover URL.
	 */
	private static final int imageHeight = DensityUtil2.dip2px(KBBApplication.getInstance(), 200);
	/**
	 * Package-visible so the listener classes can read it at click time; null means their clicks
	 * are ignored.
	 */
	ActivityCallback callback = null;
	
	public ActivityListAdapter(final Context context, final int textViewResourceId, final int mode, final ArrayList<UserProfile> items) {
		super(context, textViewResourceId);
		inflater = LayoutInflater.from(context);
		this.mode = mode;
		this.items = items;
	}
	
	/**
	 * Returns null instead of throwing when the list is null or the position is out of range,
	 * because any exception from get is caught and printed.
	 */
	public UserProfile getItemAt(int position){
		UserProfile item = null;
		try {
			item = items == null ? null : items.get(position);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return item;
	}
	
	public void setCallback(ActivityCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public int getCount() {
		// Counts the held list rather than ArrayAdapter's own, which stays empty because no
		// objects are passed to super.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityViewHolder viewHolder;
		// A recycled row already carries its holder in its tag, stored when it was first inflated
		// below.
		if (null != convertView) {
			viewHolder = (ActivityViewHolder) convertView
					.getTag();
		} else {
			viewHolder = new ActivityViewHolder(this);
			
			convertView = inflater.inflate(R.layout.auto_complete_account_item, null);
			
			viewHolder.image = (ImageView)convertView.findViewById(R.id.avatar);
			viewHolder.title = (TextView)convertView.findViewById(R.id.title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.address = (TextView)convertView.findViewById(R.id.address);
			viewHolder.arrow = (ImageView)convertView.findViewById(R.id.arrow_action);
			viewHolder.cover = (ImageView)convertView.findViewById(R.id.account_info_large_logo);
			viewHolder.buttonsPanel = convertView.findViewById(R.id.account_action_panel);
			viewHolder.remindPanel = convertView.findViewById(R.id.activity_info);
			viewHolder.tapArea = convertView.findViewById(R.id.account_info_tap_area);
			viewHolder.remindButton = (Button) viewHolder.buttonsPanel.findViewById(R.id.account_remind);
			viewHolder.cancelButton = (Button) viewHolder.buttonsPanel.findViewById(R.id.account_cancel);
			viewHolder.posterImage = (ImageView) viewHolder.remindPanel.findViewById(R.id.account_info_logo);
			viewHolder.infoPrimary = (TextView) viewHolder.remindPanel.findViewById(R.id.account_info_content);
			viewHolder.infoSecondary = (TextView) viewHolder.remindPanel.findViewById(R.id.account_info_extended);
			
			// Storing the holder lets later binds of this view skip every findViewById lookup.
			convertView.setTag(viewHolder);
		}
		
		final UserProfile item = getItemAt(position);
		viewHolder.title.setText(item.getNickname());
		viewHolder.time.setText(item.getBirthday() + " " + item.getGender());
		viewHolder.address.setText(item.getCity());
		
		int width = ServerConfig.thumbSize;
		// The avatar address gets a resize query with width and height both thumbSize; for
		// example, thumbSize 100 gives avatar?imageView2/2/w/100/h/100.
		String url = item.getAvatar() + "?imageView2/2/w/" + width + "/h/" + width;
		ImageHelper.getInstance().display(viewHolder.image, url, R.drawable.icon_default_avatar);
		// The cover uses the province field as its image address and bounds only the height,
		// leaving the width to follow.
		url = item.getProvince() + "?imageView2/2/h/" + imageHeight;
		ImageHelper.getInstance().display(viewHolder.cover, url, R.drawable.photo);
		
		// Panels are only ever made visible here, never hidden again; because mode is fixed for
		// the adapter, every recycled row needs the same panels. A mode outside 0–2 changes
		// nothing.
		switch(mode){
		case 0:
			viewHolder.tapArea.setVisibility(View.VISIBLE);
			break;
		case 1:
			viewHolder.buttonsPanel.setVisibility(View.VISIBLE);
			break;
		case 2:
			viewHolder.arrow.setVisibility(View.GONE);
			viewHolder.remindPanel.setVisibility(View.VISIBLE);
			break;
		}
			
		// Modes 0 and 1 wire the arrow to delete the row; mode 2 hides the arrow and fills the
		// remind panel instead.
		if(mode != 2) {
			viewHolder.arrow.setOnClickListener(new DeleteClickListener(this, item));
		} else {
			viewHolder.infoPrimary.setText(item.getCompany());
			viewHolder.infoSecondary.setText(item.getJob());
			// The poster listener receives this resized URL, not the raw signature address.
			url = item.getSignature() + "?imageView2/2/w/" + width + "/h/" + width;
			ImageHelper.getInstance().display(viewHolder.posterImage, url, R.drawable.icon_default_article);
			viewHolder.posterImage.setOnClickListener(new PosterClickListener(this, url));
		}
		
		// The tag joins the id with the literal remind; for example, id 42 gives 42remind.
		if(mode == 1){
			viewHolder.remindButton.setTag(item.getId() + "remind");
			// A score of 1 disables the button, and no new listener is attached in that case; a
			// disabled button does not deliver clicks.
			if(item.getScore() == 1){
				viewHolder.remindButton.setEnabled(false);
			} else {
				viewHolder.remindButton.setEnabled(true);
				viewHolder.remindButton.setOnClickListener(new RemindClickListener(this, item));
			}
			
			viewHolder.cancelButton.setOnClickListener(new CancelClickListener(this, item));
		}
		
		// New listener objects are built on every bind, so each one captures this row's item and
		// not the item of an earlier, recycled row.
		viewHolder.image.setOnClickListener(new CoverClickListener(this, item));
		viewHolder.cover.setOnClickListener(new DownloadClickListener(this, item));
		return convertView;
	}	
}
