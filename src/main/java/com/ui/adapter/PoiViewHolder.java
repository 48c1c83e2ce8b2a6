/*
 * Holds the four views of one PoiAdapter row, stored as that row's tag.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.TextView;

class PoiViewHolder {
    TextView name ;
    TextView address ;
    View checkMark ;
    TextView header ;
    final PoiAdapter owner ;
    PoiViewHolder(PoiAdapter adapter){
        owner = adapter ;
    }
}
