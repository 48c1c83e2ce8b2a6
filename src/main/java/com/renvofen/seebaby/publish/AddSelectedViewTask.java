/*
 * Builds one chip in the activity's strip of selected items. An empty tag adds nothing. Otherwise
 * a single-line TextView gets a shortened name, an icon above the text and the tag, so
 * removeSelectedView can later find it with findViewWithTag. Class entries (iconRes 0) reuse the
 * activity's shared class icon. Baby entries try to load a thumbnail and fall back to the given
 * resource. The chip is inserted first in the strip, gets a listener that removes the selection,
 * and the confirm count is refreshed.
 */
package com.renvofen.seebaby.publish;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.elraro.util.DensityUtil2;
import com.elraro.util.ImageHelper;
import com.elraro.util.ServerConfig;
import com.renvofen.seebaby.R;
import android.view.Gravity;

/**
 * The fields keep the arguments so that SelectedTagClickListener can read the activity and tag
 * when the chip is tapped.
 */
class AddSelectedViewTask implements Runnable {
    final PublishSelectActivity activity;
    final String tag;
    final String text;
    final String imageUrl;
    final int iconRes;

    AddSelectedViewTask(PublishSelectActivity activity, String tag, String text, int iconRes, String imageUrl) {
        this.activity = activity;
        this.tag = tag;
        this.text = text;
        this.iconRes = iconRes;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(tag)) {
            TextView tagView = new TextView(this.activity);
            String name = text;
            // long names are shortened with an ellipsis
            if (name.getBytes().length > 7 && name.length() > 4) {
                // For example "Alexander" is 9 bytes and 9 characters, so it shows as "Ale..."; a
                // name of 4 characters or fewer stays whole because of the length check.
                String shortName = name.substring(0, 3);
                if (name.getBytes().length >= 7) {
                    shortName = shortName + "...";
                } else {
                    shortName = name.substring(0, 4) + "...";
                }
                tagView.setText(shortName);
            } else {
                tagView.setText(name);
            }
            if (0 == iconRes) {
                tagView.setCompoundDrawables(null, activity.iconDrawable, null,
                        null);
            } else {
                Drawable defaultIcon = this.activity.getResources()
                        .getDrawable(iconRes);
                // The fallback icon is bound to a 46 dp square because setCompoundDrawables draws
                // a drawable only with its bounds already set; the thumbnail gets the same size.
                int size = DensityUtil2.dip2px(this.activity, 46.0f);
                defaultIcon.setBounds(0, 0, size, size);
                try {
                    // The query string appends ServerConfig.thumbSize as both the w and h values;
                    // a null bitmap or any exception falls back to defaultIcon.
                    Bitmap bitmap = ImageHelper.getInstance().loadBitmap(
                            imageUrl
                                    + "?imageView2/2/w/"
                                    + ServerConfig.thumbSize + "/h/"
                                    + ServerConfig.thumbSize);
                    if (bitmap != null) {
                        Drawable bitmapDrawable = new BitmapDrawable(bitmap);
                        bitmapDrawable.setBounds(0, 0, size, size);
                        tagView.setCompoundDrawables(null, bitmapDrawable, null, null);
                    } else {
                        tagView.setCompoundDrawables(null, defaultIcon, null, null);
                    }
                } catch (Exception e) {
                    tagView.setCompoundDrawables(null, defaultIcon, null, null);
                }
            }
            tagView.setTag(tag);
            tagView.setId(R.id.select_tag);
            tagView.setGravity(Gravity.CENTER_HORIZONTAL);
            tagView.setMaxEms(8);
            tagView.setSingleLine(true);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setPadding(DensityUtil2.dip2px(this.activity, 5.0f), 0, 0,
                    0);

            // Index 0 puts each new chip first, so chips appear in reverse order of adding.
            this.activity.selectedContainer.addView(tagView, 0);
            tagView.setOnClickListener(new SelectedTagClickListener(this));
            // The count comes from the activity's selection collections, not from the number of
            // chips.
            this.activity.updateCount();
        }
    }
}
