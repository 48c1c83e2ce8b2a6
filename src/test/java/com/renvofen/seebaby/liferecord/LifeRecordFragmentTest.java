/*
 * Robolectric tests of the album tab, LifeRecordFragment inside LifeRecordActivity, opened through
 * LifeRecordActivityTest.open against the server session. Each test clicks the second bottom tab,
 * then polls the fragment manager with waitFor until a LifeRecordFragment exists and, where
 * needed, until find locates a record by its text. The helpers find and card are shared: find
 * scans the fragment's records, and card builds a record's list row through the fragment's own
 * adapter.
 */
package com.renvofen.seebaby.liferecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.elraro.entity.Survey;
import com.elraro.util.DynamicUploadManager;
import com.renvofen.seebaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifeRecordFragmentTest {

    /**
     * Linear scan that returns the first record whose detail text equals the given text and skips
     * records without a detail; null means not listed yet, which waitFor callers retry on.
     */
    static Survey find(LifeRecordFragment album, String text) {
        for (Survey record : album.records)
            if (record.getDetail() != null && text.equals(record.getDetail().getTxtContent()))
                return record;
        return null;
    }

    /**
     * The album tab first lists records of every review state (the seeded one is passed); the
     * first filter of its toolbar asks for those still waiting only.
     */
    @Test
    public void albumFiltersByReviewState() throws Exception {
        LifeRecordActivity activity = LifeRecordActivityTest.open(false);
        activity.findViewById(R.id.bottomTabButton2).performClick();
        // A one-element array lets the lambda store what it finds, because captured locals must be
        // effectively final; if several LifeRecordFragments are present, the last one wins.
        final LifeRecordFragment[] tab = new LifeRecordFragment[1];
        assertTrue(waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
                if (fragment instanceof LifeRecordFragment)
                    tab[0] = (LifeRecordFragment) fragment;
            return tab[0] != null;
        }));
        final LifeRecordFragment album = tab[0];
        // The seeded record is found by its text and is expected in the passed state, mode 1.
        assertTrue(waitFor(() -> find(album, "今天小朋友们一起做了手工。") != null));
        assertEquals(1, find(album, "今天小朋友们一起做了手工。").getDetail().getMode());
        // its 最新动态 header hands on the time of the newest record that the list brought
        album.getView().findViewById(R.id.ll_liferecord_header).performClick();
        android.content.Intent latest = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LatestActivity.class.getName(), latest.getComponent().getClassName());
        // Only the "20" prefix is checked, which is enough to show that a time string was handed
        // on rather than an empty value.
        assertTrue(latest.getStringExtra("latest_time").startsWith("20"));

        // The teach filter should leave only waiting records, so the seeded passed record
        // disappears and every remaining one has mode 0.
        activity.findViewById(R.id.func_teach).performClick();
        assertTrue(waitFor(() -> find(album, "今天小朋友们一起做了手工。") == null));
        for (Survey record : album.records)
            assertEquals(0, record.getDetail().getMode());
    }

    /**
     * Like and comment, tapped on a card of the album tab, reach the server (a reload shows them);
     * the card's "more" button deletes the record again.
     */
    @Test
    public void albumCardLikeCommentAndDelete() throws Exception {
        LifeRecordActivity activity = LifeRecordActivityTest.open(false);
        // System.nanoTime makes the text unique, so records left by earlier runs on the same
        // server cannot match.
        String text = "相册 " + System.nanoTime();
        PublishLifeRecordActivityTest.publishText(activity, text).findViewById(R.id.tv_save).performClick();
        // Publishing goes through DynamicUploadManager; the album is opened only after its queue
        // is drained, so the new record can be listed.
        assertTrue(waitFor(() -> !DynamicUploadManager.getInstance().hasUnfinished()));
        activity.findViewById(R.id.bottomTabButton2).performClick();
        final LifeRecordFragment[] tab = new LifeRecordFragment[1];
        assertTrue(waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
                if (fragment instanceof LifeRecordFragment)
                    tab[0] = (LifeRecordFragment) fragment;
            return tab[0] != null && find(tab[0], text) != null;
        }));
        final LifeRecordFragment album = tab[0];
        final Survey shown = find(album, text);

        // Each action resets its id to noValue when done (pendingId for the like, currentId for
        // the comment), so waiting on that value orders the requests.
        card(album, shown).findViewById(R.id.ratingText).performClick();
        assertTrue(waitFor(() -> album.pendingId == LifeRecordFragment.noValue));
        card(album, shown).findViewById(R.id.shareButton).performClick();
        ((EditText) album.dialog.findViewById(R.id.et_dialog_text)).setText("真漂亮");
        album.dialog.findViewById(R.id.btnComfirm).performClick();
        assertTrue(waitFor(() -> album.currentId == LifeRecordFragment.noValue));

        // A refresh replaces the list. Waiting for a record with the same text but a different
        // object makes sure the reloaded copy is read, not the stale one.
        album.listView.setRefreshing();
        assertTrue(waitFor(() -> find(album, text) != null && find(album, text) != shown));
        Survey reloaded = find(album, text);
        // The reload is expected to carry one entry in getItems and the comment text as the image
        // of the first getRanking entry.
        assertEquals(1, reloaded.getItems().size());
        assertEquals("真漂亮", reloaded.getRanking().get(0).getImage());

        // Delete is reached through the card's more button and the dialog it opens; pendingId is
        // reset again when the request finishes.
        card(album, reloaded).findViewById(R.id.moreButton).performClick();
        album.dialog.findViewById(R.id.btnDelete).performClick();
        assertTrue(waitFor(() -> album.pendingId == LifeRecordFragment.noValue));
        assertNull(find(album, text));
    }

    /** A card that showed a waiting record, reused for a passed one, shows its header and actions again. */
    @Test
    public void reusedCardOfAWaitingRecordShowsItsActions() throws Exception {
        LifeRecordActivity activity = LifeRecordActivityTest.open(false);
        activity.findViewById(R.id.bottomTabButton2).performClick();
        final LifeRecordFragment[] tab = new LifeRecordFragment[1];
        assertTrue(waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
                if (fragment instanceof LifeRecordFragment)
                    tab[0] = (LifeRecordFragment) fragment;
            return tab[0] != null && find(tab[0], "今天小朋友们一起做了手工。") != null;
        }));
        Survey record = find(tab[0], "今天小朋友们一起做了手工。");
        // Mode is changed only on the local object, so the same record can be drawn first as
        // waiting and then as passed.
        record.getDetail().setMode(0);
        View waiting = card(tab[0], record);
        assertEquals(View.GONE, waiting.findViewById(R.id.callButton).getVisibility());
        record.getDetail().setMode(1);
        // The waiting card is passed in as convertView, so the adapter must restore the views it
        // hid before; the detail view is expected INVISIBLE, not GONE.
        View passed = tab[0].adapter.getView(tab[0].records.indexOf(record), waiting, tab[0].listView.getRefreshableView());
        assertEquals(View.VISIBLE, passed.findViewById(R.id.top_layout).getVisibility());
        assertEquals(View.VISIBLE, passed.findViewById(R.id.callButton).getVisibility());
        assertEquals(View.INVISIBLE, passed.findViewById(R.id.detail).getVisibility());
    }

    static View card(LifeRecordFragment album, Survey record) {
        // A null convertView builds a fresh row each time; indexOf gives -1 for a record that is
        // no longer listed.
        return album.adapter.getView(album.records.indexOf(record), null, album.listView.getRefreshableView());
    }
}
