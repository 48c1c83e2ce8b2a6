/*
 * Runs a keyword search on the fragment's full adapter from a background thread, then posts the
 * result list to the UI thread as a SearchResultRunnable.
 */
package com.renvofen.seebaby.publish;

import com.elraro.entity.Banner2;

import java.util.ArrayList;

class SearchRunnable
    implements Runnable
{

    @Override
    public void run()
    {
        ArrayList<Banner2> arraylist = fragment.adapter.search(keyword);
        fragment.selectActivity.runOnUiThread(new SearchResultRunnable(this, arraylist));
    }

    SearchRunnable(PublishSelectFragment fragment, String keyword)
    {
        super();
        this.fragment = fragment;
        this.keyword = keyword;
    }

    final String keyword;
    final PublishSelectFragment fragment;
}
