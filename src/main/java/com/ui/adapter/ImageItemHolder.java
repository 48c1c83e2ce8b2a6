/*
 * Holds the image and title views of one ImageListAdapter row, stored as the row's tag.
 */
package com.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageItemHolder {
    final ImageListAdapter owner;
    ImageView image;
    TextView title;
    ImageItemHolder(ImageListAdapter adapter){
        owner = adapter ;
    }
}
