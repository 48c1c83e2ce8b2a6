/*
 * Checks the teacher variant of the read count. With type TEACHER, the count grid lists teachers
 * who have not read, and a teacher row opens ReadDeailTeacherActivity instead of the family
 * detail. The test finds the unread teacher by name with ReadCountActivityTest.names and reminds
 * her. It then builds a second teacher detail from the same intent to confirm the remind control
 * stays disabled.
 */
package com.renvofen.seebaby.count;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;
import com.widget.pulltorefresh.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadDeailTeacherActivityTest {

    /**
     * The New Year notice went to the classes of 李老师 (who has read it) and 陈老师: the page's
     * teacher statistics list 陈老师 as unread, and her row reminds her (1135), once a day.
     */
    @Test
    public void remindsATeacherWhoHasNotRead() throws Exception {
        DynamicTestSession.login();
        // as DetailWebViewClient for the page's teacheryuedutj: link
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadCountActivity.class);
        intent.putExtra("msgId", 1);
        // The type extra switches the grid to teachers. Without it, the same message id lists
        // families, as in ReadCountActivityTest.
        intent.putExtra("type", "TEACHER");
        ReadCountActivity count = Robolectric.buildActivity(ReadCountActivity.class, intent).setup().get();
        final GridView grid = ((PullToRefreshGridView) count.findViewById(R.id.grdPhotoPager)).getRefreshableView();
        DynamicTestSession.await(() -> ReadCountActivityTest.names(grid).contains("陈老师"));
        // The teacher who has read is absent, so the grid holds only unread teachers.
        assertFalse(ReadCountActivityTest.names(grid).contains("李老师"));
        grid.performItemClick(null, ReadCountActivityTest.names(grid).indexOf("陈老师"), 0);
        Intent teacher = Shadows.shadowOf(count).getNextStartedActivity();
        // The class name shows that the teacher row chose the teacher detail rather than
        // ReadDeailActivity.
        assertEquals(ReadDeailTeacherActivity.class.getName(), teacher.getComponent().getClassName());

        ReadDeailTeacherActivity detail = Robolectric.buildActivity(ReadDeailTeacherActivity.class, teacher).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.readdetail_tv_familyname);
        // Waiting for the name confirms the detail's data has loaded before the remind control is
        // inspected.
        DynamicTestSession.await(() -> "陈老师".equals(name.getText().toString()));
        final View remind = detail.findViewById(R.id.readdetail_tv_apply);
        assertEquals(View.VISIBLE, remind.getVisibility());
        remind.performClick();
        DynamicTestSession.await(() -> !remind.isEnabled());
        // Only the prefix is asserted, so any text after the teacher's name in the title is not
        // checked.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.toast_title)).getText().toString().startsWith("已提醒陈老师"));

        // A fresh instance built from the same intent. Its name is awaited so that the disabled
        // state is read after its own data has loaded.
        ReadDeailTeacherActivity again = Robolectric.buildActivity(ReadDeailTeacherActivity.class, teacher).setup().get();
        final TextView againName = (TextView) again.findViewById(R.id.readdetail_tv_familyname);
        DynamicTestSession.await(() -> "陈老师".equals(againName.getText().toString()));
        assertFalse(again.findViewById(R.id.readdetail_tv_apply).isEnabled());
    }
}
