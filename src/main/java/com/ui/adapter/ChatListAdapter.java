/*
 * Backs a chat list with eight rows, each inflated from chat_list_item and given the same avatar,
 * name and time literals. Each row keeps its ChatViewHolder in the view tag so the view lookups
 * run once. The showExtra flag, fixed at construction, decides which views the holder captures and
 * which it hides.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.util.ImageHelper;
import com.renvofen.seebaby.R;

public class ChatListAdapter extends ArrayAdapter<Object> {
	private boolean showExtra;

	public ChatListAdapter(Context context, int textViewResourceId, boolean showExtra) {
		super(context, textViewResourceId);
		this.showExtra = showExtra;
	}
	
	@Override
	public int getCount() {
		return 8;
	}
	
	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ChatViewHolder holder;
		if (v != null) {
			holder = (ChatViewHolder) v.getTag();
		} else {
			holder = new ChatViewHolder(this);
			v = LayoutInflater.from(getContext()).inflate(R.layout.chat_list_item, null);
			
			holder.avatar = (ImageView) v.findViewById(R.id.avatarImage);
			holder.nameText = (TextView) v.findViewById(R.id.titleText);			
			
			// When showExtra is false, extraText and timeText stay null in the holder, so the bind
			// step guards timeText with the same flag.
			if (showExtra) {
				holder.extraText = (TextView) v.findViewById(R.id.extraText);
				holder.timeText = (TextView) v.findViewById(R.id.timeText);
			} else {
				v.findViewById(R.id.extraText).setVisibility(View.GONE);
				v.findViewById(R.id.timeText).setVisibility(View.GONE);
			}

			holder.divider = v.findViewById(R.id.divider);
			v.setTag(holder);
		}
		
		String thumb = "https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/ting/pic/item/fcfaaf51f3deb48fa3f0f496f31f3a292cf578d8.jpg";
		ImageHelper.getInstance().display(holder.avatar, thumb, R.drawable.default_avatar);
		
		holder.nameText.setText("小布");
		if (showExtra) {
			holder.timeText.setText("18:33");
		}
		// Only the last row hides its divider: with a count of 8, position 7 gives 7 + 1 == 8.
		holder.divider.setVisibility(position + 1 == getCount() ? View.GONE : View.VISIBLE);
		return v;
	}
}
