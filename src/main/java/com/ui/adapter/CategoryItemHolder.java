/*
 * Holds the title, icon and badge views of one CategoryAdapter cell and turns a tap anywhere on
 * the cell into a call to the adapter's click listener with the item last bound to it.
 */
package com.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.NamedLink;
import com.renvofen.seebaby.R;

class CategoryItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView titleView;
    ImageView iconView;
    TextView badgeView;
    final CategoryAdapter adapter;
    NamedLink item;

    public CategoryItemHolder(CategoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);

        titleView = (TextView)itemView.findViewById(R.id.title);
        badgeView = (TextView)itemView.findViewById(R.id.badge);
        iconView = (ImageView)itemView.findViewById(R.id.icon);
        // Made visible once here; onBindViewHolder only sets its image and width.
        iconView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(item);
        }
    }
}
