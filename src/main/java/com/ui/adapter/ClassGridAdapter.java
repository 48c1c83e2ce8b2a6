/*
 * Supplies thirty grid rows, each with the same class title and four number cells, on backgrounds
 * alternating white and light grey. Rows reuse a ClassGridViewHolder from the view tag, and each
 * bind wires all four cells to one SignDetailClickListener.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvofen.seebaby.R;

public class ClassGridAdapter extends ArrayAdapter<Object> {
	/**
	 * Parsed once here so getView does not reparse a color for every row.
	 */
	private final int whiteColor;
	private final int greyColor;

	public ClassGridAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		whiteColor = Color.parseColor("#FFFFFF");
		greyColor = Color.parseColor("#F6F8FA");
	}
	
	@Override
	public int getCount() {
		return 30;
	}
	
	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ClassGridViewHolder holder;
		if (v != null) {
			holder = (ClassGridViewHolder) v.getTag();
		} else {
			holder = new ClassGridViewHolder(this);
			v = LayoutInflater.from(getContext()).inflate(R.layout.sign_grid_item, null);
			
			holder.title = (TextView) v.findViewById(R.id.subtitleText);
			holder.first = (TextView) v.findViewById(R.id.firstText);
			holder.second = (TextView) v.findViewById(R.id.secondText);
			holder.third = (TextView) v.findViewById(R.id.thirdText);
			holder.fourth = (TextView) v.findViewById(R.id.fourthText);
			
			v.setTag(holder);
		}

		holder.title.setText("大班-大一班");
		holder.first.setText("26");
		holder.second.setText("27");
		holder.third.setText("28");
		holder.fourth.setText("29");

		// A fresh listener is made on every bind, recycled rows included, and replaces the one set
		// before.
		SignDetailClickListener l = new SignDetailClickListener(this);
		holder.first.setOnClickListener(l);
		holder.second.setOnClickListener(l);
		holder.third.setOnClickListener(l);
		holder.fourth.setOnClickListener(l);

		// Even positions are white and odd ones grey: rows 0, 1, 2 go white, grey, white.
		v.setBackgroundColor(position % 2 == 0 ? whiteColor : greyColor);
		return v;
	}
}
