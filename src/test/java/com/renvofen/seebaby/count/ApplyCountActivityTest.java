/*
 * Drives the sign-up count screen for message 3 under Robolectric. After a session login it builds
 * ApplyCountActivity with that message id and waits until the statistic line and the grid's rows
 * agree. It then checks the two tab labels, taps the signed-up family and inspects the detail
 * intent the tap starts. The names helper reads each grid row's tertiary text through the adapter,
 * and ApplyDeailActivityTest reuses it, so both tests find rows the same way.
 */
package com.renvofen.seebaby.count;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.elraro.entity.AddressEntry;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;
import com.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ApplyCountActivityTest {

    /** The sports day went to the two families of 小一班; one signed up, and the grid shows it. */
    @Test
    public void countsAndListsTheFamiliesThatSignedUp() throws Exception {
        DynamicTestSession.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyCountActivity.class);
        intent.putExtra("msgId", 3);
        final ApplyCountActivity activity = Robolectric.buildActivity(ApplyCountActivity.class, intent).setup().get();
        final TextView statistic = (TextView) activity.findViewById(R.id.lblStatistic);
        final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.grdPhotoPager)).getRefreshableView();
        // other tests may have enrolled or signed up more families since: the count and the grid agree
        DynamicTestSession.await(() -> statistic.getText().toString().matches(
                "共 \\d+ 人，已报名 " + names(grid).size() + " 人") && names(grid).contains("张小明"));
        // These checks run only after the wait has seen the signed-up count in the statistic equal
        // the grid's row count: three rows require "已报名 3 人", while the total before it may be any
        // number.
        assertEquals("已报名", ((TextView) activity.findViewById(R.id.tvTabLeft)).getText().toString());
        assertEquals("未报名", ((TextView) activity.findViewById(R.id.tvTabRight)).getText().toString());
        // The position comes from names(), so it follows the adapter's order. A missing name would
        // give -1, but the wait above has already required the name to be present.
        grid.performItemClick(null, names(grid).indexOf("张小明"), 0);
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyDeailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is keyed by the family's user id with the apply flag set. The false default
        // means a dropped extra fails this assertion.
        assertEquals("3001", detail.getStringExtra("userId"));
        assertTrue(detail.getBooleanExtra("apply", false));
    }

    /**
     * Returns an empty list while no adapter is set, so waits can poll it before the first load
     * without throwing. Each item is cast to AddressEntry, so the grid must hold those.
     */
    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++)
            names.add(((AddressEntry) grid.getAdapter().getItem(i)).getTertiary());
        return names;
    }
}
