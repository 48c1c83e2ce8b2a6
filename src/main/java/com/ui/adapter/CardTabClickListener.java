package com.ui.adapter;

import android.view.View;
import com.renvofen.seebaby.R;

/**
 * Maps the nine header tab views to offsets 0 to 8 and passes labels through unchanged.
 */
class CardTabClickListener implements View.OnClickListener {
    final String[] labels;
    final PostListAdapter owner;

    CardTabClickListener(PostListAdapter ad, String[] l) {
        owner = ad;
        labels = l;
    }

    @Override
    public void onClick(View view) {
        try {
            if (owner.listener != null) {
                // Ids other than the nine tabs are ignored. With no listener nothing is sent, and
                // listener exceptions are only printed. Each offset follows its id suffix, so a
                // new tab needs its own case.
                switch (view.getId()) {
                    case R.id.text_header_tab0:
                        owner.listener.onTabSelected(0, labels);
                        break;
                    case R.id.text_header_tab1:
                        owner.listener.onTabSelected(1, labels);
                        break;
                    case R.id.text_header_tab2:
                        owner.listener.onTabSelected(2, labels);
                        break;
                    case R.id.text_header_tab3:
                        owner.listener.onTabSelected(3, labels);
                        break;
                    case R.id.text_header_tab4:
                        owner.listener.onTabSelected(4, labels);
                        break;
                    case R.id.text_header_tab5:
                        owner.listener.onTabSelected(5, labels);
                        break;
                    case R.id.text_header_tab6:
                        owner.listener.onTabSelected(6, labels);
                        break;
                    case R.id.text_header_tab7:
                        owner.listener.onTabSelected(7, labels);
                        break;
                    case R.id.text_header_tab8:
                        owner.listener.onTabSelected(8, labels);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
