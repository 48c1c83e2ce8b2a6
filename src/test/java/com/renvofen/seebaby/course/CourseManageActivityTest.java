/*
 * Tests CourseManageActivity's week view: writing a day's text through the editor, a picture week
 * whose dates are moved on the date screen, and the previous, next and current week tabs. The
 * static helpers are shared with CourseEditActivityTest. open builds the manager and waits for its
 * course data, and edit taps the edit button and builds the editor from the intent started for
 * result 1014. week reads the textinfolist out of the loaded data, and assertDays checks seven
 * consecutive day titles from a Monday. Every test waits on loaded content before asserting, since
 * the chosen class and the saved weeks carry over from earlier opens.
 */
package com.renvofen.seebaby.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.Course;
import com.elraro.entity.dto.ExtraData;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A class's week of courses: by text (1183, 1188, 1184) and by picture with its dates (1187, 1183). */
@RunWith(RobolectricTestRunner.class)
public class CourseManageActivityTest {

    /** As HomeItemClickListener for the course module. */
    static CourseManageActivity open() throws Exception {
        // No extras are set, so the class comes from the manager itself. Tests pick a class by
        // writing the prefs key before calling open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseManageActivity.class);
        CourseManageActivity manage = Robolectric.buildActivity(CourseManageActivity.class, intent).setup().get();
        // Returns only once courseData is set, so callers can read week and version straight away.
        DynamicTestSession.await(() -> manage.courseData != null);
        return manage;
    }

    /** The edit button: the editor it starts for result 1014, built. */
    static CourseEditActivity edit(CourseManageActivity manage, ShadowActivity.IntentForResult[] started) {
        manage.findViewById(R.id.iv_mc_edit).performClick();
        // The started request goes into the caller's one-slot array so a later receiveResult can
        // answer that exact request.
        started[0] = Shadows.shadowOf(manage).getNextStartedActivityForResult();
        assertEquals(1014, started[0].requestCode);
        return Robolectric.buildActivity(CourseEditActivity.class, started[0].intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static ArrayList<Course> week(CourseManageActivity manage) {
        // The cast is unchecked, so a list holding some other type would fail only when one of its
        // elements is used as a Course.
        return (ArrayList<Course>) manage.courseData.getData().get("textinfolist");
    }

    @Test
    public void teacherWritesWednesdaysCoursesAndTheWeekShowsThem() throws Exception {
        DynamicTestSession.login();
        final CourseManageActivity manage = open();
        // The default class opens in text mode with seven days. Index 2 is Wednesday because the
        // week starts on Monday, as assertDays checks.
        assertFalse(manage.isImageMode);
        assertEquals("小班小一班", ((TextView) manage.findViewById(R.id.tv_mc_title)).getText().toString());
        assertEquals(7, week(manage).size());
        final String wednesday = week(manage).get(2).getTitle();

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The editor's third row corresponds to index 2 of week, the Wednesday recorded above.
        CourseEditActivity edit = edit(manage, started);
        ((EditText) edit.findViewById(R.id.course_edit_line3).findViewById(R.id.course_edit_line_course_morning)).setText("音乐：小星星");
        ((EditText) edit.findViewById(R.id.course_edit_line3).findViewById(R.id.course_edit_line_course_afternoon)).setText("游戏：丢手绢");
        edit.findViewById(R.id.icon_title_right).performClick();
        DynamicTestSession.await(() -> edit.isFinishing());
        // The save's success is checked through the toast text, read after the editor has
        // finished.
        assertEquals(edit.getString(R.string.course_edit_toast1), ShadowToast.getTextOfLatestToast());

        // Back on the schedule, the week is loaded again (after the pull's second).
        Shadows.shadowOf(manage).receiveResult(started[0].intent, Activity.RESULT_OK, Shadows.shadowOf(edit).getResultIntent());
        // The one-second idle lets delayed main-looper work triggered by the result run before the
        // week is polled again.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DynamicTestSession.await(() -> "音乐：小星星".equals(week(manage).get(2).getAuthor()));
        // The day's title is unchanged, so the edit replaced the day's content without moving its
        // date.
        assertEquals(wednesday, week(manage).get(2).getTitle());
        assertEquals("游戏：丢手绢", week(manage).get(2).getSummary());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void aPictureWeekShowsItsDatesAndTheEditorMovesThem() throws Exception {
        DynamicTestSession.login();
        // The year comes from the clock, so the seeded and expected dates always fall in the
        // current year.
        String y = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        // 小二班, as the class panel keeps the choice; its week is a picture, saved as the editor saves one.
        new PrefsHelper(RuntimeEnvironment.getApplication()).putString("CourseManageActivityclassid", "2002");
        CourseManageActivity before = open();
        final boolean[] saved = new boolean[1];
        ApiClient client = new ApiClient();
        client.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                if (code == 1187) saved[0] = true;
            }
        });
        client.saveImageCourses("", "2002", (Integer) before.courseData.getData().get("version"),
                "http://127.0.0.1/files/course.jpg", y + "-03-02", y + "-03-08");
        DynamicTestSession.await(() -> saved[0]);

        final CourseManageActivity manage = open();
        // Opening again after the seed shows the picture mode that the saved week selects.
        assertTrue(manage.isImageMode);
        // the picture, not the text list, fills the screen
        DynamicTestSession.settle();
        // settle lets layout run first. A hidden list and a picture pager taller than 200 pixels
        // on the 480x800 mdpi screen show that the picture takes the screen.
        assertFalse(manage.findViewById(R.id.lv_mc_list).isShown());
        assertTrue(manage.findViewById(R.id.vp_mc_image).getHeight() > 200);
        assertEquals(manage.getString(R.string.image_course_date) + "\uff1a " + y + "-03-02 ~ " + y + "-03-08",
                ((TextView) manage.findViewById(R.id.tv_mc_date)).getText().toString());

        // The editor's time button opens the date screen; a new start day is picked there.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        CourseEditActivity edit = edit(manage, started);
        edit.findViewById(R.id.course_edit_time).performClick();
        ShadowActivity.IntentForResult timeStarted = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        ImageTimeSelectActivity time = Robolectric.buildActivity(ImageTimeSelectActivity.class, timeStarted.intent).setup().get();
        time.findViewById(R.id.tv_it_start).performClick();
        ((com.widget.mypicker.WheelView) time.pickerDialog.findViewById(R.id.day)).setCurrentItem(3);
        // Item 3 of the day wheel is the fourth day of the month. Confirming therefore moves the
        // start from day 02 to day 04, while the end stays on day 08.
        time.pickerDialog.findViewById(R.id.tv_dp2_confirm).performClick();
        DynamicTestSession.settle();
        assertEquals(y + "-03-04", time.startTime);
        assertEquals(y + "-03-08", time.endTime);
        // On the date screen this view confirms and sets the activity's result. That result is
        // then delivered to the editor by hand.
        time.findViewById(R.id.iv_mc_edit).performClick();
        Shadows.shadowOf(edit).receiveResult(timeStarted.intent, Activity.RESULT_OK, Shadows.shadowOf(time).getResultIntent());

        // The editor saves and finishes, and its result goes back to the manager. The manager's
        // data is then awaited until the start shows the moved day, while the picture URL stays as
        // seeded.
        edit.findViewById(R.id.icon_title_right).performClick();
        DynamicTestSession.await(() -> edit.isFinishing());
        Shadows.shadowOf(manage).receiveResult(started[0].intent, Activity.RESULT_OK, Shadows.shadowOf(edit).getResultIntent());
        DynamicTestSession.await(() -> (y + "-03-04").equals(manage.courseData.getData().get("starttime")));
        assertEquals("http://127.0.0.1/files/course.jpg", manage.courseData.getData().get("imageurl"));
    }

