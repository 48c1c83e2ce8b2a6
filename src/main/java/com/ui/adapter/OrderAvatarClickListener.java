/*
 * Reports a tap on a Session row's avatar, the only image given a listener in such rows, to the
 * FeedAdapter3 listener as avatar_image_view with that Session; nothing happens without a
 * listener.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Session;
import com.renvofen.seebaby.R;

class OrderAvatarClickListener implements View.OnClickListener {
         final FeedAdapter3 adapter;
         final Session session;

         OrderAvatarClickListener(FeedAdapter3 adapter, Session session) {
             this.adapter = adapter;
             this.session = session;
         }

         @Override
         public void onClick(View v) {
              if (adapter.listener != null) {
                  adapter.listener.onItemClick(R.id.avatar_image_view, session);
              }
         }
      }
