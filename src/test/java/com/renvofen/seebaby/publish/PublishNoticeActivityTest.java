/*
 * Robolectric tests of publishing notices and activities through PublishNoticeActivity against a
 * logged-in server session. Most tests start from DynamicActivity, whose add button starts the
 * publish screen with a msgtype extra: 1 on the default tab, 3 once the activity tab is selected.
 * The publish screen opens PublishSelectActivity to pick classes or a single baby, and the choice
 * comes back into target_text. Sending finishes the screen; a fresh DynamicActivity is then built
 * and polled with DynamicTestSession.await until the item with the test's unique title appears.
 * Picture choice is imitated by writing paths into the PictureSelectcomlete preference and sending
 * the picker's broadcast.
 */
package com.renvofen.seebaby.publish;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elraro.entity.Product2;
import com.renvofen.seebaby.DynamicActivity;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.count.ReadCountActivity;
import com.renvofen.seebaby.dynamic.ActivityDynamicFragment;
import com.renvofen.seebaby.dynamic.NoticeDynamicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishNoticeActivityTest {

    /**
     * A teacher writes a notice from the dynamics screen, picks a class as its target and sends
     * it: an empty title is refused first, then the notice goes through the upload queue to the
     * server and shows in the notice list.
     */
    @Test
    public void publishesANoticeToAClass() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        final DynamicActivity dynamics = Robolectric.buildActivity(DynamicActivity.class,
                session.dynamicIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The default tab's add button yields msgtype 1, and the started intent is reused to build
        // the publish screen.
        dynamics.findViewById(R.id.tab_ab_add).performClick();
        Intent publishIntent = Shadows.shadowOf(dynamics).getNextStartedActivity();
        assertEquals(1, publishIntent.getIntExtra("msgtype", 0));
        PublishNoticeActivity publish = Robolectric.buildActivity(PublishNoticeActivity.class, publishIntent).setup().get();

        // Publishing with no title is refused with the empty-body toast, and the screen stays
        // open.
        publish.findViewById(R.id.publish_button).performClick();
        assertEquals(publish.getString(R.string.err_emptybody), ShadowToast.getTextOfLatestToast());

        // nanoTime makes the title unique, so the list search below cannot match a notice from an
        // earlier run.
        String title = "明天带水杯 " + System.nanoTime();
        ((EditText) publish.findViewById(R.id.titleedit)).setText(title);
        ((EditText) publish.findViewById(R.id.body_text)).setText("请家长给孩子准备水杯。");

        // a photo, handed back the way PicSelectActivity does (its paths in the preference)
        java.io.File photo = new java.io.File(publish.getFilesDir(), "cup.jpg");
        // A real 40 x 30 JPEG is written so that the path handed back names an actual image file.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The preference holds a comma-terminated list of paths and must be written before the
        // broadcast that tells the screen to read it.
        new com.elraro.util.PrefsHelper(null).putString("PictureSelectcomlete", photo.getPath() + ",");
        publish.sendBroadcast(new Intent("activity.PicselectActivity.Selectcomlete")
                .putStringArrayListExtra("have_checked", new java.util.ArrayList<String>()).putExtra("yuantu", true));
        // settle lets the broadcast be delivered and handled before the target is picked.
        DynamicTestSession.settle();

        publish.findViewById(R.id.target_layout).performClick();
        final PublishSelectActivity select = Robolectric.buildActivity(PublishSelectActivity.class,
                Shadows.shadowOf(publish).getNextStartedActivity()).setup().get();
        // More than one class row is required before clicking, so the class list has finished
        // loading.
        DynamicTestSession.await(() -> select.classFragment != null && select.classFragment.getView() != null
                && ((ListView) select.classFragment.getView().findViewById(0x7f0b00f6)).getAdapter().getCount() > 1);
        ListView classes = (ListView) select.classFragment.getView().findViewById(0x7f0b00f6);
        // Each row is built fresh from the adapter, and its label is clicked when the text equals
        // the wanted class; every matching row is clicked, not just the first.
        for (int i = 0; i < classes.getAdapter().getCount(); i++) {
            TextView label = (TextView) classes.getAdapter().getView(i, null, classes).findViewById(R.id.order_section_value);
            if ("小一班".equals(label.getText().toString())) label.performClick();
        }
        // The button with this numeric id is expected to confirm the choice; settle delivers that
        // result before target_text is read.
        select.findViewById(2131427452).performClick();
        DynamicTestSession.settle();
        assertTrue(((TextView) publish.findViewById(R.id.target_text)).getText().toString().contains("小一班"));

        publish.findViewById(R.id.publish_button).performClick();
        // The screen finishes at once, so the notice is looked for in a newly built
        // DynamicActivity.
        assertTrue(publish.isFinishing());

        final DynamicActivity after = Robolectric.buildActivity(DynamicActivity.class,
                session.dynamicIntent(RuntimeEnvironment.getApplication())).setup().get();
        final String[] pics = new String[1];
        DynamicTestSession.await(() -> {
            ListView list = DynamicTestSession.list(after, NoticeDynamicFragment.class, R.id.lv_list);
            // The loop guards against a list or adapter that does not exist yet, because await
            // keeps retrying until the title is found.
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i) instanceof Product2 && title.equals(((Product2) list.getAdapter().getItem(i)).getTitle()))
                    pics[0] = ((Product2) list.getAdapter().getItem(i)).getContent();
            return pics[0] != null;
        });
        // the photo went up through the upload queue and the notice carries where it is served
        assertTrue(pics[0], pics[0].startsWith(com.renvofen.seebaby.SchoolServer.url() + "files/"));
    }

    /**
     * Picking one baby instead of classes sends the notice to that family alone: its read
     * statistics count one family.
     */
    @Test
    public void aNoticeToOneBabyReachesOnlyItsFamily() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        Intent publishIntent = new Intent(RuntimeEnvironment.getApplication(), PublishNoticeActivity.class);
        // The intent is built by hand, with leader false and msgtype 1, instead of coming from
        // DynamicActivity.
        publishIntent.putExtra("leader", false);
        publishIntent.putExtra("qiniu_url", session.config().getLoginUrl());
        publishIntent.putExtra("qiniu_uptoken", session.config().getProfileUrl());
        publishIntent.putExtra("msgtype", 1);
        PublishNoticeActivity publish = Robolectric.buildActivity(PublishNoticeActivity.class, publishIntent).setup().get();
        final String title = "刘小红家长请留意 " + System.nanoTime();
        ((EditText) publish.findViewById(R.id.titleedit)).setText(title);

        publish.findViewById(R.id.target_layout).performClick();
        final PublishSelectActivity select = Robolectric.buildActivity(PublishSelectActivity.class,
                Shadows.shadowOf(publish).getNextStartedActivity()).setup().get();
        // The class list must be loaded before the numeric-id button switches to the baby tab.
        DynamicTestSession.await(() -> !select.classList.isEmpty());
        select.findViewById(2131427733).performClick();
        DynamicTestSession.await(() -> select.babyFragment != null && select.babyFragment.getView() != null
                && babyCell(select, "刘小红") != null);
        // babyCell returns null until the grids are built, so the cell is awaited before the
        // click.
        babyCell(select, "刘小红").performClick();
        select.findViewById(2131427452).performClick();
        DynamicTestSession.settle();
        assertTrue(((TextView) publish.findViewById(R.id.target_text)).getText().toString().contains("刘小红"));
        publish.findViewById(R.id.publish_button).performClick();

        final DynamicActivity dynamics = Robolectric.buildActivity(DynamicActivity.class,
                session.dynamicIntent(RuntimeEnvironment.getApplication())).setup().get();
        final int[] msgId = new int[1];
        DynamicTestSession.await(() -> {
            ListView list = DynamicTestSession.list(dynamics, NoticeDynamicFragment.class, R.id.lv_list);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i) instanceof Product2 && title.equals(((Product2) list.getAdapter().getItem(i)).getTitle()))
                    msgId[0] = ((Product2) list.getAdapter().getItem(i)).getId();
            // Zero marks "not found yet", since the loop only stores the id of a matching notice.
            return msgId[0] != 0;
        });
        Intent reads = new Intent(RuntimeEnvironment.getApplication(), ReadCountActivity.class).putExtra("msgId", msgId[0]);
        ReadCountActivity count = Robolectric.buildActivity(ReadCountActivity.class, reads).setup().get();
        final TextView statistic = (TextView) count.findViewById(R.id.lblStatistic);
        // The statistic must read total one, read zero: a single family received the notice and
        // none has opened it yet.
        DynamicTestSession.await(() -> "共 1 人，已读 0 人".equals(statistic.getText().toString()));
    }

    /**
     * An activity needs a place, a contact and a start before its end; once they are given it is
     * sent and lists with its times.
     */
    @Test
    public void anActivityNeedsPlaceContactAndOrderedTimes() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        final DynamicActivity dynamics = Robolectric.buildActivity(DynamicActivity.class,
                session.dynamicIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Selecting the activity tab before add makes the started intent carry msgtype 3, and the
        // publish screen then titles itself for an activity.
        dynamics.findViewById(R.id.rb1_holder).performClick();
        dynamics.findViewById(R.id.tab_ab_add).performClick();
        Intent publishIntent = Shadows.shadowOf(dynamics).getNextStartedActivity();
        assertEquals(3, publishIntent.getIntExtra("msgtype", 0));
        PublishNoticeActivity publish = Robolectric.buildActivity(PublishNoticeActivity.class, publishIntent).setup().get();
        assertEquals("发活动", ((TextView) publish.findViewById(R.id.top_first_textview)).getText().toString());
        final String title = "春游 " + System.nanoTime();
        ((EditText) publish.findViewById(R.id.titleedit)).setText(title);

        publish.findViewById(R.id.target_layout).performClick();
        final PublishSelectActivity select = Robolectric.buildActivity(PublishSelectActivity.class,
                Shadows.shadowOf(publish).getNextStartedActivity()).setup().get();
        DynamicTestSession.await(() -> select.classFragment != null && select.classFragment.getView() != null
                && ((ListView) select.classFragment.getView().findViewById(0x7f0b00f6)).getAdapter().getCount() > 1);
        ListView classes = (ListView) select.classFragment.getView().findViewById(0x7f0b00f6);
        assertEquals("选择班级", ((TextView) select.findViewById(2131427649)).getText().toString());
        for (int i = 0; i < classes.getAdapter().getCount(); i++) {
            TextView label = (TextView) classes.getAdapter().getView(i, null, classes).findViewById(R.id.order_section_value);
            if ("小二班".equals(label.getText().toString())) label.performClick();
        }
        select.findViewById(2131427452).performClick();
        DynamicTestSession.settle();

        // Validation refuses in a fixed order (place, then contact, then time span), each time
        // with a toast while the screen stays open; each step below fills in the next missing
        // field.
        publish.findViewById(R.id.publish_button).performClick();
        assertEquals(publish.getString(R.string.sets_err_location), ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.detail_place_edit)).setText("越秀公园");
        publish.findViewById(R.id.publish_button).performClick();
        assertEquals(publish.getString(R.string.sets_err_contact), ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.detail_contact_edit)).setText("李老师 13800000001");
        // the texts the time pickers write
        ((TextView) publish.findViewById(R.id.detail_starttime_value)).setText("2027-03-20 09:00");
        ((TextView) publish.findViewById(R.id.detail_endtime_value)).setText("2027-03-20 09:00");
        // Equal start and end times are refused, so the start must be strictly before the end.
        publish.findViewById(R.id.publish_button).performClick();
        assertEquals(publish.getString(R.string.err_timespan), ShadowToast.getTextOfLatestToast());
        ((TextView) publish.findViewById(R.id.detail_endtime_value)).setText("2027-03-20 11:30");
        publish.findViewById(R.id.publish_button).performClick();
        assertTrue(publish.isFinishing());

        final DynamicActivity after = Robolectric.buildActivity(DynamicActivity.class,
                session.dynamicIntent(RuntimeEnvironment.getApplication())).setup().get();
        after.findViewById(R.id.rb1_holder).performClick();
        final Product2[] found = new Product2[1];
        DynamicTestSession.await(() -> {
            ListView list = DynamicTestSession.list(after, ActivityDynamicFragment.class, R.id.lv_list);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i) instanceof Product2 && title.equals(((Product2) list.getAdapter().getItem(i)).getTitle()))
                    found[0] = (Product2) list.getAdapter().getItem(i);
            return found[0] != null;
        });
        // The listed activity returns the start and end times with seconds appended, in getAddress
        // and getPhone respectively.
        assertEquals("2027-03-20 09:00:00", found[0].getAddress());
        assertEquals("2027-03-20 11:30:00", found[0].getPhone());
    }

    /** The add tile, lifted on, opens the picture menu; its album entry opens the album, whose picture joins the notice. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void theAddTileOpensTheAlbumWhosePictureJoinsTheNotice() throws Exception {
        DynamicTestSession.login();
        final PublishNoticeActivity publish = Robolectric.buildActivity(PublishNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishNoticeActivity.class).putExtra("msgtype", 1)).setup().get();
        // The add tile is the first child of the grid; its photo view gets a bare ACTION_UP at (5,
        // 5), and the test expects that to open the picture menu dialog.
        View tile = ((android.view.ViewGroup) publish.findViewById(R.id.gvItems)).getChildAt(0).findViewById(R.id.photo);
        tile.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(publish.dialog != null && publish.dialog.isShowing());
        publish.dialog.findViewById(R.id.addpanel_btn_gallery).performClick();
        assertEquals(com.renvofen.seebaby.picture.PicSelectActivity.class.getName(),
                Shadows.shadowOf(publish).getNextStartedActivity().getComponent().getClassName());

        // The path comes from OutboxActivityTest.jpeg and is stored without a trailing comma this
        // time.
        String path = com.renvofen.seebaby.liferecord.OutboxActivityTest.jpeg("board.jpg").getPath();
        new com.elraro.util.PrefsHelper(null).putString("PictureSelectcomlete", path);
        publish.sendBroadcast(new Intent("activity.PicselectActivity.Selectcomlete").putExtra("yuantu", true)
                .putStringArrayListExtra("have_checked", new java.util.ArrayList<String>()));
        // The list must grow to two items with the picked path first.
        DynamicTestSession.await(() -> publish.imageItems.size() == 2);
        assertEquals(path, publish.imageItems.get(0).getValue());
    }

    /** 动态 → 活动 → 发布 at 480x800: the target and time rows show their words; a tap on each opens its picker. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void theTargetAndTimeRowsShowTheirWordsAndOpenTheirPickers() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        DynamicActivity dynamics = Robolectric.buildActivity(DynamicActivity.class,
                session.dynamicIntent(RuntimeEnvironment.getApplication())).setup().get();
        dynamics.findViewById(R.id.rb1_holder).performClick();
        dynamics.findViewById(R.id.tab_ab_add).performClick();
        PublishNoticeActivity publish = Robolectric.buildActivity(PublishNoticeActivity.class,
                Shadows.shadowOf(dynamics).getNextStartedActivity()).setup().get();
        // Idling the main looper lets pending layout finish, so widths and visible areas are real.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Rows and their expected labels are paired by index.
        int[] rows = {R.id.target_layout, R.id.time_layout, R.id.starttime_layout, R.id.endtime_layout};
        String[] words = {"选择发送对象", "发送时间", "开始时间", "结束时间"};
        for (int i = 0; i < rows.length; i++) {
            TextView label = (TextView) ((android.view.ViewGroup) publish.findViewById(rows[i])).getChildAt(0);
            assertEquals(words[i], label.getText().toString());
            // the form scrolls: the row is brought into view first
            label.requestRectangleOnScreen(new android.graphics.Rect(0, 0, label.getWidth(), label.getHeight()), true);
            assertTrue(words[i], label.getGlobalVisibleRect(new android.graphics.Rect()));
            com.renvofen.seebaby.SettingActivityTest.tap(label);
            // The target row starts PublishSelectActivity instead of a dialog, so the dialog
            // checks are skipped for it.
            if (i == 0) {
                assertEquals(PublishSelectActivity.class.getName(),
                        Shadows.shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
                continue;
            }
            assertTrue(words[i], publish.dialog.isShowing());
            // the send time's day-and-time wheels, or the start's or end's date and time tabs
            assertEquals(words[i], i == 1, publish.dialog.findViewById(R.id.picker_tab_date) == null);
            if (i == 2) {
                // 时间 shows the time wheels in place of the date wheels; 日期 brings the dates back
                publish.dialog.findViewById(R.id.picker_tab_time).performClick();
                assertEquals(View.VISIBLE, publish.dialog.findViewById(R.id.notice_time).getVisibility());
                assertEquals(View.GONE, publish.dialog.findViewById(R.id.notice_date).getVisibility());
                publish.dialog.findViewById(R.id.picker_tab_date).performClick();
                assertEquals(View.VISIBLE, publish.dialog.findViewById(R.id.notice_date).getVisibility());
            }
            // Each dialog is dismissed so the next row's check sees only the dialog that row
            // opened.
            publish.dialog.dismiss();
        }
    }

    /** The cell of a baby in the grouped grids of the baby tab. */
    static View babyCell(PublishSelectActivity select, String name) {
        // Each group row is built with a null convertView, and its inner grid is searched cell by
        // cell. The container is returned rather than the label, because the test clicks it; the
        // result is null until the name appears.
        ListView groups = (ListView) select.babyFragment.getView().findViewById(2131427478);
        for (int i = 0; groups.getAdapter() != null && i < groups.getAdapter().getCount(); i++) {
            android.widget.GridView grid = (android.widget.GridView) groups.getAdapter().getView(i, null, groups)
                    .findViewById(R.id.category_grid);
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                View cell = grid.getAdapter().getView(j, null, grid);
                if (name.equals(((TextView) cell.findViewById(R.id.list_item_label)).getText().toString()))
                    return cell.findViewById(R.id.list_item_container);
            }
        }
        return null;
    }

    /** Words pasted into the middle of a long remark are cut back to its 180 characters. */
    @Test
    public void aPasteInsideALongRemarkIsCutTo180() throws Exception {
        DynamicTestSession.login();
        PublishNoticeActivity publish = Robolectric.buildActivity(PublishNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishNoticeActivity.class).putExtra("msgtype", 1)).setup().get();
        EditText remark = (EditText) publish.findViewById(R.id.remark_edit);
        // The remark starts with 178 copies of one character, the caret goes to 10, and a
        // 5-character insert makes 178 + 5 = 183, which the field must cut back to 180.
        remark.setText(new String(new char[178]).replace('\0', '好'));
        remark.setSelection(10);
        remark.getText().insert(10, "春游带水杯");
        assertEquals(180, remark.length());
    }
}
