/*
 * Robolectric tests of BabySignActivity, opened with the intent extras BabyClickListener supplies.
 * One test seeds a pick-up record through ApiClient and follows it into the day's list and its
 * enlarged photo. The other moves back a month and checks that the calendar and the activity's
 * dateString both land on that month's first day.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.api.request.ApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ui.base.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** One baby's month (1086): the day's list shows its records with their pictures. */
@RunWith(RobolectricTestRunner.class)
public class BabySignActivityTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void todaysPickUpShowsInTheListWithItsPhoto() throws Exception {
        // The head's account, 13800000002, registers the pick-up, and the same session then views
        // the month.
        DynamicTestSession session = DynamicTestSession.login("13800000002");
        // The head registers a pick-up of 吴朵朵 (中一班) with its photo, as PickUpChooseActivity does (1077).
        String photo = session.config().getLoginUrl() + "/pickup" + System.nanoTime() + ".jpg";
        new ApiClient().addPickup("", "3006", "吴朵朵", session.userId(), "", "1001", photo);
        // Gives the add-pick-up request time to finish before the activity loads the day, so the
        // new record is in the list.
        DynamicTestSession.settle();

        // Her month, as BabyClickListener opens it on today.
        Calendar today = Calendar.getInstance();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabySignActivity.class);
        intent.putExtra("baby_id", "3006");
        intent.putExtra("baby_name", "吴朵朵");
        intent.putExtra("selectedYear", today.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so one is added. For example, March is 2 in Calendar
        // and is sent as 3.
        intent.putExtra("selectedMonth", today.get(Calendar.MONTH) + 1);
        intent.putExtra("selectedDay", today.get(Calendar.DAY_OF_MONTH));
        BabySignActivity activity = Robolectric.buildActivity(BabySignActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list_photo);
        // Two waits: one for the adapter data to arrive, then one for the ListView to actually lay
        // out a row.
        DynamicTestSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // At 480x800 the day's list has room below the calendar and shows its row.
        DynamicTestSession.await(() -> list.getChildCount() > 0);
        // Guards against a layout where the calendar takes the whole screen and leaves the list
        // zero or a few pixels tall.
        assertTrue("list height " + list.getHeight(), list.getHeight() > 150);

        // The newest row is the pick-up; its picture opens large.
        ListAdapter adapter = list.getAdapter();
        // Builds a fresh row for position 0 through the adapter instead of using a laid-out child.
        // Clicking its avatar runs the same listener the visible row would.
        adapter.getView(0, null, list).findViewById(R.id.avatar_image_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        String shown = ImageLoader.getInstance().getLoadingUriForView((ImageView) dialog.findViewById(R.id.imageview));
        // A prefix match allows the image loader's URI to carry text after the registered photo
        // URL.
        assertTrue(shown, shown != null && shown.startsWith(photo));
    }

    @Test
    public void thePreviousMonthShowsItsFirstDay() throws Exception {
        DynamicTestSession.login();
        Calendar today = Calendar.getInstance();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabySignActivity.class);
        intent.putExtra("baby_id", "3001");
        intent.putExtra("baby_name", "张小明");
        intent.putExtra("selectedYear", today.get(Calendar.YEAR));
        intent.putExtra("selectedMonth", today.get(Calendar.MONTH) + 1);
        intent.putExtra("selectedDay", 15);
        BabySignActivity activity = Robolectric.buildActivity(BabySignActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_prev_month).performClick();
        // The earlier month shows its first day, selected and listed, not the opened day's number.
        CalendarView calendar = (CalendarView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.cal_root)).getChildAt(0)).getChildAt(0);
        today.add(Calendar.MONTH, -1);
        // Mirrors the expected date. Opened on the 15th of March, one click gives the 1st of
        // February, not the 15th.
        today.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(day.format(today.getTime()), day.format(calendar.getSelectedEndDate()));
        // Also checks the activity's own dateString, which the day's list is loaded for.
        assertEquals(day.format(today.getTime()), activity.dateString);
    }
}
