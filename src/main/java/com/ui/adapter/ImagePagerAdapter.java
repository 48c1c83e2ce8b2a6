/*
 * Pages through a list of image URLs, building each page view on demand in instantiateItem and
 * removing it in destroyItem. Mode 0 pages inflate a zoomable PhotoView with a placeholder and a
 * progress ring, wired to ImageLoadListener and ImageProgressListener; any other mode uses a bare
 * PhotoView. Because getItemPosition always answers POSITION_NONE, notifyDataSetChanged, as called
 * from removeItem, makes the pager rebuild every page.
 */
package com.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import java.util.ArrayList;

import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.elraro.util.ImageHelper;
import com.ui.base.RoundProgressBar;
import com.renvofen.seebaby.R;

/**
 * 图片浏览器
 */
public class ImagePagerAdapter extends PagerAdapter 

{
	/**
	 * Maximum zoom for mode 0 pages; a value below 5 also makes those pages request a resized
	 * image.
	 */
	private float maxScale = 10;
	private ArrayList<String> imageUrls;
	private int mode = 0;
	/**
	 * Width placed in the resize query, used only when maxScale is below 5.
	 */
	private int thumbWidth = 0;
	
	public ImagePagerAdapter(final Context context, final ArrayList<String> imageUrls,int thumbWidth) {
		this.imageUrls = imageUrls;
		this.thumbWidth = thumbWidth;
	}
	
	public ImagePagerAdapter(final Context context, final ArrayList<String> imageUrls,int thumbWidth, float maxScale) {
		this.maxScale = maxScale;
		this.imageUrls = imageUrls;
		this.thumbWidth = thumbWidth;
	}
	
	public View createPageView(final ViewGroup container, int position) {
		View imageLayout = null;
		// mode is read when each page is created, so setMode affects only pages built afterwards.
		if(mode == 0){
			LayoutInflater mLayoutInflater = LayoutInflater.from(container.getContext());
			imageLayout = mLayoutInflater.inflate(R.layout.image_layout_matrix, null);
			final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.image);
			photoView.setMaxScale(maxScale);
			final RoundProgressBar progress = (RoundProgressBar) imageLayout.findViewById(R.id.progress);
			final ImageView imageDummy = (ImageView) imageLayout.findViewById(R.id.image_dummy);
			imageDummy.setImageResource(R.drawable.chat_image_bg_element);
			String string = imageUrls.get(position);
			String url = string;
			// A low zoom limit needs only a downscaled image. The query is joined with a bar if
			// the URL already has a question mark, otherwise with a question mark; for example,
			// thumbWidth 640 turns a.jpg into a.jpg?imageView2/2/w/640.
			if(maxScale < 5){
				if(!TextUtils.isEmpty(url) && url.contains("?")){
					url = string + "|imageView2/2/w/" + thumbWidth;
				} else {
					url = string + "?imageView2/2/w/" + thumbWidth;
				}
			}
			ImageHelper.getInstance().displayWithListener(photoView, url, R.drawable.photo_default, new ImageLoadListener(this, imageDummy, progress, photoView),new ImageProgressListener(this, progress));
			// The page must be added to the container here; destroyItem later removes the same
			// view.
			container.addView(imageLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			 PhotoView iv = new PhotoView(container.getContext());
			 iv.setMaxScale(2);
			 iv.setBackgroundResource(R.drawable.article_bg);
			 ImageHelper.getInstance().displayDefault(iv, imageUrls.get(position), 0);
			 container.addView(iv, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			 imageLayout = iv;
		}
		return imageLayout;
	}
	
	/**
	 * An out-of-range position throws from ArrayList.remove; the notification then rebuilds the
	 * pages without the removed one.
	 */
	public void removeItem(int position){
		imageUrls.remove(position);
		notifyDataSetChanged();
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public int getItemPosition(Object object) {
		
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		return createPageView(container, position);
		
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the view itself, as returned by createPageView.
		return view == object;
	}
}
