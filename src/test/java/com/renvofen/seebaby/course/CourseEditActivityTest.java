/*
 * Covers CourseEditActivity's header actions on a class's week: the text/picture switch, the
 * copy-last-week button, a switch after unsaved picture dates, and replacing the week's picture
 * from the album. Each test logs in and sometimes seeds data through ApiClient, using the version
 * from a freshly opened CourseManageActivity. It then opens the editor through
 * CourseManageActivityTest.edit, which taps the edit button and builds the editor from the intent
 * started for result. Where the manager must see the editor's outcome, the editor's result intent
 * is handed back to it with receiveResult. Tests for the second class write id 2002 into prefs
 * before opening the manager, so every later open loads that class.
 */
package com.renvofen.seebaby.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.Course;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.liferecord.OutboxActivityTest;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The editor's mode switch (1185, then 1184 for the week being edited), its copy of last week (1188, 1189) and a week's picture (Qiniu, 1187). */
@RunWith(RobolectricTestRunner.class)
public class CourseEditActivityTest {

    /**
     * Reads one field's text inside one day row, such as the day label of course_edit_line1. If
     * the row lacks the field, findViewById returns null and the cast text read throws.
     */
    static String row(CourseEditActivity edit, int line, int field) {
        return ((TextView) edit.findViewById(line).findViewById(field)).getText().toString();
    }

