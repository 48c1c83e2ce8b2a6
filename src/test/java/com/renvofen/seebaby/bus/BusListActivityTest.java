/*
 * Opens the bus map directly with its title extra and waits for its first bus. It then follows the
 * map's right title button into the list, built from the intent the map started. The test pulls to
 * refresh, counts only the bus rows and taps the first one. It then checks that the list closes
 * and that the map holds the same bus object.
 */
package com.renvofen.seebaby.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The bus list: opened from the map, reloaded from the server (1197); a bus tapped (1205) is followed on the map. */
@RunWith(RobolectricTestRunner.class)
public class BusListActivityTest {

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void busPickedFromTheListIsFollowedOnTheMap() throws Exception {
        DynamicTestSession.login();
        final BusMapActivity map = Robolectric.buildActivity(BusMapActivity.class,
                new Intent(KBBApplication.getInstance(), BusMapActivity.class).putExtra("title", "校车")).setup().get();
        DynamicTestSession.await(() -> map.hasBus);
        map.findViewById(R.id.common_title_right).performClick();
        final BusListActivity list = Robolectric.buildActivity(BusListActivity.class,
                Shadows.shadowOf(map).getNextStartedActivity()).setup().get();

        // a pull reloads the buses
        list.onRefresh(list.listView);
        DynamicTestSession.await(() -> list.busList != null);
        DynamicTestSession.settle();
        ListView rows = list.listView.getRefreshableView();
        // The pull-to-refresh ListView counts its headers and footers in the adapter, so they are
        // subtracted, leaving the single bus row.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // on a 480x800 screen the list gets room and shows the bus row
        assertTrue(rows.getHeight() > 200);
        assertTrue(rows.getChildCount() > rows.getHeaderViewsCount());

        // the first bus row, below the list's headers
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        // Picking a bus closes the list, so the wait ends only after the choice has been handed
        // back.
        DynamicTestSession.await(list::isFinishing);
        assertEquals("1号校车", list.selectedBus.getName());
        // assertSame: the map holds the very object the list picked, not an equal copy.
        assertSame(list.selectedBus, map.selectedBus);
        assertTrue(map.hasBus);
    }
}
