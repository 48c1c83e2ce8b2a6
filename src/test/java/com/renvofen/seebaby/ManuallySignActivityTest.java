/*
 * Tests manual sign-in for school 1001. open builds the screen with the session's user id and
 * waits until signedStudents has entries, and lesson finds a baby by the title field, which holds
 * the baby id. The test ticks the first baby whose score is not 1, submits and confirms the
 * dialog, then waits for that baby's score to become 1. It then checks the signed-in count text
 * and that the selection is cleared. Finally it clears the list and reloads it from the server to
 * see that the sign-in was kept.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.elraro.entity.Lesson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Manual sign-in: the teacher's classes (1062), a class's babies (1087), signing them in (1088). */
@RunWith(RobolectricTestRunner.class)
public class ManuallySignActivityTest {

    /** As HomeItemClickListener starts it for module ydCode0015000. */
    static ManuallySignActivity open(DynamicTestSession session) throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ManuallySignActivity.class);
        intent.putExtra("schoolId", "1001");
        intent.putExtra("userId", session.userId());
        final ManuallySignActivity activity = Robolectric.buildActivity(ManuallySignActivity.class, intent).setup().get();
        DynamicTestSession.await(() -> !activity.signedStudents.isEmpty());
        return activity;
    }

    static Lesson lesson(ManuallySignActivity activity, String babyId) {
        for (Lesson lesson : activity.signedStudents)
            if (lesson.getTitle().equals(babyId)) return lesson;
        return null;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void teacherSignsABabyInAndTheServerKeepsIt() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        final ManuallySignActivity activity = open(session);
        // At 480x800 the babies' grid gets the room and shows them.
        final GridView babies = (GridView) activity.refreshGridView.getRefreshableView();
        DynamicTestSession.await(() -> babies.getChildCount() >= 2);
        // A height above 200 shows the grid received real room in the layout.
        assertTrue("grid height " + babies.getHeight(), babies.getHeight() > 200);
        assertEquals("小一班", ((TextView) activity.findViewById(R.id.select_class_edit)).getText().toString());
        assertEquals(2, activity.classInfos.size());

        int position = -1;
        // A score other than 1 marks a baby not yet signed in by a teacher; the first such baby is
        // taken.
        for (int i = 0; i < activity.signedStudents.size() && position < 0; i++)
            if (activity.signedStudents.get(i).getScore() != 1) position = i;
        assertTrue("a baby of 小一班 not yet signed in by a teacher", position >= 0);
        final String babyId = activity.signedStudents.get(position).getTitle();
        // The checked count before submitting gives the expected text afterwards: with 3 already
        // signed, the label must show 4.
        int signedBefore = activity.signAdapter.countSelections().checkedCount;

        GridView grid = (GridView) activity.refreshGridView.getRefreshableView();
        // getView with a null convertView builds a fresh row for that position. Clicking its check
        // area selects the baby, so the total reads 1.
        activity.signAdapter.getView(position, null, grid).findViewById(R.id.check_area).performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_teach_sign_total)).getText().toString());
        activity.findViewById(R.id.btn_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertEquals("确认为1位宝宝签到", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        DynamicTestSession.await(() -> lesson(activity, babyId).getScore() == 1);
        // The format's "%d" is replaced as plain text with signedBefore + 1.
        assertEquals(activity.getString(R.string.checked_records).replace("%d", (signedBefore + 1) + ""),
                ((TextView) activity.findViewById(R.id.tv_state_02)).getText().toString());
        assertTrue(activity.signAdapter.getSelectedItems().isEmpty());

        // Reloaded from the server: the baby stays signed in.
        activity.signedStudents.clear();
        activity.findViewById(R.id.btn_teacher_sign_refresh).performClick();
        DynamicTestSession.await(() -> lesson(activity, babyId) != null);
        assertEquals(1, lesson(activity, babyId).getScore());
    }
}
