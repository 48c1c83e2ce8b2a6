/*
 * Binds a list of Survey posts to recycled card rows. getView fills a CardViewHolder once per
 * inflated row, then for each position sets the header, text, media, comments, likers and replies
 * through private bind helpers. The posts live in the adapter's own list, set by setItems. The add
 * and remove methods change that list's nested lists in place and call notifyDataSetChanged so the
 * next getView pass redraws them. Depending on the method, a post is found either by getCount()
 * used as its id or by getCreateTime(). Sizes, colours and the heart drawable are static, so every
 * instance shares them, and setImageSize changes the grid size for all of them.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import java.util.Iterator;
import com.renvofen.seebaby.R;

/**
 * The adapter keeps its data in items rather than the ArrayAdapter's internal list, so getCount
 * and getItem are overridden to read from items.
 */
public class PostListAdapter extends ArrayAdapter {
    /**
     * Reference height for media blocks, starting at 300dp in pixels. It is static and not final,
     * so setImageSize changes it for every instance. Like the other static initializers here, it
     * needs the application instance to exist before this class loads.
     */
    private static int imageSize = DensityUtil2.dpToPx(KBBApplication.getInstance(), 300.0F);
    /**
     * Width requested in thumbnail and video-frame URLs. It is final, so setImageSize changes only
     * the layout size, not the requested width.
     */
    private static final int thumbSize = DensityUtil2.dpToPx(KBBApplication.getInstance(), 300.0F);
    private ArrayList<Survey> items;
    /**
     * Package-private so listener classes built with this adapter can reach it. When it is null,
     * dispatchClick does nothing.
     */
    OnPoiActionListener listener;
    /**
     * A detail panel that other code in this package marks as open. clearPendingView hides it, and
     * getView drops it when its row is recycled.
     */
    View pendingView = null;
    private boolean showActions;
    /**
     * One dismiss listener, built with this adapter, is shared by every touchable view in every
     * row.
     */
    private View.OnTouchListener touchListener = new CardDismissListener(this);
    private LayoutInflater inflater;
    private String myUserId;
    private boolean isSelfPage;

    public PostListAdapter(Context context, int textViewResourceId, boolean isSelfPage) {
        super(context, textViewResourceId);
        inflater = LayoutInflater.from(context);
        this.isSelfPage = isSelfPage;
        // Read once at construction. findMyComment treats an empty value as having no own comment,
        // and bindReplies compares each reply's title against it.
        myUserId = new PrefsHelper(context).getString("myself_userid");
        // Permission is checked only here. getView hides the rating rows once, at inflation time,
        // based on this flag.
        showActions = KBBApplication.getInstance().hasAnyPermission();
    }

    private static int highlightColor = Color.parseColor("#f8b551");
    static int nameColor = Color.parseColor("#ff0299F5");
    static int accentColor = Color.parseColor("#f7644d");
    private static int textColor = Color.parseColor("#000000");
    /**
     * Read once when the class loads. The offsets in bindReplies rely on this text's length.
     */
    private static String replyText = KBBApplication.getInstance().getString(R.string.reply_comment);
    /**
     * Lazily created by bindLikers and then shared. Its bounds come from the text size of the
     * first row that needed it.
     */
    private static Drawable badgeDrawable = null;

