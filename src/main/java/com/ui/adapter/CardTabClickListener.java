package com.ui.adapter;

import android.view.View;
import com.renvofen.seebaby.R;

/**
 * Maps the nine thumbnails img1..img9 to offsets 0 to 8 and passes labels through unchanged.
 */
class CardTabClickListener implements View.OnClickListener {
    final String[] labels;
    final PostListAdapter owner;

    CardTabClickListener(PostListAdapter owner, String[] labels) {
        this.owner = owner;
        this.labels = labels;
    }

    @Override
    public void onClick(View view) {
        try {
            if (owner.listener != null) {
                // Ids other than the nine thumbnails are ignored. With no listener nothing is
                // sent, and listener exceptions are only printed. Each offset is the id's number
                // less one, so a new thumbnail needs its own case.
                switch (view.getId()) {
                    case R.id.img1:
                        owner.listener.onTabSelected(0, labels);
                        break;
                    case R.id.img2:
                        owner.listener.onTabSelected(1, labels);
                        break;
                    case R.id.img3:
                        owner.listener.onTabSelected(2, labels);
                        break;
                    case R.id.img4:
                        owner.listener.onTabSelected(3, labels);
                        break;
                    case R.id.img5:
                        owner.listener.onTabSelected(4, labels);
                        break;
                    case R.id.img6:
                        owner.listener.onTabSelected(5, labels);
                        break;
                    case R.id.img7:
                        owner.listener.onTabSelected(6, labels);
                        break;
                    case R.id.img8:
                        owner.listener.onTabSelected(7, labels);
                        break;
                    case R.id.img9:
                        owner.listener.onTabSelected(8, labels);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
