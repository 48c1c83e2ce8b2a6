/*
 * Routes clicks on a FeedAdapter2 card to the adapter's callback by view id, passing fields of the
 * card's Survey, and toggles the card's detail panel. A panel shown here is stored as the owner's
 * pressedView and tagged with the item's count. PopupDismissListener compares that tag with a
 * touched call_phone view's tag before it clears. The name and keyword calls also pass the item's
 * count, and exceptions are printed and dropped.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Option;
import com.elraro.entity.Survey;
import com.renvofen.seebaby.R;

class ItemClickListener3 implements View.OnClickListener {
    final   FeedAdapter2 owner;
    final int position ;
    final Survey item ;
    final CardHolder holder ;
    ItemClickListener3(FeedAdapter2 adapter,int position,Survey item,CardHolder holder){
         owner = adapter;
         this.position = position;
         this.item = item;
         this.holder = holder ;
    }
    @Override
    public void onClick(View view) {
        try {
            // With no callback set, nothing runs, not even the panel toggle.
            if(owner.callback!=null){
                switch (view.getId()){
                    case R.id.image_row:
                        owner.callback.onNameClicked(item.getDetail().getVideoUrl(), item.getCount());
                        break;
                    case R.id.popup:
                        owner.callback.onItemOpened(item.getCreateTime());
                        break;
                    case R.id.photo:
                        owner.callback.onKeywordSearch(item.getDetail().getKeyword(), item.getCount());
                        break;
                    case R.id.call_phone:
                        if (holder.detailPanel.getVisibility() != View.VISIBLE) {
                            holder.detailPanel.setVisibility(View.VISIBLE);
                            // clearPressed runs while pressedView still points at any earlier
                            // panel; this panel is stored only afterwards.
                            owner.clearPressed();
                            holder.detailPanel.setTag(item.getCount());
                            owner.pressedView = holder.detailPanel;
                        } else {
                            // If this visible panel is the pressed one, clearPressed handles it;
                            // otherwise it is hidden first, and INVISIBLE keeps its layout space.
                            if (owner.pressedView == holder.detailPanel) {
                                owner.clearPressed();
                            } else {
                                holder.detailPanel.setVisibility(View.INVISIBLE);//消失
                                owner.clearPressed();
                            }
                        }
                        break;
                    case R.id.phone:
                        owner.callback.onItemRemoved(item.getCount());
                        break;
                    case R.id.time:
                        owner.callback.onItemDeleted(item.getCount());
                        break;
                    case R.id.date_text:
                        // A match from findByUserId sends its order to onCountChanged; no match
                        // sends the creation time to onItemSelected.
                        Option option  = owner.findByUserId(item);
                        if ( option != null ) {
                            owner.callback.onCountChanged(item.getCount(), option.getOrder());
                        }else{
                            owner.callback.onItemSelected(item.getCount(), item.getCreateTime());
                        }
                        break;
                    case R.id.share_btn:
                        owner.callback.onItemChanged(position,item.getCount(), item.getCreateTime());
                        break;
                    case R.id.rating_row:
                        // The final int argument is the item's count.
                        owner.callback.onLocationPicked(item.getLabel(), item.getCoverUrl(), item.getDetail().getContent(), item.getCount());
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
