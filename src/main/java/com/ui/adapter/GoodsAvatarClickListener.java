/*
 * Reports a tap on a Question row's avatar to the FeedAdapter3 listener as avatar_image_view with
 * that Question; the listener is read at tap time, and a null listener ignores it.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Question;
import com.renvofen.seebaby.R;

class GoodsAvatarClickListener implements View.OnClickListener {
       final FeedAdapter3 adapter;
       final Question question;

       GoodsAvatarClickListener(FeedAdapter3 adapter, Question question) {
           this.adapter = adapter;
           this.question = question;
       }

       @Override
       public void onClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(R.id.avatar_image_view, question);
            }
       }
}
