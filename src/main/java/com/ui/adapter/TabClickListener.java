package com.ui.adapter;

import android.view.View;
import com.renvofen.seebaby.R;

/**
 * Maps the nine picture cells (photo1 to photo9) to offsets 0 to 8 and passes labels and index
 * through unchanged.
 */
class TabClickListener implements View.OnClickListener {
    final int index ;
    final String[] labels ;
    final FeedAdapter2 owner ;
    TabClickListener(FeedAdapter2 owner,String[] labels,int index){
        this.owner = owner;
        this.labels = labels;
        this.index = index ;

    }
    @Override
    public void onClick(View view) {
        try {
            if(owner.callback!=null) {
                // Ids other than the nine cells are ignored. With no callback nothing is sent, and
                // callback exceptions are only printed. Each offset is its id suffix less one, so a
                // new cell needs its own case.
                switch (view.getId()) {
                    case R.id.photo1:
                        owner.callback.onTabSelected(0, labels, index);
                        break;
                    case R.id.photo2:
                        owner.callback.onTabSelected(1, labels, index);
                        break;
                    case R.id.photo3:
                        owner.callback.onTabSelected(2, labels, index);
                        break;
                    case R.id.photo4:
                        owner.callback.onTabSelected(3, labels, index);
                        break;
                    case R.id.photo5:
                        owner.callback.onTabSelected(4, labels, index);
                        break;
                    case R.id.photo6:
                        owner.callback.onTabSelected(5, labels, index);
                        break;
                    case R.id.photo7:
                        owner.callback.onTabSelected(6, labels, index);
                        break;
                    case R.id.photo8:
                        owner.callback.onTabSelected(7, labels, index);
                        break;
                    case R.id.photo9:
                        owner.callback.onTabSelected(8, labels, index);
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
