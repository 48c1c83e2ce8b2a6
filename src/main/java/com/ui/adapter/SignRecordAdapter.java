/*
 * Lists ListItemState records grouped by their selected flag, loaded once from
 * MockDataFactory.createRankList in the constructor. getView compares each record with its
 * neighbours. The role label appears on the first row of each run of equal flags, and the group
 * header panel on rows followed by one with the same flag. The last marker appears only on the
 * final row. The time line is HTML with highlighted counts, and tapping the divider opens the
 * detail screen through OpenDetailListener.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.mockdata.MockDataFactory;
import com.elraro.util.ImageHelper;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

/**
 *
 * 签到
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class SignRecordAdapter extends ArrayAdapter {


	private ArrayList<com.elraro.entity.ListItemState> records;

	public SignRecordAdapter(Context context, int resource) {
		super(context, resource);
		records = MockDataFactory.createRankList();
	}

	// Joins the resource texts and the two formatted counts into one HTML string and renders it.
	// count fills the first resource's format argument, while unReadCount and faviTag become the
	// highlighted numbers.
	private Spanned buildSummary(int count, int unReadCount, int faviTag) {
		StringBuffer sb = new StringBuffer();

		sb.append(getContext().getString(R.string.teacher_should, count)).append(formatCount(unReadCount));
		sb.append(getString2(R.string.teacher_implement)).append(formatCount(faviTag)).append(getString2(R.string.teacher_replace));


		return Html.fromHtml(sb.toString());
	}

	private String formatCount(int count) {
		// Zero and negative counts both print a grey bold 0, so formatCount(-2) and formatCount(0)
		// look the same, while formatCount(5) gives a bold 5 in the highlight colour. Each piece
		// closes a font tag before opening its own.
		if (count < 1) {
			return "</font><font color=\"#999999\"><b>0</b></font>";
		}

		return "</font><font color=\"#FF494A\"><b>" + count + "</b></font>";
	}

	private String getString2(int resId) {
		return getContext().getString(resId);
	}
	// Position 0 always starts a group; any other row starts one when its selected flag differs
	// from the previous record's. getRecordAt returns null for a bad index, so the exception
	// caught here comes from reading that null. In that case the row counts as not first, which
	// hides the role label.
	private boolean isFirstInGroup(com.elraro.entity.ListItemState record, int position) {
		boolean isFirst=true;

		if (position != 0) {
			try {
				int index = position - 1;

				com.elraro.entity.ListItemState prev = getRecordAt(index);
				isFirst = !(record.selected == prev.selected);
			} catch (Exception e) {
				e.printStackTrace();
				isFirst = false;
			}
		}

		return isFirst;
	}
	// False on the last row and on any failure; otherwise true when the next record has the same
	// selected flag. For flags true, true, false the results are true, false, false.
	private boolean hasSameNext(com.elraro.entity.ListItemState record, int position) {
		boolean isSameNext = false;

		if (!isLastPosition(position)) {
			try {
				int index = position + 1;

				com.elraro.entity.ListItemState next = getRecordAt(index);
				isSameNext = record.selected == next.selected;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return isSameNext;
	}
	private boolean isLastPosition(int position) {
		int count = getCount();
		return position + 1 == count;
	}

	// Returns null instead of throwing for a bad position or a null list, and prints the
	// exception.
	public com.elraro.entity.ListItemState getRecordAt(int position) {
		com.elraro.entity.ListItemState record = null;

		try {
			record = records.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return record;
	}



	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecordAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignRecordViewHolder holder;

		if (convertView != null) {
			holder = (SignRecordViewHolder) convertView.getTag();
		} else {
			holder = new SignRecordViewHolder(this);

			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.item_report_record, null);

			holder.avatar = (ImageView) convertView.findViewById(R.id.photo);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.roleView = (TextView) convertView.findViewById(R.id.role);

			holder.groupHeader = convertView.findViewById(R.id.panel1);
			holder.lastMarker = convertView.findViewById(R.id.last_marker);
			holder.divider = convertView.findViewById(R.id.divider);


			convertView.setTag(holder);
		}

		com.elraro.entity.ListItemState record = getRecordAt(position);

		// image
		ImageHelper.getInstance().display(holder.avatar, record.title, R.drawable.rank_img_head_default);

		if (isFirstInGroup(record, position)) {
			holder.roleView.setVisibility(View.VISIBLE);
			// The label depends only on the flag: true shows "园长", false shows "园丁".
			holder.roleView.setText(record.selected ? "园长": "园丁");
		} else {
			holder.roleView.setVisibility(View.GONE);
		}

		// texts
		holder.nameView.setText(record.subtitle);
		// The record's position fills the resource format argument; groupIndex and priority become
		// the two highlighted counts.
		holder.timeView.setText(buildSummary(record.position, record.groupIndex, record.priority));

		// panels
		holder.lastMarker.setVisibility(isLastPosition(position) ? View.VISIBLE: View.GONE);
		holder.groupHeader.setVisibility(hasSameNext(record, position) ? View.VISIBLE: View.GONE);
		// A new listener on each bind keeps the recycled divider tied to the record it now shows.
		holder.divider.setOnClickListener(new OpenDetailListener(this, record));

		return convertView;
	}
}
