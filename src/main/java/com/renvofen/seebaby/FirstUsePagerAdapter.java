/*
 * Builds the four first-use pages up front, each from the same layout with its own image, and
 * serves them to a ViewPager by position from the pages list. Only the last page shows the button
 * and the bottom bar. That page also wires the agreement toggle, the login button and the
 * underlined privacy link to listeners that share this adapter and the activity. instantiateItem
 * adds the stored page at index 0 of the container and returns the view itself as its key, which
 * isViewFromObject checks by identity.
 */
package com.renvofen.seebaby;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import android.content.Context;
import android.graphics.Paint;

class FirstUsePagerAdapter extends PagerAdapter {

	final FirstUseActivity activity;
	List<View> pages;

	public FirstUsePagerAdapter(FirstUseActivity activity) {
		super();
		pages = new ArrayList<View>();
		this.activity = activity;
		// Each page is inflated with no parent, and the pager attaches it later in
		// instantiateItem.
		LinearLayout page = (LinearLayout) ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_firstuse, null);
		((ImageView) page.findViewById(R.id.image))
				.setImageResource(R.drawable.firstuse1);
		pages.add(page);
		page = (LinearLayout) ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_firstuse, null);
		((ImageView) page.findViewById(R.id.image))
				.setImageResource(R.drawable.firstuse2);
		pages.add(page);
		page = (LinearLayout) ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_firstuse, null);
		((ImageView) page.findViewById(R.id.image))
				.setImageResource(R.drawable.firstuse3);
		pages.add(page);
		page = (LinearLayout) ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_firstuse, null);
		((ImageView) page.findViewById(R.id.image))
				.setImageResource(R.drawable.firstuse4);
		page.findViewById(R.id.btn).setVisibility(View.VISIBLE);
		page.findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
		// The toggle receives this page so that it can find img_choose and btn inside it.
		page.findViewById(R.id.img_choose).setOnClickListener(
				new AgreeToggleClickListener(this, activity,
						page));
		page.findViewById(R.id.btn).setOnClickListener(
				new LoginClickListener(this, activity));
		TextView privacyLink = (TextView) page.findViewById(R.id.txt_fwtk);
		// setFlags replaces any other paint flags.
		privacyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		privacyLink.setOnClickListener(new PrivacyLinkClickListener(this,
				activity));
		pages.add(page);
	}

	/**
	 * Removes the stored page for this position rather than the object passed in, and the page
	 * stays in the list for the next instantiateItem.
	 */
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		return pages.size();
	}

	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View container) {
	}
}
