/*
 * Routes clicks on a PostListAdapter card to the adapter's listener by view id, passing fields of
 * the card's Survey, and toggles the card's detail panel. A panel shown here is stored as the
 * owner's pendingView and tagged with the item's count. CardDismissListener compares that tag with
 * the tag of a touched callButton to decide whether to clear it. Any exception, such as a missing
 * detail object, is printed and dropped.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Option;
import com.elraro.entity.Survey;
import com.renvofen.seebaby.R;

class CardClickListener implements View.OnClickListener {
    final PostListAdapter owner;
    final int position;
    final Survey item;
    final CardViewHolder holder;

    CardClickListener(PostListAdapter adapter, int position, Survey item, CardViewHolder holder) {
        owner = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        try {
            // While the listener is null, everything is skipped, including the panel toggle, which
            // makes no listener call.
            if (owner.listener != null) {
                switch (view.getId()) {
                    case R.id.iv_pic:
                        owner.listener.onNameClicked(item.getDetail().getVideoUrl());
                        break;
                    case R.id.moreButton:
                        owner.listener.onItemOpened(item.getCreateTime());
                        break;
                    case R.id.user_head_picture:
                        owner.listener.onKeywordSearch(item.getDetail().getKeyword());
                        break;
                    case R.id.callButton:
                        if (holder.detailPanel.getVisibility() != View.VISIBLE) {
                            holder.detailPanel.setVisibility(View.VISIBLE);
                            // clearPendingView runs while pendingView still refers to any panel
                            // opened earlier; this panel is registered only afterwards.
                            owner.clearPendingView();
                            holder.detailPanel.setTag(item.getCount());
                            owner.pendingView = holder.detailPanel;
                        } else {
                            // A visible panel that is the pending one is left to clearPendingView;
                            // a visible panel that is not is hidden here first, and INVISIBLE
                            // keeps its layout space.
                            if (owner.pendingView == holder.detailPanel) {
                                owner.clearPendingView();
                            } else {
                                holder.detailPanel.setVisibility(View.INVISIBLE);
                                owner.clearPendingView();
                            }
                        }
                        break;
                    case R.id.phoneText:
                        owner.listener.onItemRemoved(item.getCount());
                        break;
                    case R.id.timeText:
                        owner.listener.onItemDeleted(item.getCount());
                        break;
                    case R.id.ratingText:
                        // findMyComment decides the call: with a match its order goes to
                        // onCountChanged, without one the creation time goes to onItemSelected.
                        Option option = owner.findMyComment(item);
                        if (option != null) {
                            owner.listener.onCountChanged(item.getCount(), option.getOrder());
                        } else {
                            owner.listener.onItemSelected(item.getCount(), item.getCreateTime());
                        }
                        break;
                    case R.id.shareButton:
                        owner.listener.onItemChanged(position, item.getCount(), item.getCreateTime());
                        break;
                    case R.id.rating_layout:
                        owner.listener.onLocationPicked(item.getLabel(), item.getCoverUrl(), item.getDetail().getContent(), item.getCount());
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
