/*
 * Orders NamedLink entries by ascending rank, the value HomeDragSortListener writes from list
 * positions.
 */
package com.renvofen.seebaby;

import java.util.Comparator;

import com.elraro.entity.NamedLink;

// Referenced classes of package com.renvofen.seebaby:
//            HomeActivity

class HomeMemberComparator
    implements Comparator
{

    final HomeActivity activity;

    HomeMemberComparator(HomeActivity homeactivity)
    {
        super();
        activity = homeactivity;
    }

    public int compareByOrder(NamedLink first, NamedLink second)
    {
        // A negative result puts first before second; ranks 2 and 5 give -3.
        return first.getRank() - second.getRank();
    }

    public int compare(Object first, Object second)
    {
        // The raw Object arguments are cast, so every compared element must be a NamedLink.
        return compareByOrder((NamedLink)first, (NamedLink)second);
    }
}
