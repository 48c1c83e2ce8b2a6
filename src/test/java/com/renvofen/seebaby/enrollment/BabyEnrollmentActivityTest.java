/*
 * Drives the baby enrollment screen under Robolectric with a live session from
 * DynamicTestSession.login. Because server replies arrive asynchronously, each test waits with
 * DynamicTestSession.await before it asserts. intent builds the launch intent from the session's
 * config, and text reads a TextView by id. The first test follows one baby from start to finish:
 * submit checks in order, the birthday picker, the parent screen round trip through
 * startActivityForResult, the final submit, then a search by initials. The other tests cover the
 * relation picker of an added parent and what each row's label shows and opens. find matches a
 * baby in a search screen's loaded list by its exact name.
 */
package com.renvofen.seebaby.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.entity.Baby;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Enrollment (1062, 1141, 1145): a baby with its mother is added, checked field by field, and found by pinyin. */
@RunWith(RobolectricTestRunner.class)
public class BabyEnrollmentActivityTest {

    /** As HomeItemClickListener for the enrollment module. */
    static Intent intent(DynamicTestSession session) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyEnrollmentActivity.class);
        intent.putExtra("title", "宝宝入园");
        // Both extras are filled from the logged-in session's config, so the screen starts with
        // that session's values; no assertion here reads them back.
        intent.putExtra("qiniu_url", session.config().getLoginUrl());
        intent.putExtra("qiniu_uptoken", session.config().getProfileUrl());
        return intent;
    }

    /**
     * The cast is unchecked, so the id must name a TextView or a subclass such as EditText in the
     * current layout; any other view ends the test with a ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherEnrollsABabyWithItsMotherAndFindsItByPinyin() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        final BabyEnrollmentActivity activity = Robolectric.buildActivity(BabyEnrollmentActivity.class, intent(session)).setup().get();
        // The teacher's first grade and class are chosen for the new baby.
        DynamicTestSession.await(() -> activity.babyInfo.getClassId() != null);
        // This runs only after the await has seen a class id, so it checks the class label once
        // the teacher's class has been applied.
        assertEquals("小一班", text(activity, R.id.tv_school));

        // Each missing field is told in turn: name, birthday, then a parent.
        activity.findViewById(R.id.rl_submit).performClick();
        // ShadowToast keeps only the latest toast, so each click is checked straight after it;
        // with everything empty the name message wins over birthday and parent.
        assertEquals(activity.getString(R.string.baby_check_name), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_name)).setText("林安安");
        activity.findViewById(R.id.rl_submit).performClick();
        assertEquals(activity.getString(R.string.baby_check_birthday), ShadowToast.getTextOfLatestToast());

        // The row opens the picker dialog, and the date is then set through the activity's
        // datePicker field rather than by scrolling it.
        activity.findViewById(R.id.ll_birthday).performClick();
        // Three years back keeps the birthday in the past whatever day the test runs: with a
        // current year Y the input is "(Y-3)-05-10" and the label must read "(Y-3)年05月10日".
        int year = Calendar.getInstance().get(Calendar.YEAR) - 3;
        activity.datePicker.setDate(year + "-05-10");
        // iv_ok in the latest dialog confirms the picked date; tv_nick then shows it in the year,
        // month and day form, while the server's copy is checked later in yyyy-MM-dd form.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ok).performClick();
        assertEquals(year + "年05月10日", text(activity, R.id.tv_nick));
        activity.findViewById(R.id.rl_submit).performClick();
        assertEquals(activity.getString(R.string.baby_check_parent_id), ShadowToast.getTextOfLatestToast());

        // The mother's row opens the parent screen; her name and phone come back.
        ListView parents = (ListView) activity.findViewById(R.id.lv_parent);
        // Position 0 is the first parent row; a null view still runs the list's item click
        // listener.
        parents.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // 101 tells a tap on an existing parent row apart from ll_add_parent, which the other test
        // sees start with 102.
        assertEquals(101, started.requestCode);
        // The child screen is built from the exact intent the enrollment screen sent, so it gets
        // whatever extras the app would pass.
        BabyParentChangeActivity parent = Robolectric.buildActivity(BabyParentChangeActivity.class, started.intent).setup().get();
        ((EditText) parent.findViewById(R.id.parent_id)).setText("林妈妈");
        ((EditText) parent.findViewById(R.id.parent_phone)).setText("13900007701");
        parent.findViewById(R.id.header_right).performClick();
        // isFinishing shows that header_right accepted the name and phone and closed the screen
        // instead of keeping it open.
        assertTrue(parent.isFinishing());
        // Separately built activities don't pass results to each other, so the parent screen's
        // result intent is handed over by hand with the original request intent and RESULT_OK.
        Shadows.shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Shadows.shadowOf(parent).getResultIntent());

        activity.findViewById(R.id.rl_submit).performClick();
        // babyId becomes non-null only once the server has taken the baby, so the dialog read next
        // is the one shown after submitting.
        DynamicTestSession.await(() -> activity.babyInfo.getBabyId() != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("宝宝资料已提交，是否查看宝宝资料？", ((TextView) done.findViewById(R.id.tv_id_title_info)).getText().toString());

        // The search screen lists the teacher's babies from the server; "laa" finds her by initials.
        assertEquals("查找宝宝", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());
        activity.findViewById(R.id.tv_right).performClick();
        // getNextStartedActivity removes the intent from the queue, so it is read once, right
        // after the click.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        final BabySearchActivity search = Robolectric.buildActivity(BabySearchActivity.class, next).setup().get();
        // The list is loaded from the server, so filtering waits until the new baby is among
        // search.babies; filtering earlier could match nothing.
        DynamicTestSession.await(() -> find(search, "林安安") != null);
        ((EditText) search.findViewById(R.id.search_input)).setText("laa");
        ListView list = search.listView.getRefreshableView();
        // The wait ends only when one data row remains besides headers and footers; with one
        // header and one footer the adapter count must be 3.
        DynamicTestSession.await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        // The first row after the headers is the single match.
        Baby found = (Baby) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("林安安", found.getBabyName());
        assertEquals("小一班", found.getClassName());
        // The server returns the birthday with a time part, so only its first 10 characters are
        // compared.
        assertEquals(year + "-05-10", found.getBirthday().substring(0, 10));
        assertEquals(1, found.getParents().size());
        // getIdNumber holds what was typed into parent_id and getEmail what was typed into
        // parent_phone.
        assertEquals("林妈妈", found.getParents().get(0).getIdNumber());
        assertEquals("13900007701", found.getParents().get(0).getEmail());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void anAddedParentsRelationIsPickedFromTheIdentities() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        BabyEnrollmentActivity activity = Robolectric.buildActivity(BabyEnrollmentActivity.class, intent(session)).setup().get();
        // No wait for the class id is needed here because only the parent screen is exercised.
        activity.findViewById(R.id.ll_add_parent).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        BabyParentChangeActivity parent = Robolectric.buildActivity(BabyParentChangeActivity.class, started.intent).setup().get();

        // The relation opens a picker of the identities the server sent (1118).
        parent.findViewById(R.id.parent_relation_text).performClick();
        // The picker is an AlertDialog, so its ListView yields the labels in display order.
        ListView picker = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        java.util.List<String> labels = new java.util.ArrayList<String>();
        for (int i = 0; i < picker.getCount(); i++) labels.add(picker.getItemAtPosition(i).toString());
        // The labels and their order come from the server, so this list fails if the server sends
        // other identities.
        assertEquals(java.util.Arrays.asList("妈妈", "爸爸", "爷爷", "奶奶", "其他"), labels);
        // Position 1 picks the second label; the screen then shows that label while parent.parent
        // stores the code "DAD", so text and code are kept apart.
        picker.performItemClick(null, 1, 1);
        assertEquals("爸爸", text(parent, R.id.parent_relation_text));
        assertEquals("DAD", parent.parent.getContactName());
    }

    /** At 480x800 each row shows its words; a tap on them opens the birthday, grade or class picker, the parent screen, or checks the entry. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void theRowsShowTheirWordsAndATapRunsThem() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        final BabyEnrollmentActivity activity = Robolectric.buildActivity(BabyEnrollmentActivity.class, intent(session)).setup().get();
        DynamicTestSession.await(() -> activity.babyInfo.getClassId() != null);
        // rows and words are parallel: rows[i] is a row's id, and words[i] is the text its first
        // child must show.
        int[] rows = {R.id.ll_birthday, R.id.ll_nick, R.id.ll_class, R.id.ll_add_parent, R.id.rl_submit};
        String[] words = {"选择生日", "选择年级", "选择班级", "添加家长", "提交"};
        for (int i = 0; i < rows.length; i++) {
            // Each row must be a ViewGroup whose first child is the label.
            TextView label = (TextView) ((android.view.ViewGroup) activity.findViewById(rows[i])).getChildAt(0);
            assertEquals(words[i], label.getText().toString());
            // getGlobalVisibleRect returns false for a label outside the window, which the 480x800
            // qualifier is meant to prevent.
            assertTrue(words[i], label.getGlobalVisibleRect(new android.graphics.Rect()));
            com.renvofen.seebaby.SettingActivityTest.tap(label);
            // Only the first three rows open activity.dialog; the birthday picker's title is not
            // compared, so the i > 0 check covers only the grade and class pickers.
            if (i < 3) {
                assertTrue(words[i], activity.dialog.isShowing());
                if (i > 0) assertEquals(words[i], ((TextView) activity.dialog.findViewById(R.id.tv_picker_title)).getText().toString());
                // Dismissing closes each picker before the next row is tapped.
                activity.dialog.dismiss();
            }
        }
        // The grade and class pickers were dismissed without a choice, so the class chosen at
        // start-up is still shown.
        assertEquals("小一班", text(activity, R.id.tv_school));
        // The add-parent tap left its start-for-result intent in the queue with code 102.
        assertEquals(102, Shadows.shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // With the name still empty, the submit tap ends in the name toast, the first check.
        assertEquals(activity.getString(R.string.baby_check_name), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Scans search.babies rather than the adapter, so a filter doesn't hide a match; returns the
     * first exact name match, or null when none exists, which the await relies on.
     */
    static Baby find(BabySearchActivity search, String name) {
        for (Baby baby : search.babies)
            if (name.equals(baby.getBabyName())) return baby;
        return null;
    }
}
