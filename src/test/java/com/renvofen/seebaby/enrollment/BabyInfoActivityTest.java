/*
 * Exercises the baby record screens reached from the search list, with a live session. enroll
 * posts a baby straight through ApiClient and returns the server's id. search builds a loaded
 * search screen, open taps that baby's row and builds the info screen from the started intent, and
 * refresh runs the pull to refresh and waits for a new student object. The tests move a baby to
 * another class, open a parent row, and delete a baby from a plain and from a filtered search.
 * Each test enrolls its own baby under a different name, so the tests don't rely on each other's
 * records.
 */
package com.renvofen.seebaby.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.Baby;
import com.elraro.entity.dto.BaseEntity;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A baby's record (1142), moved to another class (1143) and deleted (1144), from the search screen. */
@RunWith(RobolectricTestRunner.class)
public class BabyInfoActivityTest {

    /** Enrolls a baby of 小一班 with its mother, as the enrollment screen's submit does. */
    static String enroll(String name) throws Exception {
        Baby baby = new Baby();
        baby.setName(name);
        baby.setBirthday("2021-03-08 00:00:00");
        // The class id here is the one the move test later sees become "2002".
        baby.setGradeId("31");
        baby.setClassId("2001");
        // The mother's name is the baby's first character plus 妈妈, so 高乐乐 gives 高妈妈, the value the
        // move test checks.
        baby.getParents().get(0).setIdNumber(name.charAt(0) + "妈妈");
        baby.getParents().get(0).setEmail("13900007702");
        // The new Baby comes with two parent entries; removing the second sends exactly one
        // parent, which the tests count as 1.
        baby.getParents().remove(1);
        // A one-element array lets the anonymous listener store the id, because a captured local
        // must be effectively final.
        final String[] id = new String[1];
        ApiClient client = new ApiClient();
        client.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                // Only a reply with code 1141 is used, and its status carries the new baby's id;
                // other codes leave id[0] null and the await keeps waiting.
                if (code == 1141) id[0] = ((BaseEntity) data).getStatus();
            }
        });
        client.addBaby("", baby);
        DynamicTestSession.await(() -> id[0] != null);
        return id[0];
    }

    /** The search screen (as the enrollment screen's right title opens it) with its list loaded. */
    static BabySearchActivity search(DynamicTestSession session) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabySearchActivity.class);
        intent.putExtra("qiniu_url", session.config().getLoginUrl());
        intent.putExtra("qiniu_uptoken", session.config().getProfileUrl());
        BabySearchActivity search = Robolectric.buildActivity(BabySearchActivity.class, intent).setup().get();
        // A non-empty list lets open scan rows at once; if the new baby is still missing, open
        // fails with "not listed".
        DynamicTestSession.await(() -> !search.babies.isEmpty());
        return search;
    }

    /** Taps the baby's row; the info screen it starts, built. */
    static BabyInfoActivity open(BabySearchActivity search, String babyId) {
        ListView list = search.listView.getRefreshableView();
        // Every adapter position is scanned, headers and footers included, but only Baby items are
        // compared, and the adapter position i is what gets clicked.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Baby && babyId.equals(((Baby) item).getBabyId())) {
                list.performItemClick(null, i, i);
                // The row starts the info screen for result, so the intent is taken from the
                // for-result queue.
                Intent next = Shadows.shadowOf(search).getNextStartedActivityForResult().intent;
                return Robolectric.buildActivity(BabyInfoActivity.class, next).setup().get();
            }
        }
        throw new AssertionError("not listed: " + babyId);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The pull to refresh: the reload runs a second later. */
    static void refresh(BabyInfoActivity info) throws Exception {
        // The shown object is kept so the wait can tell, by identity rather than content, that the
        // reload put a new record in place.
        Baby shown = info.student;
        info.onRefreshing(null);
        // The reload is posted a second later on the main looper, so the looper is advanced by one
        // second before waiting.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DynamicTestSession.await(() -> info.student != shown);
    }

    @Test
    public void teacherMovesABabyToAnotherClassAndItsRecordFollows() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        String id = enroll("高乐乐");
        BabyInfoActivity info = open(search(session), id);
        assertEquals("高乐乐", text(info, R.id.baby_name_txt));
        assertEquals("小一班", text(info, R.id.baby_class_class));

        // The menu's first button opens the change screen; the second class of the grade is picked.
        info.findViewById(R.id.header_right_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_btn).performClick();
        Intent next = Shadows.shadowOf(info).getNextStartedActivity();
        final BabyChangeActivity change = Robolectric.buildActivity(BabyChangeActivity.class, next).setup().get();
        // selectedIndex stays -1 until the change screen has loaded the baby's current class, so
        // the picker is opened only after that.
        DynamicTestSession.await(() -> change.selectedIndex != -1);
        change.findViewById(R.id.school_indicator).performClick();
        // Index 1 is the grade's second class, and btn_right in the latest dialog confirms it.
        change.parentPicker.setSelection(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals("小二班", text(change, R.id.school_text));
        change.findViewById(R.id.title_right).performClick();
        // Saving is asynchronous; the screen finishes only after the server reply and starts a new
        // info screen, built next.
        DynamicTestSession.await(() -> change.isFinishing());

        // The info screen it opens shows the server's record: the new class, the mother kept.
        BabyInfoActivity after = Robolectric.buildActivity(BabyInfoActivity.class, Shadows.shadowOf(change).getNextStartedActivity()).setup().get();
        // Refreshing first makes the checks read the server's record rather than what the intent
        // carried.
        refresh(after);
        assertEquals("2002", after.student.getClassId());
        assertEquals("小二班", text(after, R.id.baby_class_class));
        // The birthday sent by enroll comes back shown in year, month and day form.
        assertEquals("2021年03月08日", text(after, R.id.baby_birthday));
        assertEquals(1, after.student.getParents().size());
        assertEquals("高妈妈", after.student.getParents().get(0).getIdNumber());
    }

    @Test
    public void aParentRowShowsTheParentAsEnrolled() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        String id = enroll("叶朵朵");
        BabyInfoActivity info = open(search(session), id);
        // The parent list is read after a reload from the server; row 0 is the only parent enroll
        // sent.
        refresh(info);
        ((ListView) info.findViewById(R.id.baby_parent_listview)).performItemClick(null, 0, 0);
        BabyParentInfoActivity parent = Robolectric.buildActivity(BabyParentInfoActivity.class,
                Shadows.shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("叶妈妈", text(parent, R.id.parent_id));
        assertEquals("13900007702", text(parent, R.id.parent_phone));
    }

    @Test
    public void teacherDeletesABabyAndTheSearchDropsIt() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        String id = enroll("江多多");
        BabySearchActivity search = search(session);
        // The size before deleting is kept so the reloaded list can be checked to shrink by
        // exactly one.
        int before = search.babies.size();
        BabyInfoActivity info = open(search, id);
        refresh(info);

        info.findViewById(R.id.header_right_img).performClick();
        // The menu's second button asks for confirmation, and btn_dialog_baby_modify_ok in the
        // next dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_from_album_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_baby_modify_ok).performClick();
        DynamicTestSession.await(() -> info.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(info);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // After the delete, findBaby on the enrollment screen's shared data manager returns null
        // for this id.
        assertNull(BabyEnrollmentActivity.getDataManager().findBaby(id));

        // The row the search screen opened it from goes back with the result.
        assertEquals(info.getIntent().getIntExtra("position", -1), shadow.getResultIntent().getIntExtra("position", -2));
        // The search list, pulled again, comes without it.
        search.a(null);
        // The wait ends only when the list is exactly one shorter than before.
        DynamicTestSession.await(() -> search.babies.size() == before - 1);
        assertNull(BabyEnrollmentActivityTest.find(search, "江多多"));
    }

    @Test
    public void aBabyDeletedFromAFilteredSearchIsTheOneDropped() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        String id = enroll("孟甜甜");
        BabySearchActivity search = search(session);
        int before = search.babies.size();
        ((android.widget.EditText) search.findViewById(R.id.search_input)).setText("孟甜甜");
        BabyInfoActivity info = open(search, id);
        refresh(info);
        info.findViewById(R.id.header_right_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_from_album_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_baby_modify_ok).performClick();
        DynamicTestSession.await(() -> info.isFinishing());
        // The result is handed to the search screen by hand with the info screen's intent; the
        // checks below show the search screen drops this baby from babies even though the row
        // position came from the filtered list.
        Shadows.shadowOf(search).receiveResult(info.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(info).getResultIntent());
        assertEquals(before - 1, search.babies.size());
        assertNull(BabyEnrollmentActivityTest.find(search, "孟甜甜"));
    }
}
