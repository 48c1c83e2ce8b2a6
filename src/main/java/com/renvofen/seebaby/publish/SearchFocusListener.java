/*
 * On the first focus while not searching, sets searchActive, shows the cancel button and installs
 * a new search adapter with a null item list. Focus changes after that do nothing until cancel
 * resets searchActive.
 */
package com.renvofen.seebaby.publish;

import android.view.View;

class SearchFocusListener
    implements android.view.View.OnFocusChangeListener
{

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus && !fragment.searchActive)
        {
            fragment.searchActive = true;
            fragment.clearButton.setVisibility(View.VISIBLE);
            fragment.updateList(null, true);
        }
    }

    SearchFocusListener(PublishSelectFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    final PublishSelectFragment fragment;
}
