/*
 * Logs in as TeacherSession.LEADER and opens LifeRecordActivity with leader set to true. It then
 * moves to the third bottom tab and that tab's second record tab, and waits until
 * OtherRecordFragment lists the seeded record among its uniqueRecords. A card is built for that
 * record through pullAdapter, and a tap on its avatar must open the fragment's dialog.
 */
package com.renvofen.seebaby.liferecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.elraro.entity.Survey;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherRecordFragmentTest {

    /** The head's "other records" tab lists the class's records; a tap on a card's avatar opens it large. */
    @Test
    public void avatarTapShowsPicture() throws Exception {
        TeacherSession.login(TeacherSession.LEADER);
        LifeRecordActivity activity = Robolectric.buildActivity(LifeRecordActivity.class,
                new Intent(KBBApplication.getInstance(), LifeRecordActivity.class).putExtra("leader", true)).setup().get();
        activity.findViewById(R.id.bottomTabButton3).performClick();
        activity.findViewById(R.id.recordTabButton2).performClick();
        // One-element arrays let the polling lambda hand out both the fragment and the record it
        // finds.
        final OtherRecordFragment[] tab = new OtherRecordFragment[1];
        final Survey[] record = new Survey[1];
        assertTrue(waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
                if (fragment instanceof OtherRecordFragment)
                    tab[0] = (OtherRecordFragment) fragment;
            // The fragment can attach before its records load, so the search only runs once the
            // fragment is found, and it is retried on each poll.
            if (tab[0] != null)
                record[0] = SetLifeRecrodCheckTest.find(tab[0].uniqueRecords, "今天小朋友们一起做了手工。");
            return record[0] != null;
        }));
        OtherRecordFragment other = tab[0];

        // indexOf turns the found record into its row position in uniqueRecords, the list that
        // pullAdapter draws.
        other.pullAdapter.getView(other.uniqueRecords.indexOf(record[0]), null, other.refreshListView.getRefreshableView())
                .findViewById(R.id.avatar).performClick();
        // isShowing confirms the dialog is open, not merely created.
        assertTrue(other.dialog != null && other.dialog.isShowing());
    }
}
