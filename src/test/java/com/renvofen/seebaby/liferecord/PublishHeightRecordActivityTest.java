/*
 * Publishes a height and weight record for one baby under a 480x800 mdpi qualifier, so that views
 * get real sizes. The test opens the answer_attachment entry of the "+" sheet and waits until the
 * target row is laid out. It picks the first baby of the first group on PublishSelectActivity,
 * types a random height and a fixed weight, and submits. It then waits for the upload to finish
 * and for the feed to show a record with the text built from those values and type 1.
 */
package com.renvofen.seebaby.liferecord;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.elraro.entity.Survey;
import com.elraro.util.DynamicUploadManager;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.publish.PublishSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PublishHeightRecordActivityTest {

    /** Height and weight (as typed) for one baby picked on the target screen become a record in the feed. */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void heightAndWeightForOneBaby() throws Exception {
        LifeRecordActivity activity = LifeRecordActivityTest.open(false);
        final RecordFragment feed = (RecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // A guide dialog, if one is showing, is closed by clicking its content's first child
        // before the "+" tap.
        if (activity.dialog != null && activity.dialog.isShowing())
            ((ViewGroup) activity.dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        activity.findViewById(R.id.rootAdd).performClick();
        activity.dialog.findViewById(R.id.answer_attachment).performClick();
        final PublishHeightRecordActivity height = Robolectric.buildActivity(PublishHeightRecordActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();

        // The wait for a row with nonzero height keeps the click from running before the screen
        // has been measured.
        assertTrue(waitFor(() -> height.findViewById(R.id.height_target_select).getHeight() > 0));
        height.findViewById(R.id.height_target_select).performClick();
        final PublishSelectActivity select = Robolectric.buildActivity(PublishSelectActivity.class,
                Shadows.shadowOf(height).getNextStartedActivity()).setup().get();
        // The babies' list (BabySelectFragment) comes once the class list has loaded.
        assertTrue(waitFor(() -> select.findViewById(2131427478) != null
                && ((ListView) select.findViewById(2131427478)).getAdapter() != null
                && ((ListView) select.findViewById(2131427478)).getAdapter().getCount() > 0));
        ListView groups = (ListView) select.findViewById(2131427478);
        // The first row of the groups list holds a category_grid of babies, and the grid's first
        // cell is built directly from its adapter.
        GridView babies = (GridView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.category_grid);
        View first = babies.getAdapter().getView(0, null, babies);
        // The tappable container holds the baby's picture and name, so the cell has room to press.
        first.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        first.layout(0, 0, 480, first.getMeasuredHeight());
        View container = first.findViewById(R.id.list_item_container);
        assertTrue(container.getHeight() > 0);
        assertTrue(container.findViewById(R.id.list_item_label) != null && container.findViewById(R.id.list_item_thumb) != null);
        container.performClick();
        // babyList being set shows that the baby choice came back to the height screen.
        assertTrue(waitFor(() -> height.babyList != null));

        // typed decimals are sent as floats widened to double, and show as typed
        String cm = (System.nanoTime() % 90 + 10) + ".6";
        ((EditText) height.findViewById(R.id.height)).setText(cm);
        ((EditText) height.findViewById(R.id.weight)).setText("15.3");
        height.findViewById(R.id.public_submit).performClick();
        assertTrue(height.isFinishing());
        assertTrue(waitFor(() -> !DynamicUploadManager.getInstance().hasUnfinished()));

        // The expected feed text repeats both numbers exactly as typed, for example 身高：25.6cm
        // 体重：15.3kg.
        final String text = "身高：" + cm + "cm 体重：15.3kg";
        assertTrue(waitFor(() -> LifeRecordActivityTest.find(feed, text) != null));
        Survey record = LifeRecordActivityTest.find(feed, text);
        // The record's detail must have type 1.
        assertEquals(1, record.getDetail().getType());
    }
}
