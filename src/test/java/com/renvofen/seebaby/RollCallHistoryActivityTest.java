/*
 * Checks the roll-call history screen: opening it from the manual sign menu, switching class, and
 * then one baby's monthly calendar, including its month limits. rows and row read ContactEntry
 * items from the pull-to-refresh list's adapter, and the tests poll them through
 * DynamicTestSession.await. The first test signs a baby in through ApiClient first, so both her
 * history count and her calendar day are non-empty.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.ContactEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Roll-call history by class and month (1090, 1089) and one baby's month of sign-ins (1086). */
@RunWith(RobolectricTestRunner.class)
public class RollCallHistoryActivityTest {

    /**
     * Keeps only ContactEntry items, skipping whatever else the adapter holds. A null adapter,
     * before the first load, yields an empty list.
     */
    static List<ContactEntry> rows(RollCallHistoryActivity activity) {
        List<ContactEntry> rows = new ArrayList<ContactEntry>();
        ListAdapter adapter = activity.pullRefreshList.getRefreshableView().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            if (adapter.getItem(i) instanceof ContactEntry) rows.add((ContactEntry) adapter.getItem(i));
        return rows;
    }

    /**
     * Returns the first row whose baby name matches, or null; the tests poll it until the row
     * appears.
     */
    static ContactEntry row(RollCallHistoryActivity activity, String babyName) {
        for (ContactEntry row : rows(activity))
            if (babyName.equals(row.getBabyName())) return row;
        return null;
    }

    @Test
    public void aClassesMonthThenOneBabysSignIns() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        // 黄甜甜 (小二班) is signed in today by a teacher.
        new ApiClient().requestManualSign("", new ArrayList<String>(Arrays.asList("3004")), 0);
        // Settling lets the manual sign request finish before the history screen asks for the
        // month's counts.
        DynamicTestSession.settle();

