/*
 * Opens the sign-in feed as the home grid does and checks its babies' and teachers' lists. New
 * sign-ins are made through a fresh ApiClient, then the "activity.signmessage.news" broadcast,
 * with isBaby choosing the list, tells the screen to reload; the test polls until that list's
 * first entry changes. Speech is watched through Robolectric's TextToSpeech shadow: once the voice
 * toggle creates an engine, the test sets the synthesis result, reports init success and then
 * waits for the text and file name of the latest synthesis. Each test takes the controller through
 * pause, stop and destroy at the end.
 */
package com.renvofen.seebaby.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.Book;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.SettingActivityTest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The sign-in feed: the babies' sign-ins (1093), the teachers' (1228), new ones read aloud. */
@RunWith(RobolectricTestRunner.class)
public class SignMessageActivityTest {

    /** As HomeActivity.openSignMessage from the home grid. */
    static ActivityController<SignMessageActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignMessageActivity.class);
        intent.putExtra("isSd", true);
        intent.putExtra("title", "签到消息");
        intent.putExtra("leader", false);
        return Robolectric.buildActivity(SignMessageActivity.class, intent).setup();
    }

    @Test
    public void aNewSignInComesInWithThePushAndIsReadAloud() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        ActivityController<SignMessageActivity> controller = open();
        final SignMessageActivity activity = controller.get();
        // sdSignList is filled by the screen's first request, so it is polled before use.
        DynamicTestSession.await(() -> activity.sdSignList != null && !activity.sdSignList.isEmpty());
        // The adapter count equal to the babies' list size shows the babies' list is the one
        // displayed.
        assertEquals(activity.sdSignList.size(), activity.signAdapter.getCount());
        // The current newest entry is kept so the wait below can tell when a new one tops the
        // list.
        final Book newest = activity.sdSignList.get(0);

        activity.findViewById(R.id.play_voice_signmsg).performClick();
        // Switching the voice on announces itself, which starts the speech stand-in over the
        // device's engine; the engine reports ready and writes what it is given.
        DynamicTestSession.await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The synthesis result is set before onInit, so the synthesis calls made once the screen
        // sees the engine ready report success.
        Shadows.shadowOf(tts).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        Shadows.shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        // A teacher signs 刘小红 in elsewhere; the push for it reaches the screen.
        new ApiClient().requestManualSign("", new ArrayList<String>(Arrays.asList("3002")), 0);
        // settle lets the sign-in request finish before the push broadcast makes the screen
        // reload.
        DynamicTestSession.settle();
        activity.sendBroadcast(new Intent("activity.signmessage.news").putExtra("isBaby", true));
        DynamicTestSession.await(() -> !activity.sdSignList.get(0).equals(newest));
        Book signIn = activity.sdSignList.get(0);
        assertEquals("3002", signIn.getTitle());
        assertEquals("刘小红", signIn.getAuthor());
        assertTrue(activity.pendingNotices.contains(signIn));
        // pendingNotices holds the new sign-in but not the entry from before it, so only sign-ins
        // arriving after the load are queued to be spoken.
        assertFalse(activity.pendingNotices.contains(newest));
        View row = activity.signAdapter.getView(0, null, new android.widget.FrameLayout(activity));
        // The summary must read the name, 于, an hour and minute and 入园, and the status view must
        // read 入园.
        assertTrue(((TextView) row.findViewById(R.id.journalSummaryText)).getText().toString().matches("刘小红于\\d\\d:\\d\\d入园"));
        assertEquals("入园", ((TextView) row.findViewById(R.id.journalStatusText)).getText().toString());

        // Spoken (class, then name) through the speech stand-in into the audio cache file
        // "<babyid>-B".
        DynamicTestSession.await(() -> "小一班，刘小红".equals(Shadows.shadowOf(tts).getLastSynthesizeToFileText()));
        // The audio file name is the baby id with "-B", "3002-B" for the baby signed in above.
        assertEquals("3002-B", Shadows.shadowOf(tts).getLastSynthesizeToFile().getName());

        // A teacher signs in at the door (her code scanned, 1160): on the teachers' tab she is
        // announced as a teacher, "<name>老师", into "<userid>-T".
        activity.findViewById(R.id.header_condition_layout_teacher).performClick();
        // The teachers' list loads after the tab click, so it is polled before its newest entry is
        // kept.
        DynamicTestSession.await(() -> activity.teacherSignList != null && !activity.teacherSignList.isEmpty());
        final Book lastTeacher = activity.teacherSignList.get(0);
        // The "door" prefix with nanoTime gives each run a code not sent before.
        new ApiClient().scanCode("", "door" + System.nanoTime(), "qr", session.userId());
        DynamicTestSession.settle();
        activity.sendBroadcast(new Intent("activity.signmessage.news").putExtra("isBaby", false));
        DynamicTestSession.await(() -> !activity.teacherSignList.get(0).equals(lastTeacher));
        final Book teacher = activity.teacherSignList.get(0);
        // The new teachers' entry carries the session's own userId as its title.
        assertEquals(session.userId(), teacher.getTitle());
        DynamicTestSession.await(() -> (teacher.getAuthor() + "老师").equals(Shadows.shadowOf(tts).getLastSynthesizeToFileText()));
        // The teacher's audio file is the userId with "-T", set apart from the babies' "-B" files.
        assertEquals(session.userId() + "-T", Shadows.shadowOf(tts).getLastSynthesizeToFile().getName());
        // The controller is taken through pause, stop and destroy so the activity ends before the
        // next test.
        controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void theTeachersTabShowsTheTeachersSignIns() throws Exception {
        DynamicTestSession.login();
        ActivityController<SignMessageActivity> controller = open();
        final SignMessageActivity activity = controller.get();
        DynamicTestSession.await(() -> activity.sdSignList != null);
        // the tabs are pressed on their titles
        SettingActivityTest.tap(activity.findViewById(R.id.sign_teacher));
        DynamicTestSession.await(() -> activity.teacherSignList != null && !activity.teacherSignList.isEmpty()
                && activity.signAdapter.getCount() == activity.teacherSignList.size());
        // Teachers' ids, not babies' (the seeded teachers are 40xx, the babies 30xx).
        for (Book book : activity.teacherSignList) assertTrue(book.getTitle(), book.getTitle().startsWith("40"));
        android.widget.TextView babies = (android.widget.TextView) activity.findViewById(R.id.sign_bb);
        assertEquals("宝宝签到", babies.getText().toString());
        SettingActivityTest.tap(babies);
        // Tapping the babies' title brings the adapter back to the babies' list count.
        assertEquals(activity.sdSignList.size(), activity.signAdapter.getCount());
        controller.pause().stop().destroy();
    }
}