    @Test
    public void theSwitchShowsThePictureThenTheWeekBeingEdited() throws Exception {
        DynamicTestSession.login();
        final CourseManageActivity manage = CourseManageActivityTest.open();
        // Records the current week's Monday title so the wait below can tell when next week has
        // loaded.
        final String monday = CourseManageActivityTest.week(manage).get(0).getTitle();
        manage.findViewById(R.id.tv_mc_next_week).performClick();
        // Advances the main looper by one second so any delayed work posted by the tab click can
        // run before polling.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DynamicTestSession.await(() -> !monday.equals(CourseManageActivityTest.week(manage).get(0).getTitle()));
        String nextMonday = CourseManageActivityTest.week(manage).get(0).getTitle();

        // The one-slot array receives the started request. This test never returns a result, so
        // the array is not read afterwards.
        final CourseEditActivity edit = CourseManageActivityTest.edit(manage, new ShadowActivity.IntentForResult[1]);
        final TextView title = (TextView) edit.findViewById(R.id.course_edit_title);
        assertEquals(edit.getString(R.string.course_edit_title_text), title.getText().toString());
        // A positive height shows the save button was laid out, so the clicks below act on a
        // measured, visible control.
        assertTrue(edit.findViewById(R.id.course_edit_save).getHeight() > 0);
        edit.findViewById(R.id.course_edit_save).performClick();
        // The title changing to the image text marks the end of the switch, after which the photo
        // layout must be visible.
        DynamicTestSession.await(() -> edit.getString(R.string.course_edit_title_image).equals(title.getText().toString()));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.adding_modify_photo_layout).getVisibility());

        // Back to text: the week that was being edited, not the current one.
        edit.findViewById(R.id.course_edit_save).performClick();
        DynamicTestSession.await(() -> edit.getString(R.string.course_edit_title_text).equals(title.getText().toString()));
        // After switching back, the first row's day must be next week's Monday, not the current
        // week's.
        assertEquals(nextMonday, row(edit, R.id.course_edit_line1, R.id.course_edit_line_course_day));
    }

    @Test
    public void theCopyButtonSavesTheEditsThenCopiesLastWeek() throws Exception {
        DynamicTestSession.login();
        final CourseManageActivity before = CourseManageActivityTest.open();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.util.Calendar day = java.util.Calendar.getInstance();
        // The fifth day (index 4) is parsed from the first ten characters of its title and moved
        // back seven days, giving last week's Friday in yyyy-MM-dd.
        day.setTime(format.parse(CourseManageActivityTest.week(before).get(4).getTitle().substring(0, 10)));
        day.add(java.util.Calendar.DAY_OF_YEAR, -7);
        // Last Friday's courses, saved as the editor saves a week.
        Course friday = new Course();
        friday.setTitle(format.format(day.getTime()));
        friday.setAuthor("美术：秋天的树");
        friday.setSummary("户外：拍皮球");
        ArrayList<Course> lastWeek = new ArrayList<Course>();
        lastWeek.add(friday);
        final boolean[] saved = new boolean[1];
        ApiClient client = new ApiClient();
        client.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                if (code == 1188) saved[0] = true;
            }
        });
        // The class id and version come from the manager just opened. The cast assumes the data
        // map holds the version as an Integer.
        client.saveTextCourses("", before.classId, (Integer) before.courseData.getData().get("version"), lastWeek);
        DynamicTestSession.await(() -> saved[0]);

        // An unsaved Tuesday, then the copy button: confirmed, the edit is saved first (1188, whose
        // new version the copy then carries).
        CourseEditActivity edit = CourseManageActivityTest.edit(CourseManageActivityTest.open(), new ShadowActivity.IntentForResult[1]);
        ((EditText) edit.findViewById(R.id.course_edit_line2).findViewById(R.id.course_edit_line_course_morning)).setText("体育：跳绳");
        // In text mode this button raises a confirm dialog, and its positive button is pressed
        // next. Completion is then seen through the upload_ok toast text rather than a callback.
        edit.findViewById(R.id.course_edit_time).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DynamicTestSession.await(() -> edit.getString(R.string.upload_ok).equals(ShadowToast.getTextOfLatestToast()));

        // A new manager is opened so the week is loaded again. Friday (index 4) must now carry
        // last week's two texts.
        ArrayList<Course> week = CourseManageActivityTest.week(CourseManageActivityTest.open());
        assertEquals("美术：秋天的树", week.get(4).getAuthor());
        assertEquals("户外：拍皮球", week.get(4).getSummary());
    }

    @Test
    public void theSwitchAfterUnsavedPictureDatesSavesThemThenShowsTheText() throws Exception {
        DynamicTestSession.login();
        // Dates are built from the current year, so the seeded week falls in the year the test
        // runs.
        String y = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        // 小二班 on a picture week, as the editor saves one.
        new PrefsHelper(RuntimeEnvironment.getApplication()).putString("CourseManageActivityclassid", "2002");
        CourseManageActivity before = CourseManageActivityTest.open();
        final boolean[] saved = new boolean[1];
        ApiClient client = new ApiClient();
        client.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                if (code == 1187) saved[0] = true;
            }
        });
        // Seeds a picture week with start and end dates and waits for reply code 1187 before the
        // editor is opened.
        client.saveImageCourses("", "2002", (Integer) before.courseData.getData().get("version"),
                "http://127.0.0.1/files/course.jpg", y + "-03-02", y + "-03-08");
        DynamicTestSession.await(() -> saved[0]);

        // New dates back from the date screen, unsaved; the switch, confirmed: saved (1187), then the text.
        final CourseEditActivity edit = CourseManageActivityTest.edit(CourseManageActivityTest.open(), new ShadowActivity.IntentForResult[1]);
        edit.findViewById(R.id.course_edit_time).performClick();
        // Answers the date screen's request as though it had returned, with new start and end
        // extras, without building ImageTimeSelectActivity.
        Shadows.shadowOf(edit).receiveResult(Shadows.shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("starttime", y + "-03-09").putExtra("endtime", y + "-03-15"));
        edit.findViewById(R.id.course_edit_save).performClick();
        // The switch asks for confirmation while the dates are unsaved. Pressing positive saves
        // them first, then shows the text.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final TextView title = (TextView) edit.findViewById(R.id.course_edit_title);
        DynamicTestSession.await(() -> edit.getString(R.string.course_edit_title_text).equals(title.getText().toString()));
        // A freshly opened manager shows the new start date, proving the save happened before the
        // switch completed.
        assertEquals(y + "-03-09", CourseManageActivityTest.open().courseData.getData().get("starttime"));
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAndBecomesTheWeek() throws Exception {
        DynamicTestSession.login();
        // 小二班 on a picture week, as the editor saves one.
        new PrefsHelper(RuntimeEnvironment.getApplication()).putString("CourseManageActivityclassid", "2002");
        CourseManageActivity before = CourseManageActivityTest.open();
        final boolean[] saved = new boolean[1];
        ApiClient client = new ApiClient();
        client.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                if (code == 1187) saved[0] = true;
            }
        });
        client.saveImageCourses("", "2002", (Integer) before.courseData.getData().get("version"),
                "http://127.0.0.1/files/course.jpg", "2026-03-02", "2026-03-08");
        DynamicTestSession.await(() -> saved[0]);

        final CourseManageActivity manage = CourseManageActivityTest.open();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // started keeps the editor's request so its result can later be delivered to manage.
        final CourseEditActivity edit = CourseManageActivityTest.edit(manage, started);
        edit.findViewById(R.id.adding_modify_photo_layout).performClick();
        // moreDialog is the menu opened by tapping the photo layout. Its select item starts the
        // album picker for result.
        edit.moreDialog.findViewById(R.id.modify_photo_list_item_select).performClick();
        ShadowActivity.IntentForResult album = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        // The album is started with request code 1011. The reply below is delivered against that
        // same started intent.
        assertEquals(1011, album.requestCode);
        Shadows.shadowOf(edit).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(OutboxActivityTest.jpeg("week.jpg"))));
        DynamicTestSession.settle();

        edit.findViewById(R.id.icon_title_right).performClick();
        // Saving ends the editor. isFinishing is awaited as the sign that the upload and the save
        // are done.
        DynamicTestSession.await(() -> edit.isFinishing());
        // imageUrl is read after the editor finishes, so it holds the newly uploaded address
        // rather than the seeded one.
        final String uploaded = edit.imageUrl;
        Shadows.shadowOf(manage).receiveResult(started[0].intent, Activity.RESULT_OK, Shadows.shadowOf(edit).getResultIntent());
        DynamicTestSession.await(() -> uploaded.equals(manage.courseData.getData().get("imageurl")));
        // The new URL must be an http address that no longer ends with the seeded file name. The
        // URL is the assertion's message, so it shows on failure.
        assertTrue(uploaded, uploaded.startsWith("http") && !uploaded.endsWith("/course.jpg"));
    }
}