        // From the manual sign screen's menu, with its classes.
        ManuallySignActivity sign = ManuallySignActivityTest.open(session);
        // The title bar's right icon is what starts RollCallHistoryActivity; its intent is
        // replayed below.
        sign.findViewById(R.id.iv_titlebar_right).performClick();
        Intent next = Shadows.shadowOf(sign).getNextStartedActivity();
        assertEquals(RollCallHistoryActivity.class.getName(), next.getComponent().getClassName());
        final RollCallHistoryActivity activity = Robolectric.buildActivity(RollCallHistoryActivity.class, next).setup().get();
        DynamicTestSession.await(() -> row(activity, "张小明") != null);
        // 小一班's two seeded babies, and any an enrollment test added
        assertTrue(rows(activity).size() >= 2);
        // parseInt drops the leading zero, so a month part of "07" is shown as 7 in the expected
        // title.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals(month.substring(0, 4) + "年" + Integer.parseInt(month.substring(5)) + "月考勤记录",
                ((TextView) activity.findViewById(R.id.text_title_history)).getText().toString());

        // Another class from the class list.
        activity.classSelectListener.onClick(activity.classAdapter.getClassById("2002"));
        DynamicTestSession.await(() -> row(activity, "黄甜甜") != null);
        assertEquals("小二班", ((TextView) activity.findViewById(R.id.text_selected_class)).getText().toString());
        assertEquals("2002", activity.selectedClass.getClassId());
        // A sortOrder of at least 1 reflects the sign-in made at the start of this test.
        assertTrue(row(activity, "黄甜甜").getSortOrder() >= 1);

        // Her month: today's sign-in is on the calendar.
        ContactEntry baby = row(activity, "黄甜甜");
        // This position counts ContactEntry items only. It matches an adapter position only while
        // every item in the wrapped adapter is a ContactEntry.
        int position = rows(activity).indexOf(baby);
        ListAdapter adapter = activity.pullRefreshList.getRefreshableView().getAdapter();
        // A list with headers wraps its adapter, and the wrapped adapter's positions exclude the
        // headers, so the list's adapter is unwrapped first.
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        // The row view is built on the spot with a throwaway FrameLayout parent, and clicking its
        // divider view starts BabySignActivity.
        adapter.getView(position, null, new FrameLayout(activity)).findViewById(R.id.divider).performClick();
        Intent babyIntent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BabySignActivity.class.getName(), babyIntent.getComponent().getClassName());
        assertEquals("3004", babyIntent.getStringExtra("baby_id"));
        final BabySignActivity babySign = Robolectric.buildActivity(BabySignActivity.class, babyIntent).setup().get();
        // BabySignActivity caches each loaded month under a yyyy-MM key, and each month maps days
        // keyed as yyyy-MM-dd.
        DynamicTestSession.await(() -> babySign.cache.containsKey(month));
        Map<String, ArrayList<Object>> days = babySign.cache.get(month);
        assertTrue(days.keySet().toString(), days.containsKey(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void aBabysMonthsGoBackFiveMonthsAndNotPastThisOne() throws Exception {
        DynamicTestSession.login();
        // As BabyClickListener opens her month from today's roll call.
        Calendar today = Calendar.getInstance();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabySignActivity.class);
        intent.putExtra("baby_id", "3001");
        intent.putExtra("baby_name", "张小明");
        intent.putExtra("selectedYear", today.get(Calendar.YEAR));
        intent.putExtra("selectedMonth", today.get(Calendar.MONTH) + 1);
        intent.putExtra("selectedDay", today.get(Calendar.DAY_OF_MONTH));
        final BabySignActivity activity = Robolectric.buildActivity(BabySignActivity.class, intent).setup().get();

        // Stepping forward from the current month is refused with the no-later toast.
        activity.findViewById(R.id.btn_next_month).performClick();
        assertEquals(activity.getString(R.string.sign_calendar_no_later), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 5; i++) activity.findViewById(R.id.btn_prev_month).performClick();
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.MONTH, -5);
        // Only the month field is compared, so the check holds when going back five months crosses
        // into the previous year, for example from March back to October.
        assertEquals(earliest.get(Calendar.MONTH), activity.currentDate.get(Calendar.MONTH));
        // A sixth step back is refused with a toast and leaves the month unchanged.
        activity.findViewById(R.id.btn_prev_month).performClick();
        assertEquals(activity.getString(R.string.sign_calendar_no_earlier), ShadowToast.getTextOfLatestToast());
        assertEquals(earliest.get(Calendar.MONTH), activity.currentDate.get(Calendar.MONTH));
        // Each month shown was asked for (1086).
        DynamicTestSession.await(() -> activity.cache.size() == 6);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void confirmingTheMonthPickerReloadsThatMonth() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        ManuallySignActivity sign = ManuallySignActivityTest.open(session);
        sign.findViewById(R.id.iv_titlebar_right).performClick();
        final RollCallHistoryActivity activity = Robolectric.buildActivity(RollCallHistoryActivity.class,
                Shadows.shadowOf(sign).getNextStartedActivity()).setup().get();
        // The test also waits for the first refresh to end, so that the refreshing check after
        // confirm cannot see the initial load.
        DynamicTestSession.await(() -> row(activity, "张小明") != null && !activity.pullRefreshList.isRefreshing());
        // At 480x800 the list beside the letter bar gets the room and shows the babies.
        final android.widget.ListView list = activity.pullRefreshList.getRefreshableView();
        DynamicTestSession.await(() -> list.getChildCount() >= 2);
        // The height is in pixels at mdpi; anything above 200 means the list did not collapse
        // beside the letter bar.
        assertTrue("list height " + list.getHeight(), list.getHeight() > 200);

        // The month picker, confirmed: the month's counts are asked for again and shown.
        activity.findViewById(R.id.text_selected_time).performClick();
        // Confirms without moving the wheels, so the same month is requested again.
        activity.pickerDialog.findViewById(R.id.time_picker_btn_confirm).performClick();
        // Both hold immediately after the click: the dialog is dismissed and the refresh has
        // already started.
        assertTrue(!activity.pickerDialog.isShowing() && activity.pullRefreshList.isRefreshing());
        DynamicTestSession.await(() -> !activity.pullRefreshList.isRefreshing());
        assertTrue(row(activity, "张小明").getSortOrder() >= 1);
    }
}