    @Test
    public void theWeekTabsStepSevenDaysFromMondayToSunday() throws Exception {
        DynamicTestSession.login();
        final CourseManageActivity manage = open();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.util.Calendar monday = java.util.Calendar.getInstance();
        monday.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        // With Monday as the first day of the week, setting DAY_OF_WEEK to Monday gives this
        // week's Monday. Run on a Sunday, it moves back six days, not forward one.
        monday.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
        assertDays(format, monday, week(manage));

        int[] tabs = { R.id.tv_mc_prev_week, R.id.tv_mc_next_week, R.id.tv_mc_current_week };
        // Each shift is relative to the previous Monday: -7 for the previous week, then +14 to
        // next week, then -7 back, so the last check lands on the current Monday.
        int[] shifts = { -7, 14, -7 };
        for (int i = 0; i < tabs.length; i++) {
            final String before = week(manage).get(0).getTitle();
            manage.findViewById(tabs[i]).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Waits until the Monday title changes, so each tab's load has arrived before the
            // dates are checked.
            DynamicTestSession.await(() -> !before.equals(week(manage).get(0).getTitle()));
            monday.add(java.util.Calendar.DAY_OF_YEAR, shifts[i]);
            assertDays(format, monday, week(manage));
        }
    }

    static void assertDays(java.text.SimpleDateFormat format, java.util.Calendar monday, ArrayList<Course> week) {
        // Cloned so that stepping through the days leaves the caller's Monday unchanged, since the
        // tab loop keeps shifting it.
        java.util.Calendar day = (java.util.Calendar) monday.clone();
        assertEquals(7, week.size());
        for (Course course : week) {
            // Only the first ten characters, the yyyy-MM-dd part, are compared; anything after
            // them in the title is ignored.
            assertEquals(format.format(day.getTime()), course.getTitle().substring(0, 10));
            day.add(java.util.Calendar.DAY_OF_YEAR, 1);
        }
    }
}
