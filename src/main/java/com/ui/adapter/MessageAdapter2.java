/*
 * Binds Book records to chat_item rows holding an author header, three images, a badge and a
 * composed summary line. The constructor casts the Context to ImageViewer, and the four image
 * click listeners reach that viewer through the package-private listener field. Each book's
 * isVisible flag hides the root layout, skips the header binding and picks between two sets of
 * summary strings. Times in getCode are cut to hours and minutes, or shown raw when they do not
 * parse.
 */
package com.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.Book;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.ServerConfig;
import com.widget.makeramen.RoundedImageView;
import com.renvofen.seebaby.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 消息适配器
 */
@SuppressLint("SimpleDateFormat")
public class MessageAdapter2 extends ArrayAdapter {
    // 完整的日期格式
    private static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // 显示时间的格式
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    // 列表数据
    private ArrayList<Book> entities;

    // 布局填充器
    private LayoutInflater inflater;

    // 上下文
    private Context context;

    /**
     * Same object as the constructor's Context, seen through the ImageViewer interface.
     */
    ImageViewer listener;

    public MessageAdapter2(Context context, int resource, ArrayList<Book> entities) {
        super(context, resource);
        this.context = context;
        // Throws ClassCastException here if the context does not implement ImageViewer.
        this.listener = (ImageViewer) context;
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
    }

    /**
     * Null only when no list is set; an out-of-range position still throws from ArrayList.get.
     */
    public Book getEntity(int position) {
        return entities == null ? null : entities.get(position);
    }

    /**
     * Passing null empties the view, since getCount then returns 0.
     */
    public void setEntities(ArrayList<Book> entities) {
        this.entities = entities;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        MessageViewHolder2 holder;

        if (v != null) {
            holder = (MessageViewHolder2) v.getTag();
        } else {
            holder = new MessageViewHolder2(this);
            v = inflater.inflate(R.layout.chat_item, null);
            holder.avatar = (RoundedImageView) v.findViewById(R.id.userAvatar);
            holder.nameText = (TextView) v.findViewById(R.id.userNameText);
            holder.timeText = (TextView) v.findViewById(R.id.userTimeText);
            holder.roleText = (TextView) v.findViewById(R.id.userRoleText);
            holder.extraLayout = v.findViewById(R.id.userExtraLayout);
            holder.rootLayout = v.findViewById(R.id.rootLayout);

            holder.photo = (RoundedImageView) v.findViewById(R.id.journalPhoto);
            holder.leftIcon = (ImageView) v.findViewById(R.id.journalIconLeft);
            holder.rightIcon = (ImageView) v.findViewById(R.id.journalIconRight);
            holder.badge = (ImageView) v.findViewById(R.id.journalBadge);
            holder.contentText = (TextView) v.findViewById(R.id.journalContentText);
            holder.statusText = (TextView) v.findViewById(R.id.journalStatusText);
            holder.dateText = (TextView) v.findViewById(R.id.journalDateText);
            holder.summaryText = (TextView) v.findViewById(R.id.journalSummaryText);
            v.setTag(holder);
        }

        // Never null here: with no list getCount is 0, so no row is requested.
        Book entity = getEntity(position);
        // For a hidden book the root layout is GONE and the header branch is skipped, yet the
        // images, texts and summary below are still bound.
        holder.rootLayout.setVisibility(entity.isVisible() ? View.VISIBLE : View.GONE);
        if (entity.isVisible()) {
            String thumb = entity.getCoverUrl() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
            ImageHelper.getInstance().display(holder.avatar, thumb, R.drawable.icon_avatar_default);
            holder.avatar.setOnClickListener(new FirstImageClickListener(this, entity));

            holder.nameText.setText(entity.getAuthor());
            holder.timeText.setText(entity.getIsbn() + "-" + entity.getPublisher());
            holder.roleText.setText(KBBApplication.getInstance().getString(R.string.str_language) + entity.getLanguage());

            // The badge shows only when getDuration is 1; other values and hidden books set it
            // GONE, clearing a badge a recycled row may carry.
            if (1 == entity.getDuration()) {
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.badge.setVisibility(View.GONE);
            }

            // setLayerType exists from API 11, so older devices skip the software layer.
            if (Build.VERSION.SDK_INT >= 11) {
                holder.extraLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        // The photo thumbnail is bounded in width and height; the two icon thumbnails below cap
        // width only.
        String photoThumb = entity.getCategory() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize;
        ImageHelper.getInstance().display(holder.photo, photoThumb, R.drawable.icon_common_image_error2);
        String leftThumb = entity.getEdition() + "?imageView2/2/w/" + ServerConfig.thumbSize;
        ImageHelper.getInstance().display(holder.leftIcon, leftThumb, R.drawable.default_error);

        // Listeners are rebuilt on each bind so they hold this position's book, not the one a
        // recycled row showed before.
        holder.photo.setOnClickListener(new SecondImageClickListener(this, entity));
        holder.leftIcon.setOnClickListener(new ThirdImageClickListener(this, entity));

        // An empty or null note makes the right icon INVISIBLE, keeping its space, with no image
        // load or new listener.
        if (!TextUtils.isEmpty(entity.getNote())) {
            holder.rightIcon.setVisibility(View.VISIBLE);
            String rightThumb = entity.getNote() + "?imageView2/2/w/" + ServerConfig.thumbSize;
            ImageHelper.getInstance().display(holder.rightIcon, rightThumb, R.drawable.default_error);
            holder.rightIcon.setOnClickListener(new FourthImageClickListener(this, entity));
        } else {
            holder.rightIcon.setVisibility(View.INVISIBLE);
        }

        String language = entity.isVisible() ? entity.getLanguage() + "：" : "";
        holder.contentText.setText(language  + entity.getSummary());
        try {
            // A code in yyyy-MM-dd HH:mm:ss form shows only its HH:mm part; anything that fails to
            // parse is shown unchanged.
            holder.dateText.setText(timeFormat.format(fullDateFormat.parse(entity.getCode())));
        } catch (ParseException e) {
            holder.dateText.setText(entity.getCode());
        }

        String summary;
        // The summary is author, a save string picked by isVisible, then the same time text as
        // above, again falling back to the raw code.
        try {
            summary = entity.getAuthor() + context.getString(entity.isVisible() ? R.string.str_save_book : R.string.str_to_save_book) +
                    timeFormat.format(fullDateFormat.parse(entity.getCode()));
        } catch (ParseException e) {
            summary = entity.getAuthor() + context.getString(entity.isVisible() ? R.string.str_save_book : R.string.str_to_save_book) +
                    entity.getCode();
        }
        // Index 0 gets the green read label and a read phrase; any other index gets the red unread
        // label and phrase, each phrase picked by isVisible.
        if (entity.getIndex() == 0) {
            holder.statusText.setText(R.string.str_book_read);
            holder.statusText.setBackgroundResource(R.drawable.shape_rectangle_green);
            summary += context.getString(entity.isVisible() ? R.string.str_read_book : R.string.str_to_read_book);
        } else {
            holder.statusText.setText(R.string.str_book_read_not);
            holder.statusText.setBackgroundResource(R.drawable.shape_rectangle_red);
            summary += context.getString(entity.isVisible() ? R.string.str_book_unread : R.string.str_book_not);
        }
        holder.summaryText.setText(summary);

        return v;
    }
}
