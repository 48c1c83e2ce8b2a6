/*
 * Renders a ListView feed of Survey rows from its own items list, which setItems installs and
 * getCount, getItem and getFeedItem read. getView reuses a HeaderViewHolder kept in each row's
 * tag, resets the shared sections, and fills the name, subtitle, description, location and note
 * lines and the avatar. It then shows a photo grid, a video frame or no media. Images go through
 * ImageHelper with resize directives appended to their URLs. Grid and video heights scale from the
 * static itemWidth, and one HomeTouchListener serves all rows.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elraro.entity.Survey;
import com.elraro.util.DensityUtil;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ServerConfig;
import com.widget.makeramen.RoundedImageView;

import java.util.ArrayList;
import java.util.Iterator;
import com.renvofen.seebaby.R;

public class FeedAdapter extends ArrayAdapter {

    /** 列表项宽度. */
    private static int itemWidth = DensityUtil.dpToPx(KBBApplication.getInstance(), 300.0f);

    /** 网格内所含图片宽度. */
    private static final int imageWidth = DensityUtil.dpToPx(KBBApplication.getInstance(),
            300.0f);

    /**
     * Colour of the number spans that bindDescription adds to type 1 descriptions.
     */
    private static int highlightColor = Color.parseColor("#f8b551");

    private LayoutInflater inflater;

    /**
     * Set true only when the constructor gets type 2; it makes rows show row2 and the badge icon
     * instead of row1.
     */
    public boolean editable = false;

    /**
     * Held by reference from setItems, so clear and removeItemById also change the caller's list.
     */
    private ArrayList<Survey> items;

    /**
     * Read once, at construction, from the preference key "myself_userid".
     */
    private String myUserId;

    /**
     * Row view currently marked as highlighted; clearHighlight hides it and drops the reference.
     */
    View highlightedView = null;

    ItemActionCallback actionListener;

    /**
     * A single instance is attached to the avatar, the video section, each thumbnail and the row
     * view of every row.
     */
    private View.OnTouchListener touchListener = new HomeTouchListener(this);

    public FeedAdapter(Context context, int resourceId, boolean editable, int type) {
        super(context, resourceId);
        inflater = LayoutInflater.from(context);
        PrefsHelper prefsManager = new PrefsHelper(context);
        myUserId = prefsManager.getString("myself_userid");
        if (type == 2) {
            this.editable = true;
        }
    }

    /**
     * Fills rowViews with the three grid rows and thumbs with nine cells in row-major order, so
     * thumbs[row * 3 + column], e.g. thumbs[4] is the middle cell; the arrays need at least 3 and
     * 9 slots.
     */
    private void initPhotoViews(View view, View[] rowViews, ImageView[] thumbs) {
        rowViews[0] = view.findViewById(R.id.layout_feed_photos_0);
        rowViews[1] = view.findViewById(R.id.layout_feed_photos_1);
        rowViews[2] = view.findViewById(R.id.layout_feed_photos_2);
        thumbs[0] = (ImageView)view.findViewById(R.id.photo_00);
        thumbs[1] = (ImageView)view.findViewById(R.id.photo_01);
        thumbs[2] = (ImageView)view.findViewById(R.id.photo_02);
        thumbs[3] = (ImageView)view.findViewById(R.id.photo_10);
        thumbs[4] = (ImageView)view.findViewById(R.id.photo_11);
        thumbs[5] = (ImageView)view.findViewById(R.id.photo_12);
        thumbs[6] = (ImageView)view.findViewById(R.id.photo_20);
        thumbs[7] = (ImageView)view.findViewById(R.id.photo_21);
        thumbs[8] = (ImageView)view.findViewById(R.id.photo_22);

    }

    private void bindVideo(HeaderViewHolder holder, final Survey item) {
        // The video section is three quarters of itemWidth high, divided first: 300 gives 225, and
        // 302 gives 75 * 3 = 225 as well.
        holder.bannerView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = holder.bannerView.getLayoutParams();
        layoutParams.height = itemWidth / 4 * 3;
        holder.bannerView.setLayoutParams(layoutParams);
        String cacheKey = item.getCount() + "czda_v";
        // The tag is the survey's count plus a fixed suffix, the same scheme the grid cells and
        // the avatar use.
        holder.thumb.setTag(cacheKey);
        loadVideoFrame(cacheKey, item.getDetail().getVideoUrl(), holder.thumb);
    }

    /**
     * pictures is a comma-separated list of photo URLs. count is the survey's getCount(), used to
     * build view tags.
     */
    private void bindImages(HeaderViewHolder holder, String pictures, int count) {
        // Any exception is logged and leaves the grid as far as it was bound.
        try {
            if (TextUtils.isEmpty(pictures)) {
                holder.contentView.setVisibility(View.GONE);
            } else {
                holder.contentView.setVisibility(View.VISIBLE);
                GridClickListener listener;
                String[] photos;
                // Empty entries between commas are kept but trailing ones dropped, so "a,,b"
                // yields three and "a,b," two; a string of only commas yields none, leaving all
                // nine thumbs INVISIBLE and the height unchanged.
                photos = pictures.split(",");
                listener = new GridClickListener(this, photos);
                int length = photos.length;
                ViewGroup.LayoutParams layoutParams = holder.contentView.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // More than nine photos collapse to one cover cell three quarters of itemWidth
                // high plus a footer with the total, e.g. 12 photos load only photos[0] and the
                // footer shows 12.
                if (length > 9) {
                    layoutParams.height = itemWidth * 3 / 4;

                    holder.thumbs[0].setVisibility(View.VISIBLE);
                    holder.thumbs[1].setVisibility(View.GONE);
                    holder.thumbs[2].setVisibility(View.GONE);
                    holder.rowViews[1].setVisibility(View.GONE);
                    holder.rowViews[2].setVisibility(View.GONE);
                    holder.footerText.setVisibility(View.VISIBLE);
                    holder.footerText.setText(getContext().getString(R.string.countOfPictures) + getContext().getString(R.string.KB_COLON) + length + getContext().getString(R.string.countUnit));
                    String cacheKey = count + "czda_c0";
                    holder.thumbs[0].setTag(cacheKey);
                    holder.thumbs[0].setOnClickListener(listener);
                    holder.thumbs[0].setOnTouchListener(touchListener);
                    // The cover's click listener was built with the full photo array, not just the
                    // cover URL.
                    loadImageWithSize(cacheKey, photos[0], holder.thumbs[0]);
                } else {
                    holder.footerText.setVisibility(View.GONE);
                    // The used cells are shown and the rest made INVISIBLE, so a part-filled row
                    // keeps its cell spacing; the branches below then set single cells and whole
                    // rows to GONE where needed.
                    for (int i = 0; i < length && i < 9; ++i) {
                        holder.thumbs[i].setVisibility(View.VISIBLE);
                    }
                    for (int i = length; i < 9; ++i) {
                        holder.thumbs[i].setVisibility(View.INVISIBLE);
                    }

                    // Height follows the row count: 7 to 9 photos use three rows at itemWidth, 4
                    // to 6 use two rows at two thirds, e.g. 300 gives 200.
                    if (length > 6) {
                        layoutParams.height = itemWidth;
                        holder.rowViews[1].setVisibility(View.VISIBLE);
                        holder.rowViews[2].setVisibility(View.VISIBLE);
                    } else if (length > 3) {
                        layoutParams.height = itemWidth * 2 / 3;
                        holder.rowViews[1].setVisibility(View.VISIBLE);
                        holder.rowViews[2].setVisibility(View.GONE);

                    } else {
                        holder.rowViews[1].setVisibility(View.GONE);
                        holder.rowViews[2].setVisibility(View.GONE);
                        // With a single row, 3 photos get a third of itemWidth, 2 photos half and
                        // 1 photo three quarters, and unused cells become GONE instead of
                        // INVISIBLE.
                        if (length == 3) {
                            layoutParams.height = itemWidth / 3;
                        } else if (length == 1) {
                            layoutParams.height = itemWidth * 3 / 4;
                            holder.thumbs[1].setVisibility(View.GONE);
                            holder.thumbs[2].setVisibility(View.GONE);
                        } else if (length == 2) {
                            layoutParams.height = itemWidth / 2;
                            holder.thumbs[2].setVisibility(View.GONE);
                        }
                    }
                    // photos.length is at most 9 here, matching the nine thumbs; each cell is
                    // tagged count + "czda_c" + index and loaded at imageWidth.
                    for (int i = 0; i < photos.length; ++i) {
                        String cacheKey = count + "czda_c" + i;
                        holder.thumbs[i].setTag(cacheKey);
                        holder.thumbs[i].setOnClickListener(listener);

                        holder.thumbs[i].setOnTouchListener(touchListener);
                        loadImageWithSize(cacheKey, photos[i], holder.thumbs[i]);
                    }
                }

                // Reapplied so the view takes the changed width and height.
                holder.contentView.setLayoutParams(layoutParams);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadAvatar(String cacheKey, String avatarUrl, ImageView avatarView) {
        // Builds a square resize directive from ServerConfig.thumbSize, e.g. a size of 100 appends
        // "?imageView2/2/w/100/h/100" to the avatar URL.
        String addr = ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
        String url = avatarUrl + "?imageView2/2/w/" + addr;

        ImageHelper.getInstance().display(avatarView, url, R.drawable.dna_avatar_bg);
    }

    final void setItemWidth(int itemWidth) {
        // Ignores non-positive or unchanged widths; because itemWidth is static, a new value
        // reaches every FeedAdapter, but only this one is refreshed.
        if (itemWidth > 0 && itemWidth != FeedAdapter.itemWidth) {
            FeedAdapter.itemWidth = itemWidth;
            notifyDataSetChanged();
        }
    }

    private void bindDescription(HeaderViewHolder holder, final Survey item) {
        // An empty description hides the line; otherwise it is shown plain, or for type 1 with
        // coloured numbers.
        if (TextUtils.isEmpty(item.getDetail().getDescription())) {
            holder.countText.setVisibility(View.GONE);
        } else {
            if (item.getDetail().getType() == 1) {
                // Full-width colons become ASCII ones so the indexOf searches find them. The first
                // span runs from after the first colon to "cm", the second from after the last
                // colon to "kg", e.g. "H:75cm W:9kg" colours "75" and "9". If a marker is missing,
                // setSpan gets -1 and throws; the exception is logged and the text is shown with
                // any span set before it.
                String text = item.getDetail().getDescription().replaceAll("：", ":");
                SpannableString ss = new SpannableString(text);
                try {
                    ss.setSpan(new ForegroundColorSpan(highlightColor),
                            text.indexOf(":") + 1, text.indexOf(
                                    "cm"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(highlightColor),
                            text.lastIndexOf(":") + 1, text.indexOf("kg"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.countText.setText(ss);
            } else {
                holder.countText.setText(item.getDetail().getDescription());
            }
            holder.countText.setVisibility(View.VISIBLE);
        }
    }

    private void loadImageWithSize(String cacheKey, String picUrl, ImageView imageView) {
        StringBuffer buffer = new StringBuffer(picUrl);
        String resizeStr;
        // A URL that already has a query gets the directive chained with "|", others get it as the
        // query, e.g. "p.jpg" becomes "p.jpg?imageView2/2/w/" followed by imageWidth.
        if (!TextUtils.isEmpty(picUrl) && picUrl.contains("?")) {

            resizeStr = buffer.append("|imageView2/2/w/").append(
                    imageWidth).toString();
        } else {

            resizeStr = buffer.append("?imageView2/2/w/").append(imageWidth).toString();
        }
        ImageHelper.getInstance().display(imageView, resizeStr, R.drawable.bg_photo_default);
    }

    private void loadVideoFrame(String cacheKey, String videoUrl, ImageView imageView) {
        // Appends a vframe directive asking for a JPEG frame at offset secondOfLeft, auto-rotated
        // and scaled to imageWidth.
        int secondOfLeft = 1;

        StringBuffer buffer = new StringBuffer(videoUrl);
        String url = buffer.append("?vframe/jpg/offset/").append(secondOfLeft)
                .append("/rotate/auto/w/").append(imageWidth).toString();
        ImageHelper.getInstance().display(imageView, url, R.drawable.bg_photo_default);

    }

    /**
     * Returns null for a negative index, a missing list or an index past the end, whose exception
     * is caught and logged; getItem and getView rely on this rather than checking bounds.
     */
    public Survey getFeedItem(int jsonIndex) {
        Survey item = null;
        try {
            if (jsonIndex >= 0) {
                if (items != null) {
                    item = items.get(jsonIndex);

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return item;
    }

    /**
     * Empties the list given to setItems, which is the caller's own list, and refreshes; without a
     * list it does nothing.
     */
    public void clear() {
        try {
            if (items != null) {
                items.clear();
                notifyDataSetChanged();
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    /**
     * Removes only the first survey whose getCount() equals id; returning right after the removal
     * means the iterator is never advanced over the changed list.
     */
    public void removeItemById(long id) {
        if (items != null) {
            Iterator<Survey> iterator = items.iterator();
            Survey survey;
            while (iterator.hasNext()) {
                survey = iterator.next();
                if (id == survey.getCount()) {
                    items.remove(survey);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void setActionListener(ItemActionCallback actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * @param items the items to set
     */

    public void setItems(ArrayList<Survey> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Joins each survey's getCount() with commas and drops the trailing one, e.g. 5 and 8 give
     * "5,8"; no list or an empty list gives "".
     */
    public String getIdsString() {
        String ids = "";
        if (items != null) {
            StringBuilder builder = new StringBuilder();
            for (Survey item : items) {
                builder.append(item.getCount()).append(",");
            }
            ids = builder.toString();
            if (ids.length() > 0) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        return ids;
    }

    public void clearHighlight() {
        if (highlightedView != null) {
            highlightedView.setVisibility(View.INVISIBLE);
            highlightedView = null;
        }
    }

    @Override
    public int getCount() {
        // The count comes from items, so only setItems decides what the list shows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getFeedItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        HeaderViewHolder holder;
        // Recycled rows carry their holder in the tag; new rows are inflated without a parent, and
        // their child views are looked up once.
        if (convertView != null) {
            holder = (HeaderViewHolder)convertView.getTag();
            view = convertView;
        } else {
            holder = new HeaderViewHolder(this);
            view = inflater.inflate(R.layout.feed_row, null);

            holder.bottom = view.findViewById(R.id.feed_barrier_section);
            holder.contentView = view.findViewById(R.id.feed_photos_section);

            holder.footerText = (TextView)holder.contentView.findViewById(R.id.footer_text);

            initPhotoViews(holder.contentView, holder.rowViews, holder.thumbs);
            holder.bannerView = view.findViewById(R.id.feed_video_section);
            holder.thumb = (ImageView)view.findViewById(R.id.thumbnail);
            holder.icon3 = (ImageView)view.findViewById(R.id.vip_icon);

            holder.avatar = (RoundedImageView)view.findViewById(R.id.avatar);
            holder.nameText = (TextView)view.findViewById(R.id.user_name);
            holder.priceText = (TextView)view.findViewById(R.id.product_name);
            holder.countText = (TextView)view.findViewById(R.id.description);

            holder.dateText = (TextView)view.findViewById(R.id.summary);
            holder.statusText = (TextView)view.findViewById(R.id.ID);
            holder.icon1 = (ImageView)view.findViewById(R.id.icon_1);
            holder.icon2 = (ImageView)view.findViewById(R.id.icon_2);
            holder.rightPanel = (LinearLayout)view.findViewById(R.id.top_right_panel);
            holder.bottomPanel = (LinearLayout)view.findViewById(R.id.bottom_panel);
            holder.leftPanel = (LinearLayout)view.findViewById(R.id.top_left_panel);

            holder.row2 = (LinearLayout)view.findViewById(R.id.row2);
            holder.row1 = (LinearLayout)view.findViewById(R.id.row1);
            holder.layoutB = (RelativeLayout)view.findViewById(R.id.btn_man_layout_b);
            holder.top = view.findViewById(R.id.feed_header_section);
            holder.divider3 = view.findViewById(R.id.divider_3);
            holder.divider1 = view.findViewById(R.id.divider_1);
            holder.divider2 = view.findViewById(R.id.divider_2);
            holder.layoutA = (RelativeLayout)view.findViewById(R.id.btn_man_layout_a);
            view.setTag(holder);
        }

        try {
            final Survey item = getFeedItem(position);
            // A position with no survey returns the row without rebinding it.
            if (item == null) {
                return view;
            }
            // A new ItemClickListener2 per bind ties the avatar, the video section and the three
            // panels to this row's survey.
            ItemClickListener2 clickListener = new ItemClickListener2(this, item);
            // These sections are reset on every bind so a recycled row starts from the same state.
            holder.layoutB.setVisibility(View.GONE);
            holder.divider3.setVisibility(View.GONE);
            holder.divider1.setVisibility(View.GONE);
            holder.divider2.setVisibility(View.GONE);
            holder.layoutA.setVisibility(View.GONE);
            holder.top.setVisibility(View.GONE);
            holder.bottom.setVisibility(View.VISIBLE);
            holder.avatar.setOnClickListener(clickListener);
            holder.bannerView.setOnClickListener(clickListener);
            holder.rightPanel.setOnClickListener(clickListener);
            holder.bottomPanel.setOnClickListener(clickListener);
            holder.leftPanel.setOnClickListener(clickListener);
            holder.avatar.setOnTouchListener(touchListener);
            holder.bannerView.setOnTouchListener(touchListener);

            holder.nameText.setText(item.getDetail().getName());

            // The second line shows the display name when it is non-empty, otherwise the location.
            if (null != item.getDetail().getDisplayName() && !"".equals(item.getDetail().getDisplayName())) {
                holder.priceText.setText(item.getDetail().getDisplayName());
            } else {
                holder.priceText.setText(item.getDetail().getLocation());
            }

            bindDescription(holder, item);
            // Editable rows show row2 and a badge icon for badge type 3 or 2; other rows show
            // row1.
            if (editable) {
                holder.row2.setVisibility(View.VISIBLE);
                if (item.getDetail().getBadgeType() == 3) {
                    holder.icon3.setVisibility(View.VISIBLE);
                    holder.icon3.setImageResource(R.drawable.ic_dna_diamond);
                } else if (item.getDetail().getBadgeType() == 2) {
                    holder.icon3.setVisibility(View.VISIBLE);
                    holder.icon3.setImageResource(R.drawable.ic_dna_famous);
                } else {
                    holder.icon3.setVisibility(View.GONE);
                }
            } else {
                holder.row1.setVisibility(View.VISIBLE);
            }

            // The location line appears only for non-type-1 surveys that have a location and at
            // least one photo or a video.
            if (item.getDetail().getType() != 1
                    && !TextUtils.isEmpty(item.getDetail().getLocation())
                    && (!TextUtils.isEmpty(item.getDetail().getPhotos()) || !TextUtils.isEmpty(item.getDetail().getVideoUrl()))) {
                holder.dateText.setText("拍摄于 " + item.getDetail().getLocation());
                holder.dateText.setVisibility(View.VISIBLE);
                holder.icon2.setVisibility(View.VISIBLE);
            } else {
                holder.dateText.setVisibility(View.GONE);
                holder.icon2.setVisibility(View.GONE);
            }
            // The note line needs a non-type-1 survey with a non-empty note.
            if (item.getDetail().getType() != 1
                    && !TextUtils.isEmpty(item.getDetail().getNote())) {
                holder.statusText.setText(item.getDetail().getNote());
                holder.statusText.setVisibility(View.VISIBLE);
                holder.icon1.setVisibility(View.VISIBLE);
            } else {
                holder.statusText.setVisibility(View.GONE);
                holder.icon1.setVisibility(View.GONE);
            }

            String cacheKey = item.getCount() + "czda_h";
            holder.avatar.setTag(cacheKey);

            loadAvatar(cacheKey, item.getDetail().getAvatarUrl(), holder.avatar);

            // Type 1 surveys show no media; otherwise a video URL wins and the photo grid is used
            // only without one.
            if (item.getDetail().getType() == 1) {
                holder.contentView.setVisibility(View.GONE);
                holder.bannerView.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(item.getDetail().getVideoUrl())) {
                    holder.bannerView.setVisibility(View.GONE);
                    bindImages(holder, item.getDetail().getPhotos(), item.getCount());
                } else {

                    holder.contentView.setVisibility(View.GONE);
                    bindVideo(holder, item);
                }
            }

        } catch (Exception ex) {
            // Any binding failure is logged, and the partly bound row is still returned.
            ex.printStackTrace();
        }

        // ResizeRunnable is posted to the row's message queue, so it runs after getView returns.
        view.post(new ResizeRunnable(this, holder));
        Log.e("1234", "getview pos=" + position);
        view.setOnTouchListener(touchListener);
        return view;

    }

}
