/*
 * Reports a tap on the second of two Question photos to the adapter's current listener as
 * image2_view with that Question, and does nothing while no listener is set.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Question;
import com.renvofen.seebaby.R;

class GoodsSecondImageClickListener implements View.OnClickListener {
      final FeedAdapter3 adapter;
      final Question question;

      GoodsSecondImageClickListener(FeedAdapter3 adapter, Question question) {
          this.adapter = adapter;
          this.question = question;
      }

      @Override
      public void onClick(View v) {
           if (adapter.listener != null) {
               adapter.listener.onItemClick(R.id.image2_view, question);
           }
      }
}
