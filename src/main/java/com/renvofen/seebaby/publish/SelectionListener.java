package com.renvofen.seebaby.publish;

import com.elraro.entity.Banner2;
import com.ui.adapter.MultiChoiceListener;

import java.util.Iterator;

class SelectionListener
    implements MultiChoiceListener
{

    @Override
    public void onSelectAll()
    {
        // Select-all empties both the class and baby selections, then confirms with true.
        fragment.selectActivity.selectedClasses.clear();
        fragment.selectActivity.selectedBabies.clear();
        fragment.selectActivity.confirmSelection(true);
    }

    @Override
    public void onItemSelected(Banner2 banner2, boolean flag)
    {
        try
        {
            // Deselect matches by getImageUrl, not identity, and removes only the first match. The
            // break stops the iterator before it reads the changed list.
            if(!flag)
            {
                Iterator iterator = fragment.selectedItems.iterator();
                while(iterator.hasNext())
                {
                    Banner2 banner2a = (Banner2)iterator.next();
                    if(banner2.getImageUrl().equals(banner2a.getImageUrl()))
                    {
                        fragment.selectedItems.remove(banner2a);
                        fragment.selectActivity.removeSelectedView(banner2.getImageUrl());
                        break;
                    }
                }
            } else
            {
                fragment.selectedItems.add(banner2);
                fragment.selectActivity.addSelectedView(banner2.getLinkUrl(), banner2.getImageUrl(), 0, null);
            }
            // While searching, the tick is copied into the main adapter under the same key, so it
            // shows when the full list returns.
            if(fragment.searchActive)
                fragment.adapter.setKeySelected(banner2.getImageUrl(), flag);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    SelectionListener(PublishSelectFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    final PublishSelectFragment fragment;
}