    /**
     * Rebuilds the reply container from scratch on each bind, adding one TextView per reply.
     * removeAllViews comes first so a recycled row does not keep replies from a previous post. Any
     * exception is caught, which leaves the replies added so far in place.
     */
    private void bindReplies(int pos, CardViewHolder viewHolder, ArrayList<ListEntry> replies, int postId, long time) {
        try {
            if (replies == null || replies.size() < 1) {
                viewHolder.tagContainer.setVisibility(View.GONE);
                return;
            }

            viewHolder.tagContainer.removeAllViews();
            viewHolder.tagContainer.setVisibility(View.VISIBLE);

            for (ListEntry entry : replies) {
                TextView tv = new TextView(getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(textColor);
                tv.setBackgroundResource(R.drawable.replies);
                SpannableString span;
                // When flagB is set, the reply is shown as name, reply text, target and then ":"
                // plus the body. Otherwise it is just name ":" body.
                if (entry.isFlagB()) {
                    StringBuffer stringBuffer = new StringBuffer(entry.getUrl());
                    if (!TextUtils.isEmpty(entry.getDescription()))
                        stringBuffer.append(replyText).append(entry.getDescription());
                    stringBuffer.append(":").append(entry.getImage());
                    span = new SpannableString(stringBuffer);
                    // Bad offsets, such as a null description, throw inside setSpan. They are
                    // caught here so the reply still shows, carrying whatever spans were set
                    // before the failure.
                    try {
                        int authorLength = entry.getUrl().length();
                        span.setSpan(new ForegroundColorSpan(nameColor), 0, authorLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // The offsets assume the reply text is exactly two characters. With name
                        // "Ann" and target "Bob", the name spans 0 to 3, the reply text 3 to 5,
                        // "Bob" 5 to 8 and the colon sits at 8. So the body starts at authorLength
                        // + 3 + 3, which is 9.
                        span.setSpan(new ForegroundColorSpan(nameColor), authorLength + 2, authorLength + 2 + entry.getDescription().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // On the user's own page the body uses accentColor; elsewhere it uses
                        // plain textColor. The span range is the same in both branches.
                        if (isSelfPage) {
                            ForegroundColorSpan colorSpanDes = new ForegroundColorSpan(accentColor);
                            span.setSpan(colorSpanDes, authorLength + 3 + entry.getDescription().length(), authorLength + 3 + entry.getDescription().length() + entry.getImage().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        } else {
                            ForegroundColorSpan colorSpanDes = new ForegroundColorSpan(textColor);
                            span.setSpan(colorSpanDes, authorLength + 3 + entry.getDescription().length(), authorLength + 3 + entry.getDescription().length() + entry.getImage().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Example: name "Ann" and body "hi" give "Ann:hi", with only characters 0 to 3
                    // coloured.
                    span = new SpannableString(entry.getUrl() + ":" + entry.getImage());
                    span.setSpan(new ForegroundColorSpan(nameColor), 0, entry.getUrl().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }


                tv.setText(span);
                viewHolder.tagContainer.addView(tv);
                tv.setOnTouchListener(touchListener);
                final String reply = entry.getUrl();

                // A reply whose title matches the current user gets only a long-click handler and
                // no click handler.
                if (myUserId.equals(entry.getTitle())) {//标记为该评论为自己的评论
                    tv.setOnClickListener(null);
                    tv.setOnLongClickListener(new CardLongClickListener(this, postId, entry));
                } else {

                    // For other users' replies, long-click is allowed only when the profile model
                    // is enabled and the reply does not have flagA. The click handler is always
                    // attached.
                    boolean allowDelete = KBBApplication.getInstance().getProfileModel().isEnabled() && !entry.isFlagA();

                    tv.setOnLongClickListener(allowDelete ? new EntityLongClickListener(this, postId, entry) : null);
                    tv.setOnClickListener(new CardActionClickListener(this, reply, postId, time, entry));//其他人的回复
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the screen y of the view's bottom edge to the listener. For example, a view at y=400
     * with height 120 passes 520 to onShareRequested, along with the payload, position, time,
     * occur and user id unchanged.
     */
    final void dispatchClick(View v, String payload, int pos, long time, int occur, String userId) {
        if (listener != null) {
            int loc[] = new int[2];
            //Gets the location of this view on screen.
            v.getLocationOnScreen(loc);
            Log.d("home", "点击   x:" + loc[0] + ",y:" + loc[1]);
            listener.onShareRequested(loc[1] + v.getHeight(), payload, pos, time, occur, userId);
        }
    }

    /**
     * Fills the holder's arrays in layout order: three grid rows, then nine thumbnails.
     * bindImageGrid indexes them 0 to 8 and expects these sizes.
     */
    private void findPicViews(View target, View[] rows, ImageView[] thumbnails) {
        rows[0] = target.findViewById(R.id.row1);
        rows[1] = target.findViewById(R.id.row2);
        rows[2] = target.findViewById(R.id.row3);
        thumbnails[0] = (ImageView) target.findViewById(R.id.img1);
        thumbnails[1] = (ImageView) target.findViewById(R.id.img2);
        thumbnails[2] = (ImageView) target.findViewById(R.id.img3);
        thumbnails[3] = (ImageView) target.findViewById(R.id.img4);
        thumbnails[4] = (ImageView) target.findViewById(R.id.img5);
        thumbnails[5] = (ImageView) target.findViewById(R.id.img6);
        thumbnails[6] = (ImageView) target.findViewById(R.id.img7);
        thumbnails[7] = (ImageView) target.findViewById(R.id.img8);
        thumbnails[8] = (ImageView) target.findViewById(R.id.img9);
    }

    /**
     * Shows the video cover block at three quarters of imageSize. The division runs first, so
     * imageSize 902 gives 225*3 = 675.
     */
    private void bindCover(CardViewHolder viewHolder, Survey entry) {
        viewHolder.divider.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = viewHolder.divider.getLayoutParams();
        layoutParams.height = imageSize / 4 * 3;
        viewHolder.divider.setLayoutParams(layoutParams);
        String tag = entry.getCount() + "czda_v";
        viewHolder.thumbnail.setTag(tag);
        loadVideoFrame(tag, entry.getDetail().getVideoUrl(), viewHolder.thumbnail);
    }

    /**
     * Lays out a 3x3 grid from comma-separated URLs. An empty string hides the grid. Errors are
     * caught, so a failing load or layout leaves the grid partly bound.
     */
    private void bindImageGrid(CardViewHolder viewHolder, String imgUrls, int postId) {
        try {
            if (TextUtils.isEmpty(imgUrls)) {
                viewHolder.menuButton.setVisibility(View.GONE);
            } else {

                viewHolder.menuButton.setVisibility(View.VISIBLE);
                // No trimming is done, so a trailing comma gives an extra empty element, and that
                // element counts toward photoCount.
                String[] photos = imgUrls.split(",");
                CardTabClickListener cardTabClickListener = new CardTabClickListener(this, photos);
                final int photoCount = photos.length;
                ViewGroup.LayoutParams layoutParams = viewHolder.menuButton.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                // More than nine photos collapse to a single large first thumbnail plus a count
                // label, so the grid never needs more than the nine slots.
                if (photoCount > 9) {
                    layoutParams.height = imageSize * 3 / 4;
                    viewHolder.thumbnails[0].setVisibility(View.VISIBLE);
                    viewHolder.thumbnails[1].setVisibility(View.GONE);
                    viewHolder.thumbnails[2].setVisibility(View.GONE);
                    viewHolder.actionViews[1].setVisibility(View.GONE);
                    viewHolder.actionViews[2].setVisibility(View.GONE);
                    viewHolder.ratingText.setVisibility(View.VISIBLE);
                    viewHolder.ratingText.setText(getContext().getString(R.string.rank) + getContext().getString(R.string.colon) + photoCount + getContext().getString(R.string.num_photos));
                    String tag = postId + "czda_c0";
                    viewHolder.thumbnails[0].setTag(tag);
                    viewHolder.thumbnails[0].setOnClickListener(cardTabClickListener);
                    viewHolder.thumbnails[0].setOnTouchListener(touchListener);
                    loadThumb(tag, photos[0], viewHolder.thumbnails[0]);
                } else {
                    viewHolder.ratingText.setVisibility(View.GONE);
                    // Unused slots are made INVISIBLE rather than GONE so each row keeps its
                    // column widths. The one- and two-photo cases below then remove the empty
                    // slots from the first row.
                    for (int i = 0; i < photoCount && i < 9; i++)
                        viewHolder.thumbnails[i].setVisibility(View.VISIBLE);
                    for (int i = photoCount; i < 9; i++)
                        viewHolder.thumbnails[i].setVisibility(View.INVISIBLE);

                    // Height follows the number of rows used. With imageSize 900: 7 to 9 photos
                    // give 900, 4 to 6 give 600, 3 give 300, 2 give 450 and 1 gives 675.
                    if (photoCount > 6) {
                        layoutParams.height = imageSize;
                        viewHolder.actionViews[1].setVisibility(View.VISIBLE);
                        viewHolder.actionViews[2].setVisibility(View.VISIBLE);
                    } else if (photoCount > 3) {
                        layoutParams.height = imageSize * 2 / 3;
                        viewHolder.actionViews[1].setVisibility(View.VISIBLE);
                        viewHolder.actionViews[2].setVisibility(View.GONE);
                    } else {
                        viewHolder.actionViews[1].setVisibility(View.GONE);
                        viewHolder.actionViews[2].setVisibility(View.GONE);

                        if (photoCount == 3) {
                            layoutParams.height = imageSize / 3;
                        } else if (photoCount == 1) {
                            layoutParams.height = imageSize * 3 / 4;
                            viewHolder.thumbnails[1].setVisibility(View.GONE);
                            viewHolder.thumbnails[2].setVisibility(View.GONE);
                        } else if (photoCount == 2) {
                            layoutParams.height = imageSize / 2;
                            viewHolder.thumbnails[2].setVisibility(View.GONE);
                        }
                    }

                    // Here photos.length is at most 9, so every index stays within the thumbnail
                    // array.
                    for (int i = 0; i < photos.length; i++) {
                        String tag = postId + "czda_c" + i;
                        viewHolder.thumbnails[i].setTag(tag);
                        viewHolder.thumbnails[i].setOnClickListener(cardTabClickListener);
                        viewHolder.thumbnails[i].setOnTouchListener(touchListener);
                        loadThumb(tag, photos[i], viewHolder.thumbnails[i]);
                    }
                }
                // Applied after the branches because both of them change layoutParams.height.
                viewHolder.menuButton.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows liker names after a heart icon. For example, likers "A" and "B" give " A, B", and the
     * leading space is replaced by the icon.
     */
    private void bindLikers(CardViewHolder viewHolder, ArrayList<CodedLabel> likers) {
        try {
            if (likers == null || likers.size() <= 0) {
                viewHolder.bottomBar.setVisibility(View.GONE);
                return;
            }

            viewHolder.bottomBar.setVisibility(View.VISIBLE);
            // The leading space is a placeholder for the heart ImageSpan set on character 0 to 1
            // below. Without it, the icon would cover the first letter of a name.
            StringBuffer stringBuffer = new StringBuffer(" ");
            for (int i = 0; i < likers.size(); i++) {
                if (0 != i) stringBuffer.append(", ");
                stringBuffer.append(likers.get(i).getNote());
            }

            SpannableString span = new SpannableString(stringBuffer);

            // Created and sized once, then reused for all rows. Later rows with a different text
            // size keep the first row's icon size.
            if (badgeDrawable == null) {
                badgeDrawable = getContext().getResources().getDrawable(R.drawable.ic_heart_red_24dp);
                int size = (int) viewHolder.noteText.getTextSize();
                badgeDrawable.setBounds(0, 0, size, size);
            }

            ImageSpan imageSpan = new ImageSpan(badgeDrawable, ImageSpan.ALIGN_BASELINE);
            span.setSpan(imageSpan, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.noteText.setText(span);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests a width and height bounded by ServerConfig.thumbSize, not this class's thumbSize,
     * and shows the contact placeholder until the image loads.
     */
    private void loadAvatar(String tag, String url, ImageView target) {
        String imgUrl = url + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
        ImageHelper.getInstance().display(target, imgUrl, R.drawable.ic_contact_picture_holo_light);
    }

    /**
     * Ignores zero, negative and unchanged sizes. Otherwise the list redraws, because every media
     * block's height is derived from imageSize.
     */
    final void setImageSize(int size) {
        if (size > 0 && size != imageSize) {
            imageSize = size;
            notifyDataSetChanged();
        }
    }

    /**
     * Hides the price line when it is empty. For type 1 it colours the two values that sit between
     * a colon and a unit.
     */
    private void bindContent(CardViewHolder viewHolder, Survey entry) {
        if (TextUtils.isEmpty(entry.getDetail().getPrice())) {
            viewHolder.distanceText.setVisibility(View.GONE);
        } else {

            if (entry.getDetail().getType() == 1) {
                // Full-width colons are first turned into ASCII ':' so the indexOf searches below
                // find them.
                String price = entry.getDetail().getPrice().replaceAll("：", ":");
                SpannableString span = new SpannableString(price);
                try {
                    // Example "H:80cm W:11kg": the first span covers 2 to 4 ("80") and the second
                    // covers 9 to 11 ("11"). If a colon or unit is missing, indexOf returns -1,
                    // setSpan throws and the catch leaves the text uncoloured.
                    span.setSpan(new ForegroundColorSpan(highlightColor), price.indexOf(":") + 1, price.indexOf("cm"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(highlightColor), price.lastIndexOf(":") + 1, price.indexOf("kg"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewHolder.distanceText.setText(span);
            } else {
                viewHolder.distanceText.setText(entry.getDetail().getPrice());
            }

            viewHolder.distanceText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows up to four names joined by ",". With more than four, it shows the first four followed
     * by a count and a show-all span that can be tapped.
     */
    private void bindComments(CardViewHolder viewHolder, ArrayList<Option> comments) {
        try {

            if (comments == null || comments.size() <= 0) {
                viewHolder.footer.setVisibility(View.GONE);
                return;
            }
            viewHolder.footer.setVisibility(View.VISIBLE);
            //首先获取每个评论用户的名字字符串
            StringBuffer stringBuffer = new StringBuffer();
            //遍历获取所有评论用户的名字并以,分割
            //如果评论总数为1-4个，显示所有名字，大于4个的，作特殊样式处理
            if (comments.size() > 0 && comments.size() <= 4) {
                for (int i = 0; i < comments.size(); i++) {

                    if (0 != i) stringBuffer.append(",");
                    stringBuffer.append(comments.get(i).getDescription());
                }
                viewHolder.summaryText.setText(stringBuffer);
            } else {
                // Up to the fourth name, index ends up as the length of the joined names. For
                // example, "Al", "Bo", "Cy" and "Di" give 2+1+2+1+2+1+2 = 11.
                int index = 0;//记录已拼接的字符数
                for (int i = 0; i <= 3; i++) {
                    if (0 != i) {
                        stringBuffer.append(",");
                        index += 1;
                    }
                    stringBuffer.append(comments.get(i).getDescription());//遍历获取评论人的用户名字，并以，分割
                    //用户名
                    index += comments.get(i).getDescription().length();
                    //追加人数文字及带点击事件的文字
                    if (i == 3) {
                        stringBuffer.append(KBBApplication.getInstance().getResources().getString(R.string.comment_more_prefix) +
                                comments.size() + KBBApplication.getInstance().getResources().getString(R.string.comment_more_suffix));
                        stringBuffer.append(KBBApplication.getInstance().getResources().getString(R.string.comment_show_all));
                        SpannableString buidler = new SpannableString(stringBuffer);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
                        // Both spans use fixed offsets that depend on the lengths of the three
                        // string resources. With index 11 and 12 comments, the colour spans 13 to
                        // 21 and the tap span 23 to 26. Editing those strings moves the spans.
                        buidler.setSpan(colorSpan, index + 2, index + 8 + String.valueOf(comments.size()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        CardMoreNamesSpan characterStyle = new CardMoreNamesSpan(this, comments, viewHolder, buidler);
                        buidler.setSpan(characterStyle, index + 10 + String.valueOf(comments.size()).length(), index + 13 + String.valueOf(comments.size()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.summaryText.setText(buidler);
                        // Exits after the fourth name, so comments past index 3 only contribute to
                        // the count.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A URL that already has a query gets the processing step joined with "|", and any other URL
     * gets "?". For example, "a.jpg" with thumbSize 900 becomes "a.jpg?imageView2/2/w/900".
     */
    private void loadThumb(String tag, String url, ImageView target) {
        StringBuffer stringBuffer;
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            stringBuffer = new StringBuffer(url).append("|imageView2/2/w/").append(thumbSize);
        } else {
            stringBuffer = new StringBuffer(url).append("?imageView2/2/w/").append(thumbSize);
        }
        ImageHelper.getInstance().display(target, stringBuffer.toString(), R.drawable.common_thumb_holo_light);
    }

    /**
     * Always adds "?", so this expects a video URL without a query of its own.
     */
    private void loadVideoFrame(String tag, String url, ImageView target) {
        StringBuffer stringBuffer = new StringBuffer(url).append("?vframe/jpg/offset/1/rotate/auto/w/").append(thumbSize);
        ImageHelper.getInstance().display(target, stringBuffer.toString(), R.drawable.common_thumb_holo_light);
    }

    /**
     * Returns null for a negative position or when no list is set. A position past the end throws,
     * and that exception is caught here so the method also returns null.
     */
    public Survey getPost(int position) {
        try {
            return position < 0 || items == null ? null : items.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the first comment whose title equals the current user id. It returns null when there
     * are no comments or no id was stored.
     */
    public Option findMyComment(Survey entry) {
        if (entry.getItems() == null || TextUtils.isEmpty(myUserId))
            return null;
        for (Option opt : entry.getItems())
            if (myUserId.equals(opt.getTitle()))
                return opt;
        return null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getPost(i);
    }

    /**
     * Removes a comment from the post whose getCount() equals snsId. It also clears the hot flag
     * that getView uses to choose the unlike or like label. Only the first post with that id is
     * searched: if the comment is not there, the method returns null.
     */
    public ArrayList<Option> removeComment(int snsId, int commentId) {
        try {
            if (items == null)
                return null;

            for (Survey survey : items) {
                if (snsId != survey.getCount()) continue;
                for (Option reviewEntry : survey.getItems()) {
                    if (commentId != reviewEntry.getOrder()) continue;
                    survey.setHot(false);
                    // It returns right after removing, so the for-each iterator is never advanced
                    // over the changed list.
                    survey.getItems().remove(reviewEntry);
                    notifyDataSetChanged();
                    return survey.getItems();
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Appends the reply to the end of the matching post's replies and returns that list. It
     * returns null when there is no list, no reply or no matching post.
     */
    public ArrayList<ListEntry> addReply(int snsId, ListEntry reply) {
        try {
            if (items == null || reply == null)
                return null;

            for (Survey survey : items) {
                if (snsId != survey.getCount()) continue;
                survey.getRanking().add(reply);
                notifyDataSetChanged();
                return survey.getRanking();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches posts by creation time, not by id. The comment goes to the front of the list and the
     * post is marked hot, so its action button then shows the unlike label.
     */
    public ArrayList<Option> addComment(long createTime, Option comment) {
        try {
            if (items == null || comment == null)
                return null;

            for (Survey survey : items) {
                if (createTime != survey.getCreateTime()) continue;
                survey.setHot(true);
                survey.getItems().add(0, comment);
                notifyDataSetChanged();
                return survey.getItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hides the panel but keeps its space (INVISIBLE), then forgets it so a later call does
     * nothing.
     */
    public void clearPendingView() {
        if (pendingView != null) {
            pendingView.setVisibility(View.INVISIBLE);
            pendingView = null;
        }
    }

    /**
     * Removes only the first post with this creation time and stops at once, before the iterator
     * can run over the shortened list.
     */
    public void removePost(long createTime) {
        if (items == null)
            return;

        for (Survey survey : items) {
            if (createTime != survey.getCreateTime()) continue;
            items.remove(survey);
            notifyDataSetChanged();
            return;
        }
    }

    public void setListener(OnPoiActionListener listener) {
        this.listener = listener;
    }

    /**
     * The list is stored as-is, so later changes by the caller show up after the next
     * notifyDataSetChanged.
     */
    public void setItems(ArrayList<Survey> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Mirrors removeComment for the post's replies: only the first post with the given id is
     * searched, and the method returns null if the reply is not found.
     */
    public ArrayList<ListEntry> removeReply(int snsId, int replyId) {
        try {
            if (items == null)
                return null;

            for (Survey survey : items) {
                if (snsId != survey.getCount()) continue;
                for (ListEntry listEntry : survey.getRanking()) {
                    if (replyId != listEntry.getOrder()) continue;
                    survey.getRanking().remove(listEntry);
                    notifyDataSetChanged();
                    return survey.getRanking();
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Recycles views with the holder stored in the view's tag. It binds the header, then one media
     * block (video cover or image grid), then comments, likers and replies. The trailing steps
     * after the try block run even if binding fails.
     */
    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        CardViewHolder viewHolder;
        View vi;
        if (convertView != null) {
            vi = convertView;
            viewHolder = (CardViewHolder) vi.getTag();
        } else {
            // Inflated without a parent, so the root layout params of post_card_2 are not applied.
            vi = inflater.inflate(R.layout.post_card_2, null);
            viewHolder = new CardViewHolder(this);
            viewHolder.container = vi.findViewById(R.id.content);
            viewHolder.likeButton = vi.findViewById(R.id.seek_vote_share);
            viewHolder.menuButton = vi.findViewById(R.id.pic_layout);
            viewHolder.ratingText = (TextView) viewHolder.menuButton.findViewById(R.id.number_textview);
            findPicViews(viewHolder.menuButton, viewHolder.actionViews, viewHolder.thumbnails);
            viewHolder.divider = vi.findViewById(R.id.iv_pic);
            viewHolder.thumbnail = (ImageView) vi.findViewById(R.id.pic);
            viewHolder.verifiedIcon = (ImageView) vi.findViewById(R.id.status_icon);
            viewHolder.photo = (RoundedImageView) vi.findViewById(R.id.user_head_picture);
            viewHolder.titleText = (TextView) vi.findViewById(R.id.user_head_name);
            viewHolder.priceText = (TextView) vi.findViewById(R.id.user_aiha_name);
            viewHolder.distanceText = (TextView) vi.findViewById(R.id.distance_text);
            viewHolder.countText = (TextView) vi.findViewById(R.id.preview_count_text);
            viewHolder.addressText = (TextView) vi.findViewById(R.id.addressText);
            viewHolder.badgeIcon = (ImageView) vi.findViewById(R.id.badge);
            //右边箭头
            viewHolder.arrowIcon = (ImageView) vi.findViewById(R.id.rightArrow);
            viewHolder.phoneText = (TextView) vi.findViewById(R.id.phoneText);
            viewHolder.timeText = (TextView) vi.findViewById(R.id.timeText);
            viewHolder.detailPanel = vi.findViewById(R.id.detail);
            viewHolder.callButton = vi.findViewById(R.id.callButton);
            viewHolder.ratingRow = vi.findViewById(R.id.rating_layout);
            viewHolder.dateText = (TextView) vi.findViewById(R.id.ratingText);
            viewHolder.shareButton = vi.findViewById(R.id.shareButton);
            viewHolder.moreButton = vi.findViewById(R.id.moreButton);

            // Done only at inflation, because the permission flag is fixed for the adapter's life
            // and recycled rows keep the hidden state.
            if (!showActions) {
                viewHolder.ratingRow.setVisibility(View.GONE);
                vi.findViewById(R.id.rating_layout2).setVisibility(View.GONE);
            }

            viewHolder.tagContainer = (LinearLayout) vi.findViewById(R.id.tags_container);
            viewHolder.favoriteButton = vi.findViewById(R.id.favoriteButton);
            viewHolder.footer = vi.findViewById(R.id.summaryBar);
            viewHolder.bottomBar = vi.findViewById(R.id.bottomBar);
            viewHolder.summaryText = (TextView) viewHolder.footer.findViewById(R.id.summaryText);
            // LinkMovementMethod sends taps to clickable spans in this text, which the tap span
            // added by bindComments needs.
            viewHolder.summaryText.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.noteText = (TextView) viewHolder.bottomBar.findViewById(R.id.noteText);
            viewHolder.imageRow = (RelativeLayout) vi.findViewById(R.id.iv_pic_layout);
            viewHolder.headerLayout = (RelativeLayout) vi.findViewById(R.id.top_layout);
            vi.setTag(viewHolder);
        }

        try {
            Survey articleEntry = getPost(pos);
            if (articleEntry == null) return vi;

            CardClickListener cardClickListener = new CardClickListener(this, pos, articleEntry, viewHolder);

            // Posts that are visible, or whose detail state is 1, only show the container and
            // return at once, skipping all of the binding below.
            if (articleEntry.isVisible()) {
                viewHolder.container.setVisibility(View.VISIBLE);
                viewHolder.verifiedIcon.setVisibility(View.GONE);
                viewHolder.likeButton.setVisibility(View.GONE);
                return vi;
            } else if (articleEntry.getDetail().getState() == 1) {
                viewHolder.container.setVisibility(View.VISIBLE);
                viewHolder.verifiedIcon.setVisibility(View.GONE);
                viewHolder.likeButton.setVisibility(View.GONE);
                return vi;
            } else {
                viewHolder.verifiedIcon.setVisibility(View.GONE);
            }

            if (articleEntry.getDetail().getMode() == 0) {
                viewHolder.verifiedIcon.setVisibility(View.VISIBLE);
                viewHolder.verifiedIcon.setImageResource(R.drawable.icon_disgust_post);
            }
            if (articleEntry.getDetail().getMode() == 2) {
                viewHolder.verifiedIcon.setVisibility(View.VISIBLE);
                viewHolder.verifiedIcon.setImageResource(R.drawable.icon_disgust_log);
            }
            //状态为0或2时隐藏操作区
            if (articleEntry.getDetail().getMode() == 0 || articleEntry.getDetail().getMode() == 2) {
                viewHolder.detailPanel.setVisibility(View.GONE);
                viewHolder.callButton.setVisibility(View.GONE);
                viewHolder.imageRow.setVisibility(View.GONE);
                viewHolder.container.setVisibility(View.GONE);
                viewHolder.headerLayout.setVisibility(View.GONE);
            } else {
                viewHolder.detailPanel.setVisibility(View.INVISIBLE);
                viewHolder.callButton.setVisibility(View.VISIBLE);
                viewHolder.headerLayout.setVisibility(View.VISIBLE);
            }

            viewHolder.container.setVisibility(View.GONE);
            viewHolder.likeButton.setVisibility(View.VISIBLE);
            viewHolder.callButton.setTag(articleEntry.getCount());
            viewHolder.photo.setOnClickListener(cardClickListener);
            viewHolder.divider.setOnClickListener(cardClickListener);
            viewHolder.moreButton.setOnClickListener(cardClickListener);
            viewHolder.timeText.setOnClickListener(cardClickListener);
            viewHolder.phoneText.setOnClickListener(cardClickListener);
            viewHolder.callButton.setOnClickListener(cardClickListener);
            viewHolder.ratingRow.setOnClickListener(cardClickListener);
            viewHolder.dateText.setOnClickListener(cardClickListener);
            viewHolder.shareButton.setOnClickListener(cardClickListener);
            viewHolder.photo.setOnTouchListener(touchListener);
            viewHolder.divider.setOnTouchListener(touchListener);
            viewHolder.moreButton.setOnTouchListener(touchListener);
            viewHolder.ratingRow.setOnTouchListener(touchListener);
            viewHolder.dateText.setOnTouchListener(touchListener);
            viewHolder.shareButton.setOnTouchListener(touchListener);
            viewHolder.callButton.setOnTouchListener(touchListener);
            viewHolder.dateText.setText(articleEntry.isHot() ? R.string.action_unlike : R.string.action_like);

            // If the open detail panel belongs to this recycled row, it is dropped and hidden so a
            // different post does not show it.
            if (pendingView == viewHolder.detailPanel) {
                pendingView = null;
                viewHolder.detailPanel.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(String.valueOf(articleEntry.getDetail().getViewCount()))) {
                viewHolder.phoneText.setText("浏览" + articleEntry.getDetail().getViewCount() + "次");
            } else {
                viewHolder.phoneText.setText("浏览0次");
            }

            if (!TextUtils.isEmpty(String.valueOf(articleEntry.getDetail().getViewCount()))) {
                viewHolder.timeText.setText("转发" + articleEntry.getDetail().getShareCount() + "次");
            } else {
                viewHolder.timeText.setText("转发0次");
            }

            viewHolder.titleText.setText(articleEntry.getDetail().getName());

            if (articleEntry.getDetail().getSubtitle() == null || "".equals(articleEntry.getDetail().getSubtitle())) {
                //显示日期及时间
                viewHolder.priceText.setText(articleEntry.getDetail().getShotDate());
            } else {
                //显示用户所发帖子的SUbtitle
                viewHolder.priceText.setText(articleEntry.getDetail().getSubtitle());
            }
            bindContent(viewHolder, articleEntry);

            // The shot-date line and arrow appear only for posts other than type 1 that have a
            // shot date and at least one image or video.
            if (articleEntry.getDetail().getType() == 1 || TextUtils.isEmpty(articleEntry.getDetail().getShotDate())
                    || (TextUtils.isEmpty(articleEntry.getDetail().getImages()) && TextUtils.isEmpty(articleEntry.getDetail().getVideoUrl()))) {
                viewHolder.countText.setVisibility(View.GONE);
                viewHolder.arrowIcon.setVisibility(View.GONE);
            } else {//拍摄时间
                viewHolder.countText.setText("拍摄于 " + articleEntry.getDetail().getShotDate());//拍摄于 时间样式
                viewHolder.countText.setVisibility(View.VISIBLE);
                viewHolder.arrowIcon.setVisibility(View.VISIBLE);
            }
            //添加place样式
            if (articleEntry.getDetail().getType() == 1 || TextUtils.isEmpty(articleEntry.getDetail().getLocation())) {
                viewHolder.addressText.setVisibility(View.GONE);
                viewHolder.badgeIcon.setVisibility(View.GONE);
            } else {//位置
                viewHolder.addressText.setText(articleEntry.getDetail().getLocation());//地址
                viewHolder.addressText.setVisibility(View.VISIBLE);
                viewHolder.badgeIcon.setVisibility(View.VISIBLE);
            }

            String tag = articleEntry.getCount() + "czda_h";
            viewHolder.photo.setTag(tag);
            loadAvatar(tag, articleEntry.getDetail().getAvatarUrl(), viewHolder.photo);


            // Type 1 posts show no media at all. Otherwise a video URL takes priority over images,
            // and exactly one of the two blocks stays visible.
            if (articleEntry.getDetail().getType() == 1) {
                viewHolder.menuButton.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
            } else {

                if (TextUtils.isEmpty(articleEntry.getDetail().getVideoUrl())) {
                    viewHolder.divider.setVisibility(View.GONE);
                    bindImageGrid(viewHolder, articleEntry.getDetail().getImages(), articleEntry.getCount());
                } else {
                    viewHolder.menuButton.setVisibility(View.GONE);
                    bindCover(viewHolder, articleEntry);
                }
            }

            // The more button is shown only for posts where isActive() is true.
            viewHolder.moreButton.setVisibility(articleEntry.isActive() ? View.VISIBLE : View.GONE);
            bindComments(viewHolder, articleEntry.getItems());
            bindLikers(viewHolder, articleEntry.getOptions());
            bindReplies(pos, viewHolder, articleEntry.getRanking(), articleEntry.getCount(), articleEntry.getCreateTime());

            // The media row hides only when comments, likers and replies are all empty. The
            // favoriteButton appears when there are replies plus comments or likers.
            if (articleEntry.getItems().size() <= 0 && articleEntry.getOptions().size() <= 0 && articleEntry.getRanking().size() <= 0) {
                viewHolder.imageRow.setVisibility(View.GONE);
            } else {
                viewHolder.imageRow.setVisibility(View.VISIBLE);
                if ((articleEntry.getItems().size() > 0 && articleEntry.getRanking().size() > 0) || (articleEntry.getOptions().size() > 0 && articleEntry.getRanking().size() > 0)) {
                    viewHolder.favoriteButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.favoriteButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Queued to run later on the UI thread, after this call returns, so the runnable works on
        // the row once it can be laid out.
        vi.post(new CardWidthUpdateRunnable(this, viewHolder));
        Log.e("1234", "getview pos=" + pos);
        vi.setOnTouchListener(touchListener);
        return vi;
    }
}
