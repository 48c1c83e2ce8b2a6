/*
 * Walks from the unread grid of message 1 into ReadDeailActivity and checks a parent row's dial
 * and remind actions. firstRow waits for the parent-rows container to fill, then returns its first
 * child. The test calls it twice. The second time it runs on a fresh detail built from the same
 * intent, showing that the disabled remind state outlasts the activity instance that sent the
 * reminder.
 */
package com.renvofen.seebaby.count;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;
import com.widget.pulltorefresh.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadDeailActivityTest {

    /**
     * A family that has not read the notice: its parent's number dials, and the parent is reminded
     * (1135), which keeps the parent unread and the reminder off for a day.
     */
    @Test
    public void remindsAParentWhoHasNotReadOnceADay() throws Exception {
        DynamicTestSession.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadCountActivity.class);
        intent.putExtra("msgId", 1);
        ReadCountActivity count = Robolectric.buildActivity(ReadCountActivity.class, intent).setup().get();
        final GridView grid = ((PullToRefreshGridView) count.findViewById(R.id.grdPhotoPager)).getRefreshableView();
        DynamicTestSession.await(() -> ReadCountActivityTest.names(grid).size() > 0);
        // Position 0 is an unread family, because the grid opens on the unread list.
        grid.performItemClick(null, 0, 0);
        Intent family = Shadows.shadowOf(count).getNextStartedActivity();

        // The started intent is kept in family so that both detail builds receive identical
        // extras.
        ReadDeailActivity detail = Robolectric.buildActivity(ReadDeailActivity.class, family).setup().get();
        assertEquals("阅读详情", ((TextView) detail.findViewById(R.id.count_tv_title)).getText().toString());
        final View row = firstRow(detail);
        ((View) row.findViewById(R.id.readdetail_tv_phone)).performClick();
        Intent dial = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ((TextView) row.findViewById(R.id.readdetail_tv_phone)).getText(), dial.getDataString());

        final View remind = row.findViewById(R.id.readdetail_tv_apply);
        // The remind control starts enabled for a parent not yet reminded. Waiting for it to turn
        // disabled is how the test observes that the reminder request has completed.
        assertTrue(remind.isEnabled());
        remind.performClick();
        DynamicTestSession.await(() -> !remind.isEnabled());
        String parent = ((TextView) row.findViewById(R.id.readdetail_tv_familyrelation)).getText().toString();
        // The toast title is "已提醒" followed by the relation text up to its first "(": a relation
        // "妈妈(x)" gives "已提醒妈妈". A relation without "(" would make indexOf return -1 and substring
        // throw.
        assertEquals("已提醒" + parent.substring(0, parent.indexOf('(')),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.toast_title)).getText().toString());

        // A second detail from the same intent shows remind visible but disabled, so the block
        // comes from loaded data rather than from the first instance's views.
        View again = firstRow(Robolectric.buildActivity(ReadDeailActivity.class, family).setup().get())
                .findViewById(R.id.readdetail_tv_apply);
        assertEquals(View.VISIBLE, again.getVisibility());
        assertFalse(again.isEnabled());
    }

    /** The first parent row once the family's detail has come. */
    static View firstRow(ReadDeailActivity detail) throws Exception {
        // The container holds one child per parent and stays empty until the family's detail
        // arrives. The wait therefore guards the getChildAt(0) below against returning null.
        final LinearLayout rows = (LinearLayout) detail.findViewById(R.id.readdetail_ln_container);
        DynamicTestSession.await(() -> rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }
}
