/*
 * Keeps the fragment's selected items and PublishSelectActivity's selected views in step with the
 * adapters. Select-all empties the activity's selected classes and babies and confirms with true.
 * Checking appends the item and adds a view; unchecking removes the first item with the same image
 * URL, along with its view. In search mode the full adapter also gets the key's new state.
 */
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
        fragment.selectActivity.selectedClasses.clear();
        fragment.selectActivity.selectedBabies.clear();
        fragment.selectActivity.confirmSelection(true);
    }

    @Override
    public void onItemSelected(Banner2 classInfo, boolean checked)
    {
        try
        {
            if(!checked)
            {
                Iterator iterator = fragment.selectedItems.iterator();
                while(iterator.hasNext())
                {
                    Banner2 selected = (Banner2)iterator.next();
                    // getImageUrl is the key both here and for the activity's selected views.
                    if(classInfo.getImageUrl().equals(selected.getImageUrl()))
                    {
                        fragment.selectedItems.remove(selected);
                        fragment.selectActivity.removeSelectedView(classInfo.getImageUrl());
                        // The break follows the removal at once, so the iterator is never advanced
                        // after the list changed.
                        break;
                    }
                }
            } else
            {
                // Appends without checking for an entry that already has the same image URL.
                fragment.selectedItems.add(classInfo);
                fragment.selectActivity.addSelectedView(classInfo.getLinkUrl(), classInfo.getImageUrl(), 0, null);
            }
            if(fragment.searchActive)
                fragment.adapter.setKeySelected(classInfo.getImageUrl(), checked);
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
