package com.renvofen.seebaby.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;

import com.elraro.entity.ContactEntry;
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

/** The attendance screen: its tabs by role, and the leader's class history from the server. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    /** As SignActivity.startSignActivity (HomeItemClickListener, module ydCode0022000). */
    static SignActivity open(boolean leader) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignActivity.class);
        intent.putExtra("leader", leader);
        return Robolectric.buildActivity(SignActivity.class, intent).setup().get();
    }

    static Fragment shown(SignActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (!f.isHidden()) return f;
        return null;
    }

    @Test
    public void theLeadersHistoryTabOpensTheClassRollCall() throws Exception {
        DynamicTestSession.login();
        SignActivity activity = open(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlTab3).getVisibility());
        assertTrue(shown(activity) instanceof SignCalendarFragment);
        activity.findViewById(R.id.rlTab5).performClick();
        DynamicTestSession.settle();
        Fragment history = shown(activity);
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
            for (int i = 0; rows != null && i < rows.getCount(); i++)
                if (rows.getItem(i) instanceof ContactEntry) names.add(((ContactEntry) rows.getItem(i)).getBabyName());
            return !names.isEmpty();
        });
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
}
