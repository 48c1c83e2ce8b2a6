/*
 * Saves the order of HomeActivity's module list when a drag finishes, writing each module's list
 * position as its rank.
 */
package com.renvofen.seebaby;

import java.util.ArrayList;
import java.util.List;

import com.elraro.database.GroupListStore;
import com.elraro.entity.NamedLink;
import com.widget.dragrecyclerview.OnItemDragListener;

// Referenced classes of package com.renvofen.seebaby:
//            HomeActivity

class HomeDragSortListener
    implements OnItemDragListener
{

    final HomeActivity activity;

    HomeDragSortListener(HomeActivity homeactivity)
    {
        super();
        activity = homeactivity;
    }

    /**
     * The ArrayList copy holds the same NamedLink objects, so setRank also changes the entries in
     * moduleList; modules at positions 0, 1 and 2 get ranks 0, 1 and 2 before saveModules stores
     * them.
     */
    public void onDragEnd()
    {
        List list = new ArrayList(activity.moduleList);
        for (int i = 0; i < list.size(); i++)
        {
            ((NamedLink)list.get(i)).setRank(i);
        }

        (new GroupListStore()).saveModules(list);
    }

    /**
     * Ranks are written only at drag end, so start and intermediate moves need nothing here.
     */
    public void onDragStart(int position)
    {
    }

    public void onItemMoved(int fromPosition, int toPosition)
    {
    }
}
