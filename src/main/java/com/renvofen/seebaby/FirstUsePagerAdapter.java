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

/**
 * Four fixed pages from one layout. Only the last one has the agree toggle, login button and
 * privacy link.
 */
class FirstUsePagerAdapter extends PagerAdapter {

	final FirstUseActivity activity;
	List<View> pages;

	public FirstUsePagerAdapter(FirstUseActivity firstuseactivity) {
		super();
		pages = new ArrayList<View>();
		activity = firstuseactivity;
		// "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE.
		LinearLayout linearlayout = (LinearLayout) ((LayoutInflater) firstuseactivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_firstuse, null);
		((ImageView) linearlayout.findViewById(R.id.image))
				.setImageResource(R.drawable.firstuse1);
		pages.add(linearlayout);
		linearlayout = (LinearLayout) ((LayoutInflater) firstuseactivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_firstuse, null);
		((ImageView) linearlayout.findViewById(R.id.image))
				.setImageResource(R.drawable.firstuse2);
		pages.add(linearlayout);
		linearlayout = (LinearLayout) ((LayoutInflater) firstuseactivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_firstuse, null);
		((ImageView) linearlayout.findViewById(R.id.image))
				.setImageResource(R.drawable.firstuse3);
		pages.add(linearlayout);
		linearlayout = (LinearLayout) ((LayoutInflater) firstuseactivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_firstuse, null);
		((ImageView) linearlayout.findViewById(R.id.image))
				.setImageResource(R.drawable.firstuse4);
		// Visibility 0 is View.VISIBLE.
		linearlayout.findViewById(R.id.btn).setVisibility(View.VISIBLE);
		linearlayout.findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
		linearlayout.findViewById(R.id.img_choose).setOnClickListener(
				new AgreeToggleClickListener(this, firstuseactivity,
						linearlayout));
		linearlayout.findViewById(R.id.btn).setOnClickListener(
				new LoginClickListener(this, firstuseactivity));
		TextView textview = (TextView) linearlayout.findViewById(R.id.txt_fwtk);
		// 8 is Paint.UNDERLINE_TEXT_FLAG. setFlags replaces any other paint flags.
		textview.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textview.setOnClickListener(new PrivacyLinkClickListener(this,
				activity));
		pages.add(linearlayout);
	}

	/**
	 * Pages are built once and reused, so removing a page only detaches its view.
	 */
	public void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView(pages.get(i));
	}

	public void finishUpdate(View view) {
	}

	public int getCount() {
		return pages.size();
	}

	/**
	 * The page view itself is the key object, which is why isViewFromObject compares identity.
	 */
	public Object instantiateItem(View view, int i) {
		((ViewPager) view).addView(pages.get(i), 0);
		return pages.get(i);
	}

	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public void restoreState(Parcelable parcelable, ClassLoader classloader) {
	}

	/**
	 * Nothing is saved, because every page comes from the constructor.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View view) {
	}
}
