package com.ui.adapter;

import android.view.View;

/**
 * Maps the nine header tab views to offsets 0 to 8 and passes labels and index through unchanged.
 */
class TabClickListener implements View.OnClickListener {
    final int index ;
    final String[] labels ;
    final FeedAdapter2 owner ;
    TabClickListener(FeedAdapter2 fdapter,String[] l,int idx){
        owner = fdapter;
        labels = l;
        index = idx ;

    }
    @Override
    public void onClick(View view) {
        try {
            if(owner.callback!=null) {
                // Ids other than the nine tabs are ignored. With no callback nothing is sent, and
                // callback exceptions are only printed. Each offset follows its id suffix, so a
                // new tab needs its own case.
                switch (view.getId()) {
                    case R.id.text_header_tab0:
                        owner.callback.onTabSelected(0, labels, index);
                        break;
                    case R.id.text_header_tab1:
                        owner.callback.onTabSelected(1, labels, index);
                        break;
                    case R.id.text_header_tab2:
                        owner.callback.onTabSelected(2, labels, index);
                        break;
                    case R.id.text_header_tab3:
                        owner.callback.onTabSelected(3, labels, index);
                        break;
                    case R.id.text_header_tab4:
                        owner.callback.onTabSelected(4, labels, index);
                        break;
                    case R.id.text_header_tab5:
                        owner.callback.onTabSelected(5, labels, index);
                        break;
                    case R.id.text_header_tab6:
                        owner.callback.onTabSelected(6, labels, index);
                        break;
                    case R.id.text_header_tab7:
                        owner.callback.onTabSelected(7, labels, index);
                        break;
                    case R.id.text_header_tab8:
                        owner.callback.onTabSelected(8, labels, index);
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
