/*
 * Click handler that forwards a fixed name, type and id, plus the item's order and title, to
 * FeedAdapter2.dispatchItemClick.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.ListEntry;

class ActionClickListener implements View.OnClickListener {

    final  String name ;
    final int type ;
    final long id ;
    final ListEntry item ;
    final FeedAdapter2 owner ;
    ActionClickListener(FeedAdapter2 owner,String name,int type,long id,ListEntry item){
        this.owner = owner;
        this.name = name;
        this.type = type ;
        this.id = id ;
        this.item = item ;
    }
    @Override
    public void onClick(View view) {
        // Order and title are read from the item when the click happens, not when the listener is
        // built.
        owner.dispatchItemClick(view,name,type,id,item.getOrder(), item.getTitle());
    }
}
