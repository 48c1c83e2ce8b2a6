/*
 * Reports a tap on a Question row's lone full-width photo as image1_view, the same id the
 * two-photo case sends, with that Question; the tap is ignored without a listener.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Question;
import com.renvofen.seebaby.R;

class GoodsSingleImageClickListener implements View.OnClickListener {
       final FeedAdapter3 adapter;
       final Question question;

       GoodsSingleImageClickListener(FeedAdapter3 adapter, Question question) {
           this.adapter = adapter;
           this.question = question;
       }

       @Override
       public void onClick(View v) {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(R.id.image1_view, question);
            }
       }
}
