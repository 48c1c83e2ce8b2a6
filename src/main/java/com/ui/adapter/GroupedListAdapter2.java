/*
 * Feeds an expandable list from Bulletin groups that each hold Article2 entries, and packs the
 * articles two per child row. getChildrenCount and getChildPage use the same page size of 2, so
 * child row n covers articles 2n and 2n+1. In single-group mode there is one group whose rows come
 * from all groups' articles, gathered by getAllChildren into the application-wide contact list.
 * getChildView binds each half of a row through bindChildItem, which picks an avatar, sets badge
 * icons from likes and comments, and attaches an EntityClickListener to that half.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.Article2;
import com.elraro.entity.Bulletin;
import com.elraro.entity.SelectItem2;
import com.elraro.util.DensityUtil2;
import com.elraro.util.ImageHelper;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

import java.util.ArrayList;
import com.renvofen.seebaby.R;

public class GroupedListAdapter2 extends BaseExpandableListAdapter {
    /**
     * This field is set through setOnChildClickListener and is package-private; this class only
     * stores it.
     */
    OnEntitySelectListener listener;

    private LayoutInflater inflater;
    private Context context;

    /**
     * In multi-group mode, each entry becomes one header, and its article list is split into
     * two-article rows.
     */
    private ArrayList<Bulletin> groups;
    /**
     * When true, the adapter shows one header-less group that holds every group's articles; the
     * value is fixed at construction.
     */
    private boolean singleGroup;
    /**
     * Its getCode() is the fallback avatar address; the constructor replaces this initial instance
     * with its own argument.
     */
    SelectItem2 userInfo = new SelectItem2();

    public GroupedListAdapter2(Context context, ArrayList<Bulletin> groups, SelectItem2 userInfo, boolean singleGroup) {
        this.userInfo = userInfo;
        this.context = context;
        this.singleGroup = singleGroup;
        inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    /**
     * This method binds one half of a child row. Every visible property is set on each call,
     * because the holder is reused across rows.
     */
    private void bindChildItem(ViewHolder holder, Article2 entity) {
        // The preference key is the article's cover value with sxt appended. When nothing
        // non-empty is stored under that key, the avatar falls back to userInfo.getCode();
        // otherwise the stored string is loaded.
        if (TextUtils.isEmpty(new PrefsHelper(null).getString(entity.getCover() + "sxt"))) {
            ImageHelper.getInstance().display(holder.icon, userInfo.getCode(), R.drawable.child_avatar_default);
        } else {
            ImageHelper.getInstance().displayDefault(holder.icon, new PrefsHelper(null).getString(entity.getCover() + "sxt"), R.drawable.child_avatar_default);
        }
        holder.title.setText(entity.getAuthor());

        int score1 = entity.getLikes();
        int score2 = entity.getComments();
        // Likes of 0 together with comments of 1 show both icons. Only one of the two conditions
        // shows a single icon in the badge slot: sdw for zero likes, or ic_sf for one comment.
        // Neither condition hides both. For example, likes 0 with comments 3 shows only sdw.
        if (score1 == 0 && score2 == 1) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.badge.setImageResource(R.drawable.sdw);
            holder.thumbnail.setImageResource(R.drawable.ic_sf);
        } else if (score1 == 0) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.thumbnail.setVisibility(View.INVISIBLE);
            holder.badge.setImageResource(R.drawable.sdw);
        } else if (score2 == 1) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.thumbnail.setVisibility(View.INVISIBLE);
            holder.badge.setImageResource(R.drawable.ic_sf);
        } else {
            holder.badge.setVisibility(View.INVISIBLE);
            holder.thumbnail.setVisibility(View.INVISIBLE);
        }

        // The half is made visible again because getChildView may have hidden it when this reused
        // row last held fewer articles.
        holder.root.setVisibility(View.VISIBLE);
        // A fresh listener replaces the one from the row's previous binding, so a tap reports the
        // entity now shown.
        holder.root.setOnClickListener(new EntityClickListener(this, entity));
    }

    /**
     * This method clears and refills the shared contact list on every call and returns that same
     * shared object, so earlier references to it see the new contents. Groups with a null article
     * list are skipped. A null groups list throws inside the try, is printed, and leaves the list
     * empty.
     */
    public ArrayList<Article2> getAllChildren() {
        KBBApplication.getInstance().getContactList().clear();
        try {
            for (Bulletin group : groups) {
                if (group.getArticles() != null)
                    KBBApplication.getInstance().getContactList().addAll(group.getArticles());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return KBBApplication.getInstance().getContactList();
    }

    /**
     * This method returns a new list with up to two articles for one child row. Positions past the
     * end leave it short or empty, and failing lookups are printed rather than thrown.
     */
    public ArrayList<Article2> getChildPage(int groupPosition, int childPosition) {
        ArrayList<Article2> page = new ArrayList<Article2>();
        try {
            // This value must match the page size in getChildrenCount, or the row count and the
            // row contents disagree.
            int pageSize = 2;
            ArrayList<Article2> children = null;
            // In single-group mode, groupPosition is ignored, and the shared list is rebuilt from
            // all groups on every call.
            if (singleGroup) {
                children = getAllChildren();
            } else {
                children = groups.get(groupPosition).getArticles();
            }
            // For example, with 5 articles, child row 2 starts at index 4 and gets only article 4,
            // because index 5 is past the end.
            int i = childPosition * pageSize;
            for (int j = 0; j < pageSize; j++) {
                if (i + j >= children.size()) {
                    break;
                }
                page.add(children.get(i + j));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return page;
    }

    public void setOnChildClickListener(OnEntitySelectListener listener) {
        this.listener = listener;
    }

    /**
     * A child is the two-article page list, not a single article.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildPage(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderPair holder;

        if (convertView != null) {
            holder = (HolderPair) convertView.getTag();
        } else {
            holder = new HolderPair(this);
            convertView = inflater.inflate(R.layout.item_group_child_2, null);
            // Both halves reuse the same inner ids, so each view is looked up inside its own
            // container, child_primary_info or child_secondary_info.
            holder.primaryHolder.root = convertView.findViewById(R.id.child_primary_info);
            holder.primaryHolder.icon = (ImageView) convertView.findViewById(R.id.child_primary_info).findViewById(R.id.avatar_image_view);
            holder.primaryHolder.title = (TextView) convertView.findViewById(R.id.child_primary_info).findViewById(R.id.child_title_text_view);
            holder.primaryHolder.badge = (ImageView) convertView.findViewById(R.id.child_primary_info).findViewById(R.id.badge_image_view);
            holder.primaryHolder.thumbnail = (ImageView) convertView.findViewById(R.id.child_primary_info).findViewById(R.id.child_status_icon_view);

            holder.secondaryHolder.root = convertView.findViewById(R.id.child_secondary_info);
            holder.secondaryHolder.icon = (ImageView) convertView.findViewById(R.id.child_secondary_info).findViewById(R.id.avatar_image_view);
            holder.secondaryHolder.title = (TextView) convertView.findViewById(R.id.child_secondary_info).findViewById(R.id.child_title_text_view);
            holder.secondaryHolder.badge = (ImageView) convertView.findViewById(R.id.child_secondary_info).findViewById(R.id.badge_image_view);
            holder.secondaryHolder.thumbnail = (ImageView) convertView.findViewById(R.id.child_secondary_info).findViewById(R.id.child_status_icon_view);
            convertView.setTag(holder);
        }

        // The page is rebuilt here rather than taken from getChild; in single-group mode this also
        // rebuilds the shared list.
        ArrayList<Article2> children = getChildPage(groupPosition, childPosition);
        if (children.size() > 1) {
            bindChildItem(holder.primaryHolder, children.get(0));
            bindChildItem(holder.secondaryHolder, children.get(1));
        } else if (children.size() > 0) {
            bindChildItem(holder.primaryHolder, children.get(0));
            // INVISIBLE hides the unused half but still reserves its space.
            holder.secondaryHolder.root.setVisibility(View.INVISIBLE);
        } else {
            // An empty page hides both halves but keeps the row itself in the list.
            holder.primaryHolder.root.setVisibility(View.INVISIBLE);
            holder.secondaryHolder.root.setVisibility(View.INVISIBLE);
        }

        float dp = 10.0F;
        int padding = DensityUtil2.dipToPx(context, dp);
        // All four sides get the padding for 10, but only the last child row keeps it at the
        // bottom; the other rows get 0 there.
        int paddingBottom = (isLastChild) ? padding : 0;
        convertView.setPadding(padding, padding, padding, paddingBottom);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childrenCount = 0;
        try {
            int pageSize = 2;
            ArrayList<Article2> children = null;
            if (singleGroup) {
                children = getAllChildren();
            } else {
                children = groups.get(groupPosition).getArticles();
            }
            // This is the ceiling of articles divided by the page size. For example, 5 articles
            // give 5 / 2 = 2, plus 1 for the remainder, so 3 rows; 4 articles give 2 rows, and 0
            // give 0. Any exception, such as a null article list, yields 0.
            childrenCount += children.size() / pageSize;
            if (children.size() % pageSize != 0) {
                ++childrenCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return childrenCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // In single-group mode, position 0 returns the first Bulletin, even though that group
        // shows every group's articles.
        return (groups == null) ? null : groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Single-group mode reports one group for any non-null list, even an empty one.
        if (singleGroup) {
            return (groups == null) ? 0 : 1;
        }
        return (groups == null) ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView != null) {
            holder = (HeaderHolder) convertView.getTag();
        } else {
            holder = new HeaderHolder(this);
            convertView = inflater.inflate(R.layout.item_group_header, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.group_title_text_view);
            holder.dateView = (TextView) convertView.findViewById(R.id.date_text_view);
            holder.rightView = convertView.findViewById(R.id.right_icon_image_view);
            holder.leftView = convertView.findViewById(R.id.expand_collapse_layout);
            convertView.setTag(holder);
        }

        // Header text and icons are bound only in multi-group mode; the single group's header is
        // blanked in the else branch.
        if (!singleGroup) {
            Bulletin group = groups.get(groupPosition);

            // The title line appears on the first group and wherever the title differs from the
            // previous group's, so consecutive groups with equal titles share one heading. The
            // text shown is the description, not the title.
            if (groupPosition == 0 || !group.getTitle().equals(groups.get(groupPosition - 1).getTitle())) {
                holder.titleView.setText((TextUtils.isEmpty(group.getDescription())) ? "" : group.getDescription());
                holder.titleView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
            holder.dateView.setText((TextUtils.isEmpty(group.getSummary())) ? "" : group.getSummary());

            // Icons cycle by position: 0, 3 and 6 get ic_home_c, 1, 4 and 7 get ic_store_c, and 2,
            // 5 and 8 get ic_favorite_c. setBounds is needed because setCompoundDrawables draws
            // with the drawable's own bounds.
            switch (groupPosition % 3) {
                case 0:
                    Drawable drawable = KBBApplication.getInstance().getResources().getDrawable(R.drawable.ic_home_c);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.dateView.setCompoundDrawables(drawable, null, null, null);
                    break;
                case 1:
                    drawable = KBBApplication.getInstance().getResources().getDrawable(R.drawable.ic_store_c);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.dateView.setCompoundDrawables(drawable, null, null, null);
                    break;
                case 2:
                    drawable = KBBApplication.getInstance().getResources().getDrawable(R.drawable.ic_favorite_c);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.dateView.setCompoundDrawables(drawable, null, null, null);
                    break;
                default:
                    break;
            }
            // A clickable header view handles taps itself instead of passing them on to the list.
            convertView.setClickable(true);
        } else {
            // singleGroup never changes after construction, so headers from this adapter never
            // need these views shown again.
            holder.titleView.setVisibility(View.GONE);
            holder.leftView.setVisibility(View.GONE);
            holder.rightView.setVisibility(View.GONE);
            holder.dateView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 指定位置上的子元素是否可选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take taps through the EntityClickListener on each half rather than through
        // list selection.
        return false;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift whenever the groups or articles change.
        return false;
    }
}
