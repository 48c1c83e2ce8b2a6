/*
 * Keeps a grid cell's container, image and title views, so GridAdapter looks them up once per
 * inflation and reuses them through the view tag.
 */
package com.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 视图容器类
 */
class GridItemHolder {
    final GridAdapter owner;
    ImageView image;
    RelativeLayout container;
    TextView title;

    GridItemHolder(GridAdapter owner) {
        this.owner = owner;
    }
}
