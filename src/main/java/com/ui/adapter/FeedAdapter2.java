/*
 * Renders a list of Survey feed cards as an ArrayAdapter, but counts and fetches items from its
 * own feeds list rather than the base adapter's storage. setFeeds installs the list, and getView
 * inflates or reuses a CardHolder, then calls the bind helpers for content, pictures or video,
 * mentions, likes and comments. The public mutators edit that shared list in place, matching a
 * survey by getCount() or getCreateTime() rather than by list index, and call notifyDataSetChanged
 * to redraw. The listener objects all receive this adapter, and they share touchListener,
 * pressedView and the optional callback. Image URLs get resize query suffixes appended before they
 * go to ImageHelper.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elraro.R;
import com.elraro.entity.CodedLabel;
import com.elraro.entity.ListEntry;
import com.elraro.entity.Option;
import com.elraro.entity.Survey;
import com.elraro.util.DensityUtil2;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ServerConfig;
import com.widget.makeramen.RoundedImageView;

import java.util.ArrayList;

public class FeedAdapter2 extends ArrayAdapter {

	/**
	 * Static, so every adapter instance shares it and setThumbSize changes it for all of them; it
	 * is computed when the class loads, so KBBApplication.getInstance() must already be available
	 * by then. It drives the heights of the picture grid and the video row.
	 */
	private static int thumbSize = DensityUtil2.dpToPx(
			KBBApplication.getInstance(), 300.0F);
	/**
	 * Fixed width, in pixels, requested from the image server in loadImage and loadVideoThumb.
	 */
	private static final int thumbWidth = DensityUtil2.dpToPx(
			KBBApplication.getInstance(), 300.0F);
	private static int highlightColor = Color.parseColor("#f8b551");
	static int nameColor = Color.parseColor("#ff42b8fc");
	static int alertColor = Color.parseColor("#f7644d");
	private static int textColor = Color.parseColor("#000000");

	/**
	 * Resolved once at class load; bindComments inserts it between the author and the reply
	 * target.
	 */
	private static String replyLabel = KBBApplication.getInstance().getString(
			R.string.reply_label_text);
	/**
	 * Cached across all instances; its bounds are sized from the text size of the first card that
	 * shows likes.
	 */
	private static Drawable commentIcon = null;

	private LayoutInflater inflater;
	/**
	 * Holds the caller's list by reference, so the remove and add methods below change that same
	 * list.
	 */
	private ArrayList<Survey> feeds;
	private boolean viewMode;
	OnCardActionListener callback;

	/**
	 * Read from preferences once at construction; compared against comment titles and the feed
	 * owner to grant delete or reply actions.
	 */
	private String myUserId;

	/**
	 * Evaluated once; when false, getView hides the rating row as each card is inflated.
	 */
	private boolean canManage;

	public FeedAdapter2(Context activity, int resourceId, boolean viewMode) {
		super(activity, resourceId);
		inflater = LayoutInflater.from(activity);
		this.viewMode = viewMode;
		PrefsHelper prefs = new PrefsHelper(activity);
		myUserId = prefs.getString("myself_userid");

		canManage = KBBApplication.getInstance().hasAnyPermission();
	}

	/**
	 * Rebuilds the comment labels on every bind, one TextView per ListEntry, colouring the author
	 * (and the reply target) with nameColor. Long-press and click listeners are attached according
	 * to who may delete or reply. A failure anywhere is caught and logged, so the rest of the card
	 * still binds.
	 */
	private void bindComments(int position, CardHolder holder,
			ArrayList<ListEntry> ranking, int key, long id, String ownerId) {
		try {
			if (ranking != null && ranking.size() >= 1) {
				// Recycled card views still hold the previous feed's labels, so they are cleared
				// before new ones are added.
				holder.tagContainer.removeAllViews();
				holder.tagContainer.setVisibility(View.VISIBLE);
				SpannableString commentText;
				for (ListEntry tag : ranking) {
					TextView label = new TextView(getContext());
					label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					label.setTextColor(textColor);
					label.setBackgroundResource(R.drawable.tag_background);
					// Reply form "author" + replyLabel + "target:text". The offsets assume
					// replyLabel is two characters: with author "Ann", target "Bob" and text "hi",
					// the spans cover 0..3, 5..8 and 9..11.
					if (tag.isFlagB()) {
						StringBuffer buffer = new StringBuffer(tag.getUrl());
						if (!TextUtils.isEmpty(tag.getDescription())) {
							buffer.append(replyLabel).append(
									tag.getDescription());
						}
						buffer.append(":").append(tag.getImage());
						commentText = new SpannableString(buffer);
						// A bad offset, or a null description or text, throws here and is caught,
						// so the label is still shown, just without full colouring.
						try {
							int authorLength = tag.getUrl().length();
							commentText.setSpan(
									new ForegroundColorSpan(nameColor), 0,
									authorLength,
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
							commentText.setSpan(
									new ForegroundColorSpan(nameColor),
									authorLength + 2,
									authorLength + 2 + tag.getDescription().length(),
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
							commentText.setSpan(
									new ForegroundColorSpan(textColor),
									authorLength + 3 + tag.getDescription().length(),
									authorLength + 3 + tag.getDescription().length()
											+ tag.getImage().length(),
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Plain form "author:text"; only the author prefix gets nameColor.
						commentText = new SpannableString(tag.getUrl() + ":"
								+ tag.getImage());
						commentText.setSpan(new ForegroundColorSpan(nameColor), 0, tag
								.getUrl().length(),
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}

					label.setText(commentText);
					holder.tagContainer.addView(label);
					label.setOnTouchListener(touchListener);

					// getUrl() is both the shown author name and the uid passed on to the click
					// listener.
					String uid = tag.getUrl();
					boolean rightToDelete = false;
					// The feed owner may delete comments not marked by isFlagA, admins may delete
					// any comment, and a user may delete a comment whose title equals their own
					// id.
					if (myUserId.equals(ownerId) && !tag.isFlagA()) {
						rightToDelete = true;

					} else if (KBBApplication.getInstance().getProfileModel()
							.isAdmin()) {
						rightToDelete = true;

					} else if (myUserId.equals(tag.getTitle())) {

						rightToDelete = true;
					}
					// Passing null keeps cards where the user has no rights from getting a
					// long-press action.
					label.setOnLongClickListener(rightToDelete ? new RecordLongClickListener(
							this, key, tag) : null);
					// Labels are created fresh on each bind, so a user's own comment simply never
					// gets a click listener and no stale one remains.
					if (!myUserId.equals(tag.getTitle())) {
						label.setOnClickListener(new ActionClickListener(this,
								uid, key, id, tag));
					}
				}
			} else {
				holder.tagContainer.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports the screen y just below the tapped view (top plus height, e.g. top 400 and height 60
	 * give 460) so the callback can place its UI there. It does nothing when no callback is set.
	 */
	void dispatchItemClick(View v, String uid, int position, long id,
			int key, String ownerId) {
		if (callback != null) {
			int[] location = new int[2];
			v.getLocationOnScreen(location);

			Log.d("home", "点击   x:" + location[0] + ",y:" + location[1]);

			callback.onShareRequested(location[1] + v.getHeight(), uid,
					position, id, key, ownerId);
		}
	}

	/**
	 * The single view currently shown as pressed or expanded across all cards; clearPressed hides
	 * it, and getView drops it when its panel is rebound.
	 */
	View pressedView = null;
	private View.OnTouchListener touchListener = new PopupDismissListener(this);

	/**
	 * Fills actionViews[0..2] with the three grid rows and thumbnails[0..8] with the nine cells in
	 * row order; the arrays must hold at least 3 and 9 slots.
	 */
	private void findPhotoViews(View v, View[] actionViews,
			ImageView[] thumbnails) {
		actionViews[0] = v.findViewById(R.id.column2);
		actionViews[1] = v.findViewById(R.id.column3);
		actionViews[2] = v.findViewById(R.id.column4);

		thumbnails[0] = (ImageView) v.findViewById(R.id.photo1);
		thumbnails[1] = (ImageView) v.findViewById(R.id.photo2);
		thumbnails[2] = (ImageView) v.findViewById(R.id.photo3);

		thumbnails[3] = (ImageView) v.findViewById(R.id.photo4);
		thumbnails[4] = (ImageView) v.findViewById(R.id.photo5);
		thumbnails[5] = (ImageView) v.findViewById(R.id.photo6);
		thumbnails[6] = (ImageView) v.findViewById(R.id.photo7);
		thumbnails[7] = (ImageView) v.findViewById(R.id.photo8);
		thumbnails[8] = (ImageView) v.findViewById(R.id.photo9);
	}

	// 如果有视频，将做特殊处理
	private void bindVideo(CardHolder holder, Survey feed) {
		holder.imageRow.setVisibility(View.VISIBLE);

		ViewGroup.LayoutParams lp = holder.imageRow.getLayoutParams();
		// Division happens first, so for example 301 gives 75 * 3 = 225 rather than 225.75
		// rounded.
		lp.height = thumbSize / 4 * 3;
		holder.imageRow.setLayoutParams(lp);
		// The tag is keyed by the feed's getCount() value with a video suffix.
		String photoID = feed.getCount() + "czda" + "_v";
		holder.avatar.setTag(photoID);
		loadVideoThumb(photoID, feed.getDetail().getVideoUrl(), holder.avatar);
	}

	/**
	 * pictures is a comma-separated URL list. The grid height and which rows and cells show depend
	 * on the number of URLs; any exception is caught and logged.
	 */
	private void bindPictures(CardHolder holder, String pictures, int position) {
		try {

			if (TextUtils.isEmpty(pictures)) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
				// split drops trailing empty strings, so "a,b," yields two URLs.
				String[] photoList = pictures.split(",");
				int visiblePhotoCount = photoList.length;

				TabClickListener photoClickListener = new TabClickListener(this,
						photoList, position);
				ViewGroup.LayoutParams lp = holder.divider.getLayoutParams();
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

				// More than nine photos: only the first cell is shown, at 3/4 height, with a
				// subtitle giving the total count; tapping it goes through the same
				// TabClickListener.
				if (visiblePhotoCount > 9) {
					lp.height = thumbSize * 3 / 4;
					holder.thumbnails[0].setVisibility(View.VISIBLE);
					holder.thumbnails[1].setVisibility(View.GONE);
					holder.thumbnails[2].setVisibility(View.GONE);

					holder.actionViews[1].setVisibility(View.GONE);
					holder.actionViews[2].setVisibility(View.GONE);

					holder.subtitleText.setVisibility(View.VISIBLE);
					holder.subtitleText.setText(getContext().getString(
							R.string.click_to_check_pic_text)
							+ getContext()
									.getString(R.string.origin_text)
							+ visiblePhotoCount
							+ getContext().getString(R.string.zhang_text));

					String photoID = position + "czda" + "_c0";
					holder.thumbnails[0].setTag(photoID);
					holder.thumbnails[0].setOnClickListener(photoClickListener);
					holder.thumbnails[0].setOnTouchListener(touchListener);
					loadImage(photoID, photoList[0], holder.thumbnails[0]);

				} else {
					holder.subtitleText.setVisibility(View.GONE);
					// Used cells become visible and unused ones INVISIBLE, so each shown row keeps
					// its spacing; e.g. five photos show rows one and two at 2/3 of thumbSize,
					// with the sixth cell holding its space.
					for (int i = 0; i < visiblePhotoCount && i < 9; i++) {
						holder.thumbnails[i].setVisibility(View.VISIBLE);
					}

					for (int i = visiblePhotoCount; i < 9; i++) {
						holder.thumbnails[i].setVisibility(View.INVISIBLE);
					}

					if (visiblePhotoCount > 6) {
						lp.height = thumbSize;
						holder.actionViews[1].setVisibility(View.VISIBLE);
						holder.actionViews[2].setVisibility(View.VISIBLE);

					} else if (visiblePhotoCount > 3) {
						lp.height = thumbSize * 2 / 3;
						holder.actionViews[1].setVisibility(View.VISIBLE);
						holder.actionViews[2].setVisibility(View.GONE);

					} else {
						holder.actionViews[1].setVisibility(View.GONE);
						holder.actionViews[2].setVisibility(View.GONE);
						// Three photos fill one row at 1/3 height. With one or two photos the
						// unused first-row cells are set GONE, so the remaining ones can grow, and
						// the heights become 3/4 and 1/2.
						if (visiblePhotoCount == 3) {
							lp.height = thumbSize / 3;
						} else if (visiblePhotoCount == 1) {
							lp.height = thumbSize * 3 / 4;
							holder.thumbnails[1].setVisibility(View.GONE);
							holder.thumbnails[2].setVisibility(View.GONE);

						} else if (visiblePhotoCount == 2) {
							lp.height = thumbSize / 2;
							holder.thumbnails[2].setVisibility(View.GONE);
						}
					}
					for (int i = 0; i < photoList.length; i++) {
						// The position passed in is the feed key, so each tag is unique per feed
						// and photo index.
						String photoID = position + "czda" + "_c" + i;
						holder.thumbnails[i].setTag(photoID);
						holder.thumbnails[i].setOnClickListener(photoClickListener);
						holder.thumbnails[i].setOnTouchListener(touchListener);
						loadImage(photoID, photoList[i], holder.thumbnails[i]);
					}
				}
				// Without reassigning the mutated params, the new height would not be applied.
				holder.divider.setLayoutParams(lp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins the like names behind a leading space, e.g. " A, B", then overlays the icon on that
	 * first character with an ImageSpan. The bar is hidden when there are no likes.
	 */
	private void bindLikes(CardHolder holder, ArrayList<CodedLabel> likes) {
		try {
			if (likes != null && likes.size() > 0) {

				holder.bottomBar.setVisibility(View.VISIBLE);
				// 首字符留给图标
				StringBuffer likesText = new StringBuffer(" ");
				for (int i = 0; i < likes.size(); i++) {
					if (i != 0) {
						likesText.append(", ");
					}
					likesText.append(likes.get(i).getNote());
				}
				SpannableString ss = new SpannableString(likesText);

				// Loaded once; later cards reuse the first card's bounds even if their text size
				// differs.
				if (commentIcon == null) {
					commentIcon = getContext().getResources().getDrawable(
							R.drawable.black_like);

					int size = (int) holder.noteText.getTextSize();
					commentIcon.setBounds(0, 0, size, size);
				}

				ImageSpan imageSpan = new ImageSpan(commentIcon,
						DynamicDrawableSpan.ALIGN_BASELINE);
				ss.setSpan(imageSpan, 0, 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.noteText.setText(ss);

			} else {
				holder.bottomBar.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests a square avatar thumbnail: "url?imageView2/2/w/N/h/N", with N taken from
	 * ServerConfig.thumbSize.
	 */
	private void loadAvatar(String photoID, String imageUrl, ImageView imageview) {
		StringBuffer buffer = new StringBuffer(imageUrl);
		buffer.append("?imageView2/2/w/").append(ServerConfig.thumbSize)
				.append("/h/").append(ServerConfig.thumbSize);
		imageUrl = buffer.toString();

		ImageHelper.getInstance().display(imageview, imageUrl,
				R.drawable.fm_tax_unselected_popular);
	}

	/**
	 * Ignores non-positive or unchanged sizes. The new value is static, so other adapters pick it
	 * up on their next redraw, while this one redraws now.
	 */
	final void setThumbSize(int size) {
		if (size <= 0 || size == thumbSize) {
			return;
		}
		thumbSize = size;

		notifyDataSetChanged();
	}

	/**
	 * For type 1, the two values after the colons are coloured. For "H:170cm W:60kg", the spans
	 * are 2..5 ("170") and 10..12 ("60"). If "cm" or "kg" is missing, indexOf returns -1, setSpan
	 * throws, and the text is shown uncoloured.
	 */
	private void bindContent(CardHolder holder, Survey feed) {
		if (TextUtils.isEmpty(feed.getDetail().getDistanceText())) {
			holder.distanceText.setVisibility(View.GONE);
		} else {
			if (feed.getDetail().getType() == 1) {
				// Full-width colons are turned into ASCII so that indexOf(":") finds them.
				String text = feed.getDetail().getDistanceText()
						.replaceAll("：", ":");
				SpannableString ss = new SpannableString(text);
				try {
					ss.setSpan(
							new ForegroundColorSpan(highlightColor),
							text.indexOf(":") + 1,
							text.indexOf("cm"),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					ss.setSpan(
							new ForegroundColorSpan(highlightColor),
							text.lastIndexOf(":") + 1,
							text.indexOf("kg"),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				holder.distanceText.setText(ss);
			} else {
				holder.distanceText.setText(feed.getDetail().getDistanceText());
			}
			holder.distanceText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Up to four names are comma-joined. Beyond that, the first four are followed by count and
	 * suffix strings whose spans are offset from the joined-name length. E.g. four two-letter
	 * names give length 11, and with 12 items the black span covers 13..21 and the MoreNamesSpan
	 * covers 23..26.
	 */
	private void bindMentions(final CardHolder holder, ArrayList<Option> items) {
		try {
			if (items != null && items.size() > 0) {
				holder.footer.setVisibility(View.VISIBLE);
				StringBuffer names = new StringBuffer();

				if (items.size() > 0 && items.size() <= 4) {
					for (int i = 0; i < items.size(); i++) {
						if (i != 0) {
							names.append(",");
						}
						names.append(items.get(i).getDescription());
					}
					holder.summaryText.setText(names);
				} else {
					// Counts the characters of the four names plus three commas, the base for both
					// span offsets.
					int length = 0;
					for (int i = 0; i <= 3; i++) {
						if (i != 0) {
							names.append(",");
							length = length + 1;
						}
						names.append(items.get(i).getDescription());
						length = length + items.get(i).getDescription().length();
						if (i == 3) {
							names.append(KBBApplication.getInstance()
									.getResources().getString(R.string.and)
									+ String.valueOf(items.size())
									+ KBBApplication.getInstance()
											.getResources()
											.getString(R.string.people_text));
							names.append(KBBApplication.getInstance()
									.getResources()
									.getString(R.string.others_pen1));
						}
					}
					SpannableString ss = new SpannableString(names);
					ss.setSpan(new ForegroundColorSpan(textColor),
							length + 2,
							length + 8 + String.valueOf(items.size()).length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 表示为黑色
					// summaryText gets LinkMovementMethod in getView, which lets clickable spans
					// in it receive taps.
					ss.setSpan(
							new MoreNamesSpan(this, items, holder, ss),
							length + 8 + 2
									+ String.valueOf(items.size()).length(),
							length + 8 + 5
									+ String.valueOf(items.size()).length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.summaryText.setText(ss);
				}

			} else {
				holder.footer.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends a width-limited resize; a URL that already has a query gets the step after '|',
	 * otherwise after '?', e.g. "x.jpg" becomes "x.jpg?imageView2/2/w/" plus thumbWidth.
	 */
	private void loadImage(String photoID, String imageUrl, ImageView imageview) {
		StringBuffer sb = new StringBuffer(imageUrl);

		if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains("?")) {
			sb.append("|imageView2/2/w/").append(thumbWidth);
		} else
			sb.append("?imageView2/2/w/").append(thumbWidth);
		imageUrl = sb.toString();

		ImageHelper.getInstance().display(imageview, imageUrl,
				R.drawable.feed_image_placeholder);
	}

	private void loadVideoThumb(String photoID, String imageUrl,
			ImageView imageview) {
		StringBuffer sb = new StringBuffer(imageUrl);
		// Requests a frame at offset 1, auto-rotated and width-limited, as the video thumbnail.
		sb.append("?vframe/jpg/offset/1/rotate/auto/w/").append(thumbWidth);
		imageUrl = sb.toString();

		ImageHelper.getInstance().display(imageview, imageUrl,
				R.drawable.video_placeholder);

	}

	@Override
	public int getCount() {
		// Counts come from feeds, not from ArrayAdapter's own list; a null list gives 0.
		return feeds == null ? 0 : feeds.size();
	}

	@Override
	public Object getItem(int position) {
		return getFeed(position);
	}

	/**
	 * Negative or out-of-range positions and a null list all return null, the last after logging
	 * the index exception.
	 */
	public Survey getFeed(int position) {
		if (position < 0) {
			return null;
		}
		try {
			return feeds == null ? null : feeds.get(position);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Returns the first Option whose title equals the current user id, or null when there are no
	 * items or no id.
	 */
	public Option findByUserId(Survey one) {
		if (one.getItems() != null && !TextUtils.isEmpty(myUserId)) {
			for (Option item : one.getItems()) {
				if (myUserId.equals(item.getTitle())) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * position is matched against the feed key getCount(), not the list index. Returning right
	 * after the removal stops the foreach before it can throw ConcurrentModificationException.
	 * Returns the remaining likes, or null when the key or order isn't found.
	 */
	public ArrayList<Option> removeLike(int position, int userPosition) {
		try {
			if (feeds == null) {
				return null;
			}
			for (Survey survey : feeds) {
				if (position == survey.getCount()) {
					for (Option item : survey.getItems()) {
						if (userPosition == item.getOrder()) {

							survey.setHot(false);
							survey.getItems().remove(item);
							notifyDataSetChanged();

							return survey.getItems();
						}
					}
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same key matching and early return as removeLike, on the ranking list and without touching
	 * the hot flag.
	 */
	public ArrayList<ListEntry> removeComment(int position, int commentPosition) {
		try {
			if (feeds == null) {
				return null;
			}
			for (Survey survey : feeds) {
				if (position == survey.getCount()) {
					for (ListEntry item : survey.getRanking()) {
						if (commentPosition == item.getOrder()) {
							survey.getRanking().remove(item);
							notifyDataSetChanged();
							return survey.getRanking();
						}
					}
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Unlike the others, this matches on getCreateTime(). The new Option goes to the front and the
	 * feed is marked hot, which getView shows in dateText.
	 */
	public ArrayList<Option> updateLikes(long position, Option newMention) {
		try {
			if (feeds == null || newMention == null) {
				return null;
			}
			for (Survey survey : feeds) {
				if (position == survey.getCreateTime()) {
					survey.setHot(true);
					survey.getItems().add(0, newMention);
					notifyDataSetChanged();
					return survey.getItems();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Appends the new comment at the end of the matching feed's ranking and returns that list.
	 */
	public ArrayList<ListEntry> addComment(int position, ListEntry newComment) {
		try {
			if (feeds == null || newComment == null) {
				return null;
			}
			for (Survey survey : feeds) {
				if (position == survey.getCount()) {
					survey.getRanking().add(newComment);
					notifyDataSetChanged();
					return survey.getRanking();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void clearPressed() {
		if (pressedView != null) {
			pressedView.setVisibility(View.INVISIBLE);
			pressedView = null;
		}
	}

	/**
	 * Breaking right after the removal avoids continuing the iteration over a modified list.
	 */
	public void removeRecord(long id) {
		if (feeds == null) {
			return;
		}
		for (Survey survey : feeds) {
			if (id == survey.getCreateTime()) {
				feeds.remove(survey);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Uses the view-holder pattern: lookups run only on inflation, and every bind reapplies
	 * visibility, since recycled views keep the previous feed's state.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		CardHolder holder;
		if (view == null) {
			holder = new CardHolder(this);
			view = inflater.inflate(R.layout.feed_item_new, null);
			holder.container = view.findViewById(R.id.card_view);
			holder.likeRow = view.findViewById(R.id.feed_like_row);
			holder.divider = view.findViewById(R.id.divider);

			holder.subtitleText = (TextView) holder.divider
					.findViewById(R.id.subtitle);
			findPhotoViews(holder.divider, holder.actionViews, holder.thumbnails);
			holder.imageRow = view.findViewById(R.id.image_row);

			holder.avatar = (ImageView) view.findViewById(R.id.avatar);
			holder.photo = (RoundedImageView) view.findViewById(R.id.photo);

			holder.titleText = (TextView) view.findViewById(R.id.title);
			holder.priceText = (TextView) view.findViewById(R.id.price_text);
			holder.distanceText = (TextView) view.findViewById(R.id.distance);
			holder.countText = (TextView) view.findViewById(R.id.count_text);
			holder.addressText = (TextView) view.findViewById(R.id.address);
			holder.badgeIcon = (ImageView) view.findViewById(R.id.badge);
			holder.arrowIcon = (ImageView) view.findViewById(R.id.arrow);

			holder.phoneText = (TextView) view.findViewById(R.id.phone);

			holder.timeText = (TextView) view.findViewById(R.id.time);
			holder.detailPanel = view.findViewById(R.id.detail_info);
			holder.callButton = view.findViewById(R.id.call_phone);
			holder.ratingRow = view.findViewById(R.id.rating_row);
			holder.dateText = (TextView) view.findViewById(R.id.date_text);
			holder.shareButton = view.findViewById(R.id.share_btn);

			holder.moreButton = view.findViewById(R.id.popup);

			// canManage never changes, so hiding the row only at inflation keeps recycled views
			// consistent.
			if (!canManage) {
				holder.ratingRow.setVisibility(View.GONE);
				view.findViewById(R.id.rating_divider).setVisibility(View.GONE);
			}

			holder.tagContainer = (LinearLayout) view
					.findViewById(R.id.tag_container);
			holder.favoriteButton = view.findViewById(R.id.favorite_btn);
			holder.footer = view.findViewById(R.id.feed_footer);
			holder.bottomBar = view.findViewById(R.id.bottom_bar);
			holder.summaryText = (TextView) holder.footer
					.findViewById(R.id.summary_text);
			holder.summaryText.setMovementMethod(LinkMovementMethod
					.getInstance());
			holder.noteText = (TextView) holder.bottomBar
					.findViewById(R.id.note_text);

			holder.header = (RelativeLayout) view.findViewById(R.id.tags_container);

			view.setTag(holder);
		} else {
			holder = (CardHolder) view.getTag();
		}

		try {
			final Survey feed = getFeed(position);
			if (feed == null) {
				return view;
			}
			// One listener per bind is shared by all the clickable children and carries this
			// position, feed and holder.
			ItemClickListener3 itemListener = new ItemClickListener3(this,
					position, feed, holder);

			// When isVisible() or hidden == 1, only the container shows and the method returns
			// early, skipping the remaining binding, the posted runnable and the card touch
			// listener.
			if (feed.isVisible()) {
				holder.container.setVisibility(View.VISIBLE);
				holder.likeRow.setVisibility(View.GONE);
				return view;
			} else {
				if (feed.getDetail().getHidden() == 1) {
					holder.container.setVisibility(View.VISIBLE);
					holder.likeRow.setVisibility(View.GONE);
					return view;
				} else {
					holder.container.setVisibility(View.GONE);
					holder.likeRow.setVisibility(View.VISIBLE);
				}
			}
			// The call button carries the feed key so its click handler can identify the feed.
			holder.callButton.setTag(feed.getCount());
			holder.photo.setOnClickListener(itemListener);

			holder.imageRow.setOnClickListener(itemListener);
			holder.moreButton.setOnClickListener(itemListener);
			holder.phoneText.setOnClickListener(itemListener);
			holder.timeText.setOnClickListener(itemListener);
			holder.callButton.setOnClickListener(itemListener);
			holder.ratingRow.setOnClickListener(itemListener);
			holder.dateText.setOnClickListener(itemListener);
			holder.shareButton.setOnClickListener(itemListener);

			holder.photo.setOnTouchListener(touchListener);
			holder.imageRow.setOnTouchListener(touchListener);
			holder.moreButton.setOnTouchListener(touchListener);
			holder.ratingRow.setOnTouchListener(touchListener);
			holder.dateText.setOnTouchListener(touchListener);
			holder.shareButton.setOnTouchListener(touchListener);

			holder.callButton.setOnTouchListener(touchListener);
			// Reflects the hot flag that updateLikes and removeLike set.
			holder.dateText.setText(feed.isHot() ? R.string.like_small_text
					: R.string.ponder_text);

			// If the expanded panel belongs to this recycled holder, it is hidden and forgotten,
			// so it doesn't reappear on another feed.
			if (pressedView == holder.detailPanel) {
				pressedView = null;
				holder.detailPanel.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(String.valueOf(feed.getDetail()
					.getViewCount())))
				holder.phoneText.setText("浏览" + feed.getDetail().getViewCount()
						+ "次");
			else
				holder.phoneText.setText("浏览0次");

			if (!TextUtils.isEmpty(String.valueOf(feed.getDetail()
					.getViewCount()))) {

				holder.timeText.setText("转发" + feed.getDetail().getShareCount()
						+ "次");
			} else
				holder.timeText.setText("转发0次");
			holder.titleText.setText(feed.getDetail().getTitle());
			// A null or empty nickname falls back to the place.
			if (feed.getDetail().getNickname() == null
					|| "".equals(feed.getDetail().getNickname())) {
				holder.priceText.setText(feed.getDetail().getPlace());
			} else {
				holder.priceText.setText(feed.getDetail().getNickname());
			}

			bindContent(holder, feed);

			// The location line shows only for non-type-1 feeds that have a place and at least one
			// picture or video.
			if ((feed.getDetail().getType() != 1)
					&& !TextUtils.isEmpty(feed.getDetail().getPlace())
					&& (!TextUtils.isEmpty(feed.getDetail().getPictures()) || !TextUtils
							.isEmpty(feed.getDetail().getVideoUrl()))) {

				holder.countText.setText("拍摄于 " + feed.getDetail().getPlace());
				holder.countText.setVisibility(View.VISIBLE);
				holder.arrowIcon.setVisibility(View.VISIBLE);
			} else {
				holder.countText.setVisibility(View.GONE);
				holder.arrowIcon.setVisibility(View.GONE);
			}

			if ((feed.getDetail().getType() != 1)
					&& !TextUtils.isEmpty(feed.getDetail().getPhone())) {

				holder.addressText.setText(feed.getDetail().getPhone());
				holder.addressText.setVisibility(View.VISIBLE);
				holder.badgeIcon.setVisibility(View.VISIBLE);
			} else {

				holder.addressText.setVisibility(View.GONE);
				holder.badgeIcon.setVisibility(View.GONE);
			}

			String photoID = feed.getCount() + "czda" + "_h";

			holder.photo.setTag(photoID);
			loadAvatar(photoID, feed.getDetail().getPhotoUrl(), holder.photo);

			// Type 1 feeds show no media; otherwise a video URL takes precedence over pictures.
			if (feed.getDetail().getType() == 1) {
				holder.divider.setVisibility(View.GONE);
				holder.imageRow.setVisibility(View.GONE);
			} else {
				if (TextUtils.isEmpty(feed.getDetail().getVideoUrl())) {
					holder.imageRow.setVisibility(View.GONE);
					// The feed key, not the list index, is passed as position, so photo tags and
					// TabClickListener use it.
					bindPictures(holder, feed.getDetail().getPictures(),
							feed.getCount());
				} else {
					holder.divider.setVisibility(View.GONE);
					bindVideo(holder, feed);
				}
			}

			if (feed.isActive()) {
				holder.moreButton.setVisibility(View.VISIBLE);
			} else {
				holder.moreButton.setVisibility(View.GONE);
			}

			// getItems() fills the footer names, getOptions() the bottom-bar likes, and
			// getRanking() the comment labels.
			bindMentions(holder, feed.getItems());

			bindLikes(holder, feed.getOptions());
			bindComments(position, holder, feed.getRanking(), feed.getCount(),
					feed.getCreateTime(), feed.getCode());
			// These size calls assume all three lists are non-null; a null list throws into the
			// catch below, leaving the header as it was. The favorite button shows only when
			// comments coexist with items or options.
			if (feed.getItems().size() <= 0 && feed.getOptions().size() <= 0
					&& feed.getRanking().size() <= 0) {
				holder.header.setVisibility(View.GONE);
			} else {
				holder.header.setVisibility(View.VISIBLE);
				if ((feed.getItems().size() > 0 && feed.getRanking().size() > 0)
						|| (feed.getOptions().size() > 0 && feed.getRanking()
								.size() > 0)) {
					holder.favoriteButton.setVisibility(View.VISIBLE);
				} else {
					holder.favoriteButton.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Posted to the view's queue, so it runs after this getView returns.
		view.post(new WidthUpdateRunnable(this, holder));

		Log.e("1234", "getview pos=" + position);

		// Set on every card that binds fully, so touches outside the children also reach the
		// shared listener.
		view.setOnTouchListener(touchListener);
		return view;
	}

	public void setCallback(OnCardActionListener callback) {
		this.callback = callback;
	}

	/**
	 * Stores the reference and redraws; later mutations through this adapter change the caller's
	 * list.
	 */
	public void setFeeds(ArrayList<Survey> feeds) {
		this.feeds = feeds;
		notifyDataSetChanged();
	}
}
