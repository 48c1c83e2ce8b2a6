/*
 * Drives three bottom-sheet dialogs and checks that their labels show and that their buttons act.
 * A home screen opens presence, a life-record card opens a delete sheet, and the sign screen opens
 * a month picker. Each test reaches its screen through real activities, then hands the newest
 * dialog to sheet, which lays it out and checks the labels. It then clicks one control and asserts
 * the outcome: a pick intent, a record gone, or a new title. DynamicTestSession supplies the
 * settling and login.
 */
package com.renvofen.seebaby;

import static com.renvofen.seebaby.liferecord.TeacherSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.renvofen.seebaby.liferecord.LifeRecordActivity;
import com.renvofen.seebaby.liferecord.LifeRecordActivityTest;
import com.renvofen.seebaby.liferecord.OutboxActivityTest;
import com.renvofen.seebaby.liferecord.RecordFragment;
import com.renvofen.seebaby.sign.SignActivity;
import com.widget.mypicker.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The bottom sheets at 480x800: picture source, delete, month picker; each shows its words and does them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PickerSheetsTest {

    /** The latest dialog, laid out, with the shown words of the given controls checked. */
    static Dialog sheet(String... idsAndWords) throws Exception {
        // Settling first lets pending layout and posted work finish, so the width and height
        // checks below see real sizes rather than zeros.
        DynamicTestSession.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The varargs are read in pairs, a resource id name followed by its expected text. An odd
        // count therefore fails with an index error on the last name.
        for (int i = 0; i < idsAndWords.length; i += 2) {
            // The view is looked up by its id name in the app package, because the callers pass
            // strings rather than R fields.
            TextView word = (TextView) dialog.findViewById(
                    dialog.getContext().getResources().getIdentifier(idsAndWords[i], "id", "com.renvofen.seebaby"));
            assertEquals(idsAndWords[i + 1], word.getText().toString());
            // Being shown is not enough here: a view with zero width or height at this screen size
            // also fails, with the id name as the message.
            assertTrue(idsAndWords[i], word.isShown() && word.getWidth() > 0 && word.getHeight() > 0);
        }
        return dialog;
    }

    @Test
    public void presencesAddCellShowsTakeAndAlbumAndTheAlbumOpens() throws Exception {
        // Opens home, then taps the left radio; the started intent is replayed into a
        // PresenceActivity with window focus given.
        HomeActivity home = HomeActivityTest.openHome();
        home.findViewById(R.id.image_left_radio).performClick();
        PresenceActivity presence = Robolectric.buildActivity(PresenceActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        DynamicTestSession.settle();
        GridView grid = (GridView) presence.findViewById(R.id.grid);
        // Clicks the thumb area of the grid's last child, the cell that brings up the photo-source
        // sheet.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.thumb_layout).performClick();
        sheet("tv_take_photo", "拍照", "tv_pick_photo", "从相册选择").findViewById(R.id.tv_pick_photo).performClick();
        // Choosing the album must start an activity for a result whose action is ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, Shadows.shadowOf(presence).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aRecordsDeleteSheetCancelsThenDeletes() throws Exception {
        LifeRecordActivity activity = LifeRecordActivityTest.open(false);
        RecordFragment feed = (RecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The nanoTime suffix makes the text unique, so find matches only this run's record and
        // not one left behind by an earlier run.
        String text = "删除表 " + System.nanoTime();
        OutboxActivityTest.publishPicture(activity, text, OutboxActivityTest.jpeg("del.jpg"));
        // Publishing completes asynchronously, so the test polls until the feed holds a card with
        // this text.
        assertTrue(waitFor(() -> LifeRecordActivityTest.find(feed, text) != null));

        // The card is looked up again from the feed before each tap, since the list may have
        // rebuilt its views in the meantime.
        LifeRecordActivityTest.card(feed, LifeRecordActivityTest.find(feed, text)).findViewById(R.id.popup).performClick();
        Dialog dialog = sheet("tv_delete", "删除", "tv_consel", "取消");
        // Cancel must only dismiss the sheet; the record is still found below when the sheet is
        // opened a second time.
        dialog.findViewById(R.id.tv_consel).performClick();
        assertFalse(dialog.isShowing());
        LifeRecordActivityTest.card(feed, LifeRecordActivityTest.find(feed, text)).findViewById(R.id.popup).performClick();
        sheet("tv_delete", "删除").findViewById(R.id.tv_delete).performClick();
        // Deletion is also asynchronous; success means find finally returns null for this text.
        assertTrue(waitFor(() -> LifeRecordActivityTest.find(feed, text) == null));
    }

    @Test
    public void theMonthPickersConfirmShowsThePickedMonth() throws Exception {
        // Logs in first, because SignActivity is built directly with a "leader" extra of false
        // rather than reached through the app.
        DynamicTestSession.login();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SignActivity.class).putExtra("leader", false)).setup().get();
        DynamicTestSession.settle();
        TextView title = (TextView) sign.findViewById(R.id.sign_calendar_title);
        // Keeps the title as it was before the picker, so the later check can prove that
        // confirming changed it.
        String shown = title.getText().toString();
        sign.findViewById(R.id.sign_year_month_layout).performClick();
        Dialog picker = sheet("textview_ok", "确定", "textview_cancel", "取消");
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(0);
        // The year wheel is set to its first item before confirming. The new title is expected to
        // start with "2014", which is the year that first item yields.
        picker.findViewById(R.id.textview_ok).performClick();
        assertFalse(picker.isShowing());
        DynamicTestSession.settle();
        // Settling is needed before reading the title, because confirm dismisses at once while the
        // title update may be posted.
        assertNotEquals(shown, title.getText().toString());
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("2014"));
    }
}
