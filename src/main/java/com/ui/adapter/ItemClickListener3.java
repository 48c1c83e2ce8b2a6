package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Option;
import com.elraro.entity.Survey;
import com.renvofen.seebaby.R;

/**
 * Routes clicks on one card's views to the adapter callback, using the position, item and holder
 * captured when the row was bound.
 */
class ItemClickListener3 implements View.OnClickListener {
    final   FeedAdapter2 owner;
    final int position ;
    final Survey item ;
    final CardHolder holder ;
    ItemClickListener3(FeedAdapter2 adapter,int pos,Survey it,CardHolder h){
         owner = adapter;
         position = pos;
         item = it;
         holder = h ;
    }
    @Override
    public void onClick(View view) {
        // Any exception, such as from a null getDetail(), is printed and the click is dropped.
        try {
            // With no callback set, no branch runs, not even the detail panel toggle.
            if(owner.callback!=null){
                switch (view.getId()){
                    case R.id.layout_card_container:
                        owner.callback.onNameClicked(item.getDetail().getName(), item.getCount());
                        break;
                    case R.id.text_card_time:
                        owner.callback.onItemOpened(item.getCreateTime());
                        break;
                    case R.id.text_card_price:
                        owner.callback.onKeywordSearch(item.getDetail().getKeyword(), item.getCount());
                        break;
                    case R.id.image_card_detail:
                        if (holder.detailPanel.getVisibility() != View.VISIBLE) {
                            holder.detailPanel.setVisibility(View.VISIBLE);
                            // clearPressed runs while pressedView still points at the earlier
                            // panel. The tag set next is what PopupDismissListener compares.
                            owner.clearPressed();
                            holder.detailPanel.setTag(item.getCount());
                            owner.pressedView = holder.detailPanel;
                        } else {
                            // A visible panel that is not pressedView is hidden here directly
                            // before clearing.
                            if (owner.pressedView == holder.detailPanel) {
                                owner.clearPressed();
                            } else {
                                holder.detailPanel.setVisibility(View.INVISIBLE);//消失
                                owner.clearPressed();
                            }
                        }
                        break;
                    case R.id.button_card_remove:
                        owner.callback.onItemRemoved(item.getCount());
                        break;
                    case R.id.button_card_delete:
                        owner.callback.onItemDeleted(item.getCount());
                        break;
                    case R.id.button_card_cancel:
                        // If findByUserId finds an Option, its order goes to onCountChanged.
                        // Otherwise onItemSelected gets the create time.
                        Option option  = owner.findByUserId(item);
                        if ( option != null ) {
                            owner.callback.onCountChanged(item.getCount(), option.getOrder());
                        }else{
                            owner.callback.onItemSelected(item.getCount(), item.getCreateTime());
                        }
                        break;
                    case R.id.button_card_comment:
                        owner.callback.onItemChanged(position,item.getCount(), item.getCreateTime());
                        break;
                    case R.id.layout_card_photo:
                        owner.callback.onLocationPicked(item.getLabel(), item.getCoverUrl(), item.getDetail().getContent(), item.getCount());
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
