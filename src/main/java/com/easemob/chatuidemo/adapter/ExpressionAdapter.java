/*
 * Binds each string item to a drawable resource looked up by that name at runtime, reusing
 * recycled row views.
 */
package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.renvofen.seebaby.R;

import java.util.List;

/**
 * 表情格子：每项是表情图片的名字（ee_1.. 或 delete_expression），显示同名图片
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.row_expression, null);
		}

		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);

		String filename = getItem(position);
		// The name is resolved against this package's drawables at bind time, so each item must be
		// the exact name of an existing drawable; getIdentifier returns 0 when none matches.
		int resId = getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
		imageView.setImageResource(resId);

		return convertView;
	}
}
