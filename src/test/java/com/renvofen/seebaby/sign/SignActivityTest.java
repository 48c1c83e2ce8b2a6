/*
 * Checks the attendance screen, opened with a "leader" extra that decides which tabs exist. After
 * each tab click and settle, the test asks which fragment is left showing by scanning the support
 * fragment manager for the first one not hidden. Row clicks are followed by reading the next
 * started intent and building that activity from it, so every screen in a chain is checked before
 * the next one is made. Lists with header rows are unwrapped to their inner adapter so that
 * position 0 is the first data row.
 */
package com.renvofen.seebaby.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elraro.entity.ContactEntry;
import com.elraro.entity.ListItemState;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.RollCallHistoryActivity;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The attendance screen: its tabs by role, and the leader's class history from the server. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    /** As SignActivity.startSignActivity (HomeItemClickListener, module ydCode0022000). */
    static SignActivity open(boolean leader) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignActivity.class);
        intent.putExtra("leader", leader);
        // Only the "leader" extra is set; the tests show it alone decides whether rlTab3 shows.
        return Robolectric.buildActivity(SignActivity.class, intent).setup().get();
    }

    static Fragment shown(SignActivity activity) {
        // Returns the first fragment not hidden, or null when none is added or all are hidden.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (!f.isHidden()) return f;
        return null;
    }

    @Test
    public void theLeadersHistoryTabOpensTheClassRollCall() throws Exception {
        DynamicTestSession.login();
        SignActivity activity = open(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlTab3).getVisibility());
        // A leader starts on SignCalendarFragment with rlTab3 visible.
        assertTrue(shown(activity) instanceof SignCalendarFragment);
        activity.findViewById(R.id.rlTab5).performClick();
        DynamicTestSession.settle();
        Fragment history = shown(activity);
        // For a leader rlTab5 shows SignHistoryFragment; for a teacher the same tab shows
        // MonthAttendanceFragment, as the next test checks.
        assertTrue(String.valueOf(history), history instanceof SignHistoryFragment);

        ((SignHistoryFragment) history).refreshView.getRefreshableView().findViewById(R.id.left_layout).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RollCallHistoryActivity.class.getName(), next.getComponent().getClassName());
        final RollCallHistoryActivity rollCall = Robolectric.buildActivity(RollCallHistoryActivity.class, next).setup().get();
        // No classes handed over: the screen loads them (1062), then the months (1090) and the
        // first class's month (1089).
        final Set<String> names = new HashSet<String>();
        DynamicTestSession.await(() -> {
            ListAdapter rows = ((PullToRefreshListView) rollCall.findViewById(R.id.list_notice)).getRefreshableView().getAdapter();
            // Rows that are not ContactEntry items are skipped, and names collect across polls
            // until any name is found.
            for (int i = 0; rows != null && i < rows.getCount(); i++)
                if (rows.getItem(i) instanceof ContactEntry) names.add(((ContactEntry) rows.getItem(i)).getBabyName());
            return !names.isEmpty();
        });
        // The exact set must match, so no baby beyond the two seeded names may appear.
        assertEquals(new HashSet<String>(java.util.Arrays.asList("张小明", "刘小红")), names);
    }

    @Test
    public void aTeacherHasNoOverviewTabAndSeesTheClassMembersTab() throws Exception {
        SignActivity activity = open(false);
        assertEquals(View.GONE, activity.findViewById(R.id.rlTab3).getVisibility());
        activity.findViewById(R.id.rlTab5).performClick();
        DynamicTestSession.settle();
        assertTrue(String.valueOf(shown(activity)), shown(activity) instanceof MonthAttendanceFragment);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void aPictureInTheDayListOpensLarge() throws Exception {
        SignActivity activity = open(false);
        SignCalendarFragment calendar = (SignCalendarFragment) shown(activity);
        DynamicTestSession.settle();
        ListAdapter day = calendar.dayListView.getAdapter();
        // The day list needs at least one entry, which the picture click below uses.
        assertTrue(day.getCount() > 0);
        // At 480x800 the day list gets room under the tabs beside the calendar and shows its row.
        assertTrue("day list height " + calendar.dayListView.getHeight(),
                calendar.dayListView.getHeight() > 150 && calendar.dayListView.getChildCount() > 0);
        // the title bar folds the calendar away, and the day list takes its room
        int listHeight = calendar.dayListView.getHeight();
        activity.findViewById(R.id.sign_title_bar).performClick();
        DynamicTestSession.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.sign_calendar_panel).getVisibility());
        // The title bar hides sign_calendar_panel, and the day list must grow past the height
        // recorded before.
        assertTrue(calendar.dayListView.getHeight() > listHeight);
        // A fresh row for position 0 is built with a FrameLayout parent, so its image1_view click
        // handler runs without depending on which rows the list has laid out.
        day.getView(0, null, new FrameLayout(activity)).findViewById(R.id.image1_view).performClick();
        Dialog picture = ShadowDialog.getLatestDialog();
        assertNotNull(picture);
        // The picture must open as a dialog holding scale_image_view.
        assertNotNull(picture.findViewById(R.id.scale_image_view));
    }

    static ListAdapter rows(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        // A ListView with header rows wraps its adapter in HeaderViewListAdapter, whose positions
        // count the headers, so the inner adapter is returned instead.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void theOverviewOpensATeachersRecordAndTheHistoryADaysDetail() throws Exception {
        SignActivity activity = open(true);
        activity.findViewById(R.id.rlTab3).performClick();
        DynamicTestSession.settle();
        SignTabFragment overview = (SignTabFragment) shown(activity);
        // teacher_sign_from_baby on the overview must start SignListTeacherActivity.
        overview.listView.getRefreshableView().findViewById(R.id.teacher_sign_from_baby).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SignListTeacherActivity.class.getName(), next.getComponent().getClassName());

        // The teachers, each row opening that teacher's record under her name.
        SignListTeacherActivity teachers = Robolectric.buildActivity(SignListTeacherActivity.class, next).setup().get();
        ListAdapter rows = rows(teachers.listView);
        assertTrue(rows.getCount() > 0);
        // The divider view is the click target of the first teacher row.
        rows.getView(0, null, new FrameLayout(teachers)).findViewById(R.id.divider).performClick();
        Intent detail = Shadows.shadowOf(teachers).getNextStartedActivity();
        assertEquals(SignDetailTeacherActivity.class.getName(), detail.getComponent().getClassName());
        SignDetailTeacherActivity record = Robolectric.buildActivity(SignDetailTeacherActivity.class, detail).setup().get();
        // The record's title must equal the first row's subtitle taken from its ListItemState.
        assertEquals(((ListItemState) rows.getItem(0)).subtitle, ((TextView) record.findViewById(R.id.tv_title)).getText().toString());

        // The history's class grid: a day opens who was due that day.
        activity.findViewById(R.id.rlTab5).performClick();
        DynamicTestSession.settle();
        SignHistoryFragment history = (SignHistoryFragment) shown(activity);
        // Clicking firstText in the first history row must start SignDetailTodayActivity.
        rows(history.refreshView).getView(0, null, new FrameLayout(activity)).findViewById(R.id.firstText).performClick();
        Intent today = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SignDetailTodayActivity.class.getName(), today.getComponent().getClassName());
        SignDetailTodayActivity due = Robolectric.buildActivity(SignDetailTodayActivity.class, today).setup().get();
        // The day detail's gv_list must hold at least one row once built.
        assertTrue(rows((PullToRefreshListView) due.findViewById(R.id.gv_list)).getCount() > 0);
    }
}
