/*
 * Binds a mixed list of Question, Schedule, Record and Session objects to one shared row layout
 * and shows them in reverse list order. getView reuses an ItemViewHolder3 per row. It hides every
 * optional section, then picks a branch by the entry's runtime type to fill texts, status styling
 * and images through ImageHelper. Each tappable image gets a small listener object holding this
 * adapter and the entry. On a tap, that object reads the adapter's listener field and reports a
 * view id with the entry. setImageSize affects rows bound after the call, and
 * setOnItemClickListener affects taps made after it, including on rows already shown.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elraro.entity.Question;
import com.elraro.entity.Record;
import com.elraro.entity.Schedule;
import com.elraro.entity.Session;
import com.elraro.util.DensityUtil2;
import com.elraro.util.ImageHelper;

import java.util.ArrayList;
import java.util.List;
import com.renvofen.seebaby.R;

public class FeedAdapter3 extends ArrayAdapter<Object> {
    /**
     * This is the same list object passed to ArrayAdapter. The constructor casts it, so callers
     * must pass an ArrayList, and another List type throws ClassCastException at construction.
     */
    private ArrayList<Object> items;
    private Context context;
    /**
     * This is the pixel width requested for a lone photo; two-photo rows request half of it for
     * each image. It stays 480 until setImageSize is called.
     */
    private int imageWidth = 480;
    private int imageHeight = 220;
    /**
     * The field is package-private so the per-image click listener classes can read it when a tap
     * happens; while it is null, taps on images do nothing.
     */
    OnItemClickListener listener;

    public FeedAdapter3(Context context, int textViewResourceId,
                        List<Object> entries) {
        super(context, textViewResourceId, entries);
        items = (ArrayList<Object>) entries;
        this.context = context;
    }

    /**
     * Rows already on screen keep the URLs they were bound with until the list rebinds them.
     */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    /**
     * Click listeners created earlier also pick this up, because they read the field at tap time
     * rather than copying it.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The backing list is counted directly and null is treated as empty; getView relies on
        // this count to reverse positions.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int item) {
        // The index is not reversed here, so getItem(0) returns the entry shown in the last row,
        // not the one at position 0. Indexes at or past the end yield null.
        if (items != null && items.size() > item)
            return items.get(item);
        return null;
    }

    @Override
    public long getItemId(int item) {
        return item;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder3 holder;

        // A row is inflated from item_feeds_3 only when none is offered for reuse, and its views
        // are cached in an ItemViewHolder3 tag. A recycled view must therefore come from this
        // adapter and carry that tag.
        if (view != null) {
            holder = (ItemViewHolder3) view.getTag();

        } else {
            holder = new ItemViewHolder3(this);
            view = LayoutInflater.from(context).inflate(R.layout.item_feeds_3, null);
            holder.avatar = (ImageView) view.findViewById(R.id.avatar_image_view);
            holder.statusText = (TextView) view.findViewById(R.id.status_text_view);
            holder.badge = (TextView) view.findViewById(R.id.badge_text_view);
            holder.statusIcon = (ImageView) view.findViewById(R.id.status_icon_view);
            holder.titleText = (TextView) view.findViewById(R.id.title_text_view);
            holder.subtitleText = (TextView) view.findViewById(R.id.subtitle_text_view);
            holder.priceText = (TextView) view.findViewById(R.id.price_text_view);
            holder.singleContainer = (LinearLayout) view.findViewById(R.id.single_container_layout);
            holder.image1 = (ImageView) view.findViewById(R.id.image1_view);
            holder.image2 = (ImageView) view.findViewById(R.id.image2_view);
            holder.extraContainer = (LinearLayout) view.findViewById(R.id.extra_container_layout);
             holder.button1 = (Button) view.findViewById(R.id.button1);
             holder.button2 = (Button) view.findViewById(R.id.button2);
             holder.secondContainer = (LinearLayout) view.findViewById(R.id.second_container_layout);
             holder.secondImage = (ImageView) view.findViewById(R.id.second_image);
             holder.secondTitle = (TextView) view.findViewById(R.id.second_title);
             holder.secondSubtitle = (TextView) view.findViewById(R.id.second_subtitle);
             holder.footerContainer = (LinearLayout) view.findViewById(R.id.footer_container_layout);
            view.setTag(holder);
        }

        // A position maps to index getCount() - position - 1. For example, with 5 items, position
        // 0 binds items[4] and position 4 binds items[0]. Any exception while binding is printed,
        // and the view is returned as far as it was bound.
        try {
            // The result of DensityUtil2.dipToPx for 80 is the pixel width appended to avatar and
            // second-container image URLs.
            int width = DensityUtil2.dipToPx(context, 80.0F);

             // items are shown in reverse order
             Object entry = items.get((getCount() - position - 1));
             // Every optional section is hidden first, and each branch re-shows only what it uses,
             // so a recycled row never keeps sections from an entry of another type.
             holder.priceText.setVisibility(View.GONE);
             holder.badge.setVisibility(View.GONE);
             holder.singleContainer.setVisibility(View.GONE);
             holder.image2.setVisibility(View.GONE);
             holder.extraContainer.setVisibility(View.GONE);
             holder.secondContainer.setVisibility(View.GONE);
             holder.footerContainer.setVisibility(View.GONE);
             // For a Question, getScore() is turned into a string and compared with "0", so only a
             // score of exactly zero counts as pending. A rank of 0 also shows a badge: the new
             // badge when pending and the unread badge when done.
             if (entry instanceof Question) {
                 holder.singleContainer.setVisibility(View.VISIBLE);
                 Question question = (Question) entry;
                 String value = question.getScore() + "";
                 if ("0".equals(value)){
                     holder.statusText.setText(R.string.status_pending);
                     holder.statusText.setBackgroundResource(R.drawable.status_undone_bg);
                     if (question.getRank()==0) {
                         holder.badge.setVisibility(View.VISIBLE);
                         holder.badge.setText(R.string.status_new);
                         holder.badge.setBackgroundResource(R.drawable.badge_new_selector);
                     }
                 }else{
                     holder.statusText.setText(R.string.status_done);
                     holder.statusText.setBackgroundResource(R.drawable.status_done_bg);
                     if (question.getRank()==0) {
                         holder.badge.setVisibility(View.VISIBLE);
                         holder.badge.setText(R.string.status_unread);
                         holder.badge.setBackgroundResource(R.drawable.badge_unread_selector);
                     }
                 }
                 holder.statusIcon.setImageResource(R.drawable.ic_fs);

                 holder.titleText.setText(question.getFormattedStartTime());
                 holder.subtitleText.setText(question.getNote());

                 // display avatar picture
                 value = question.getAnswer();
                 // The width is appended as an imageView/2/w/<px> query. For example, a value u
                 // with a width of 240 becomes u?imageView/2/w/240. The question's answer is used
                 // as the avatar address.
                 String url = value + "?imageView/2/w/"+width+"";
                 ImageHelper.getInstance().display(holder.avatar, url, R.drawable.ani7);
                 // A new listener object replaces the one left by the row's previous entry, so a
                 // tap always reports the entry currently shown.
                 holder.avatar.setOnClickListener(new GoodsAvatarClickListener(this, question));

                 // display photo
                 ArrayList<String> answers = question.getChoices();
                 // With two or more choices, the first two show at half width and any further ones
                 // are not shown. An empty list shows no photo.
                 if (answers.size() > 1) {
                     // Only the two-photo case turns image2 back on. Each half is requested at
                     // imageWidth/2, for example 240 px with the default 480.
                     holder.image2.setVisibility(View.VISIBLE);

                     value = answers.get(0);
                     url = value + "?imageView/2/w/"+(imageWidth/2)+"";
                     ImageHelper.getInstance().display(holder.image1, url, R.drawable.ic_na);
                     holder.image1.setOnClickListener(new GoodsImageClickListener(this, question));

                     value = answers.get(1);
                     url = value + "?imageView/2/w/"+(imageWidth/2)+"";
                     ImageHelper.getInstance().display(holder.image2, url, R.drawable.ic_na);
                     holder.image2.setOnClickListener(new GoodsSecondImageClickListener(this, question));
                 } else if (!answers.isEmpty()) {
                     // A lone photo is requested at the full imageWidth. Its listener class
                     // differs from the two-photo case but reports the same image1_view id.
                     value = answers.get(0);
                     url = value + "?imageView/2/w/"+imageWidth+"";
                     ImageHelper.getInstance().display(holder.image1, url, R.drawable.ic_na);
                     holder.image1.setOnClickListener(new GoodsSingleImageClickListener(this, question));
                 } else {
                     // With no choices, image1 is cleared and loses its listener; otherwise a
                     // recycled row would keep showing and reporting the previous entry's photo.
                     holder.image1.setImageDrawable(null);
                     holder.image1.setOnClickListener(null);
                 }
             } else if (entry instanceof Schedule) {
                 // A Schedule uses the same layout as a Question. getTotal() takes the place of
                 // the score and getDone() the place of the rank. getTeacher() is the subtitle,
                 // getEndTime() the avatar address, and getTags() the photo list.
                 holder.singleContainer.setVisibility(View.VISIBLE);
                 Schedule schedule = (Schedule) entry;
                 String value = schedule.getTotal() + "";
                 if ("0".equals(value)){
                     holder.statusText.setText(R.string.status_pending);
                     holder.statusText.setBackgroundResource(R.drawable.status_undone_bg);
                     if (schedule.getDone()==0) {
                         holder.badge.setVisibility(View.VISIBLE);
                         holder.badge.setText(R.string.status_new);
                         holder.badge.setBackgroundResource(R.drawable.badge_new_selector);
                     }
                 }else{
                     holder.statusText.setText(R.string.status_done);
                     holder.statusText.setBackgroundResource(R.drawable.status_done_bg);
                     if (schedule.getDone()==0) {
                         holder.badge.setVisibility(View.VISIBLE);
                         holder.badge.setText(R.string.status_unread);
                         holder.badge.setBackgroundResource(R.drawable.badge_unread_selector);
                     }
                 }
                 holder.statusIcon.setImageResource(R.drawable.ic_reminder_ring);

                 holder.titleText.setText(schedule.getFormattedStartTime());
                 holder.subtitleText.setText(schedule.getTeacher());

                 // display avatar picture
                 value = schedule.getEndTime();
                 String url = value + "?imageView/2/w/"+width+"";
                 ImageHelper.getInstance().display(holder.avatar, url, R.drawable.ani7);
                 holder.avatar.setOnClickListener(new ActivityAvatarClickListener(this, schedule));

                 // display photo
                 ArrayList<String> answers = schedule.getTags();
                 // The same photo rules as for questions apply: two or more tags fill both halves,
                 // one tag fills image1 at full width, and none clears image1.
                 if (answers.size() > 1) {
                     holder.image2.setVisibility(View.VISIBLE);

                     value = answers.get(0);
                     url = value + "?imageView/2/w/"+(imageWidth/2)+"";
                     ImageHelper.getInstance().display(holder.image1, url, R.drawable.ic_na);
                     holder.image1.setOnClickListener(new ActivityImageClickListener(this, schedule));

                     value = answers.get(1);
                     url = value + "?imageView/2/w/"+(imageWidth/2)+"";
                     ImageHelper.getInstance().display(holder.image2, url, R.drawable.ic_na);
                     holder.image2.setOnClickListener(new ActivitySecondImageClickListener(this, schedule));
                 } else if (!answers.isEmpty()) {
                     value = answers.get(0);
                     url = value + "?imageView/2/w/"+imageWidth+"";
                     ImageHelper.getInstance().display(holder.image1, url, R.drawable.ic_na);
                     holder.image1.setOnClickListener(new ActivitySingleImageClickListener(this, schedule));
                 } else {
                     holder.image1.setImageDrawable(null);
                     holder.image1.setOnClickListener(null);
                 }
             } else if (entry instanceof Record) {
                 // A Record is always shown as done, with no badge. getContent() gives the avatar
                 // address, and getCreatedAt() gives the single full-width photo, which is bound
                 // without any check on the list of photos.
                 holder.singleContainer.setVisibility(View.VISIBLE);
                 Record record = (Record) entry;
                 holder.statusText.setText(R.string.status_done);
                 holder.statusText.setBackgroundResource(R.drawable.status_done_bg);
                 holder.statusIcon.setImageResource(R.drawable.ic_report);

                 holder.titleText.setText(record.getFormattedSendTime());
                 holder.subtitleText.setText(record.getTitle());

                 // display avatar picture
                 String value = record.getContent();
                 String url = value + "?imageView/2/w/"+width+"";
                 ImageHelper.getInstance().display(holder.avatar, url, R.drawable.ani7);
                 holder.avatar.setOnClickListener(new CouponAvatarClickListener(this, record));

                   // display photo
                   value = record.getCreatedAt();
                   url = value + "?imageView/2/w/"+imageWidth+"";
                   ImageHelper.getInstance().display(holder.image1, url, R.drawable.ic_na);
                   holder.image1.setOnClickListener(new CouponImageClickListener(this, record));

                 // Priority shows exactly one extra section: 1 shows extraContainer, 2 shows
                 // secondContainer bound from venue, remark and modifiedAt, and any other value
                 // shows the footer.
                 if (record.getPriority() == 1) {
                     holder.extraContainer.setVisibility(View.VISIBLE);
                 } else if (record.getPriority() == 2) {
                     holder.secondContainer.setVisibility(View.VISIBLE);

                     // The second-container image is requested at the same 80-based width as
                     // avatars, not at imageWidth.
                     value = record.getVenue();
                     url = value + "?imageView/2/w/"+width+"";
                     ImageHelper.getInstance().display(holder.secondImage, url, R.drawable.ani7);
                     holder.secondImage.setOnClickListener(new CouponSecondImageClickListener(this, record));

                     holder.secondTitle.setText(record.getRemark());
                     holder.secondSubtitle.setText(record.getFormattedModifiedAt());
                 } else {
                     holder.footerContainer.setVisibility(View.VISIBLE);
                 }
             } else {
                 // Any entry that is not a Question, Schedule or Record is cast to Session. A null
                 // entry or any other type throws here or on the next call, and the catch below
                 // prints it, leaving the row partly bound. Sessions leave the photo section
                 // hidden and show priceText instead.
                 holder.priceText.setVisibility(View.VISIBLE);

                 Session session = (Session) entry;
                 String value = session.getSeats() + "";
                 // A seat count of exactly zero shows pending, and any other value shows done;
                 // sessions never show the badge.
                 if ("0".equals(value)){
                     holder.statusText.setText(R.string.status_pending);
                     holder.statusText.setBackgroundResource(R.drawable.status_undone_bg);
                 }else{
                     holder.statusText.setText(R.string.status_done);
                     holder.statusText.setBackgroundResource(R.drawable.status_done_bg);
                 }
                 holder.statusIcon.setImageResource(R.drawable.ic_sms);

                 holder.titleText.setText(session.getFormattedStartTime());
                 holder.subtitleText.setText(session.getTitle());
                 // The price line shows the session's getEndTime() value.
                 holder.priceText.setText(session.getEndTime());

                 // display avatar picture
                 value = session.getDescription();
                 String url = value + "?imageView/2/w/"+width+"";
                 ImageHelper.getInstance().display(holder.avatar, url, R.drawable.ani7);
                 holder.avatar.setOnClickListener(new OrderAvatarClickListener(this, session));
             }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (view);
    }
}
