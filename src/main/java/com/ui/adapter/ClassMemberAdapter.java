/*
 * Lists three class members, each row inflated from class_member_item and bound to the same avatar
 * URL, name and class literals. Rows reuse their ClassMemberViewHolder through the view tag, and
 * the last row hides its divider.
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

public class ClassMemberAdapter extends ArrayAdapter<Object> {
	public ClassMemberAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	@Override
	public int getCount() {
		return 3;
	}
	
	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ClassMemberViewHolder holder;
		// Recycled rows carry their holder in the tag, so inflation and lookups happen once per
		// row view.
		if (v != null) {
			holder = (ClassMemberViewHolder) v.getTag();
		} else {
			holder = new ClassMemberViewHolder(this);
			v = LayoutInflater.from(getContext()).inflate(R.layout.class_member_item, null);
			
			holder.avatar = (ImageView) v.findViewById(R.id.avatarImage);
			holder.nameText = (TextView) v.findViewById(R.id.titleText);
			holder.classText = (TextView) v.findViewById(R.id.subtitleText);
			holder.divider = v.findViewById(R.id.divider);
			
			v.setTag(holder);
		}
		
		String thumb = "https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/ting/pic/item/fcfaaf51f3deb48fa3f0f496f31f3a292cf578d8.jpg";
		ImageHelper.getInstance().display(holder.avatar, thumb, R.drawable.default_avatar);
		
		holder.nameText.setText("阿布");
		holder.classText.setText("大班-大一班");
		// With a count of 3, only position 2 meets 2 + 1 == 3 and loses its divider.
		holder.divider.setVisibility(position + 1 == getCount() ? View.GONE : View.VISIBLE);
		return v;
	}
}
