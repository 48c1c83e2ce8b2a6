/*
 * Drives the teacher's record screens end to end: ArchivesActivity opened as the home screen opens
 * it, edits through ArchivesEditActivity, the gender picker, the album and crop picture flows, and
 * card binding in CardInfoEditActivity. Most tests sign in through LoginActivity and HomeActivity,
 * then open the record. DynamicTestSession.await waits for the background loads. A change counts
 * as kept when a freshly opened record shows it, and values are made unique with the clock so an
 * old server value cannot pass as the new one.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import com.elraro.entity.dto.Article;
import com.widget.mypicker.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The teacher's own record (1005, 1007) and the card number (1172). */
@RunWith(RobolectricTestRunner.class)
public class ArchivesActivityTest {

    /** As HomeActivity opens the own record from the avatar. */
    static ArchivesActivity open(DynamicTestSession session) throws Exception {
        // get() returns at once while archives is filled by a background load, so callers receive
        // the activity only once it is non-null.
        final ArchivesActivity activity = opened(session).get();
        DynamicTestSession.await(() -> activity.archives != null);
        return activity;
    }

    static org.robolectric.android.controller.ActivityController<ArchivesActivity> opened(DynamicTestSession session) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchivesActivity.class);
        // The extras carry the user id, the upload base and upload token from the session's
        // config, and school 1001.
        intent.putExtra("teacher_userid", session.userId());
        intent.putExtra("qiniu_url", session.config().getLoginUrl());
        intent.putExtra("qiniu_uptoken", session.config().getProfileUrl());
        intent.putExtra("schoolId", "1001");
        // The first load starts when the window gets the focus.
        return Robolectric.buildActivity(ArchivesActivity.class, intent).setup().windowFocusChanged(true);
    }

    @Test
    public void theTeacherEditsHerGraduationAndTheServerKeepsIt() throws Exception {
        // Signed in through the login screen, the home screen behind (it holds the mall links).
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Robolectric.buildActivity(HomeActivity.class, LoginActivityTest.login(login, "13800000001", "123456")).setup();
        DynamicTestSession session = DynamicTestSession.login();
        ArchivesActivity archives = open(session);
        // A height above zero shows the edit button was laid out before it is clicked.
        assertTrue(archives.findViewById(R.id.btnEdit).getHeight() > 0);
        archives.findViewById(R.id.btnEdit).performClick();
        Intent next = Shadows.shadowOf(archives).getNextStartedActivity();
        assertEquals(ArchivesEditActivity.class.getName(), next.getComponent().getClassName());
        // The edit screen is opened with edit_type 10086 for this field.
        assertEquals(10086, next.getIntExtra("edit_type", 0));

        final ArchivesEditActivity edit = Robolectric.buildActivity(ArchivesEditActivity.class, next).setup().get();
        // The nanoTime suffix makes the saved text differ from earlier runs, so the final check
        // cannot pass on an old value.
        String school = "师范学院" + (System.nanoTime() % 1000);
        ((EditText) edit.findViewById(R.id.et_content)).setText(school);
        edit.findViewById(R.id.btn_right).performClick();
        // Waits until the edit screen finishes; then a newly opened record must show the text
        // through getSummaryText2.
        DynamicTestSession.await(() -> edit.isFinishing());

        assertEquals(school, open(session).archives.getSummaryText2());
    }

    @Test
    public void thePullEndsWithTheRecordAndASecondPullLoadsItAgain() throws Exception {
        final ArchivesActivity archives = open(signIn());
        assertFalse(archives.refreshView.isRefreshing());
        // The reference is kept so the wait below tells a reload by object identity, not by
        // content.
        final Article first = archives.archives;
        // A finger pulls the record down and lets go.
        archives.refreshView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        archives.refreshView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 2000, 0));
        archives.refreshView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 2000, 0));
        // The drag of 2000 pixels down and the release start a refresh; the wait passes when a new
        // Article has replaced the first and refreshing has stopped.
        DynamicTestSession.await(() -> archives.archives != first && !archives.refreshView.isRefreshing());
    }

    @Test
    public void theCardNumberIsCheckedThenBound() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardInfoEditActivity.class);
        intent.putExtra("cardno", "");
        intent.putExtra("schoolId", "1001");
        intent.putExtra("teacherId", session.userId());
        final CardInfoEditActivity activity = Robolectric.buildActivity(CardInfoEditActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_no)).setText("12345");
        activity.findViewById(R.id.btn_save).performClick();
        // Five digits are turned down with the editcard_type_wrong toast.
        assertEquals(activity.getString(R.string.editcard_type_wrong), ShadowToast.getTextOfLatestToast());

        // Ten digits from the clock, zero-padded: for example, millis ending in 1234 give
        // "0000001234", so each run binds a different number.
        String card = String.format("%010d", System.currentTimeMillis() % 10000000000L);
        ((EditText) activity.findViewById(R.id.et_no)).setText(card);
        activity.findViewById(R.id.btn_save).performClick();
        DynamicTestSession.await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The bound number comes back to the caller as the "result" extra with RESULT_OK.
        assertEquals(card, Shadows.shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aPresencePictureIsPickedUploadedAndKept() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        // As HomeActivity opens the presence pictures.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresenceActivity.class);
        // An empty list, so the grid starts with only the add cell.
        intent.putStringArrayListExtra("presence_picture_list", new ArrayList<String>());
        intent.putExtra("qiniu_url", session.config().getLoginUrl());
        intent.putExtra("qiniu_uptoken", session.config().getProfileUrl());
        final PresenceActivity activity = Robolectric.buildActivity(PresenceActivity.class, intent).setup()
                .windowFocusChanged(true).get();

        // The "add" cell, then "from the album"; the gallery hands back a picture, which is kept on
        // the (mounted) storage before the upload.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        // Position 0 is the add cell while the list is empty.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.thumb_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_photo).performClick();
        // The album is asked for with ACTION_PICK, and its answer is given by handing back a file
        // URI.
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "presence.jpg");
        // A small real JPEG is written so the picked file is a picture that can be decoded.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));

        // Uploaded, then saved as the teacher's presence pictures (1006): the grid shows it.
        DynamicTestSession.await(() -> activity.pictureList.size() == 2);
        String uploaded = activity.pictureList.get(0);
        // Uploaded files are known by "/files/" in their URL; the message argument shows the value
        // if the check fails.
        assertTrue(uploaded, uploaded.contains("/files/"));
        assertEquals("add", activity.pictureList.get(1));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Signed in through the login screen, the home screen behind (it holds the mall links). */
    static DynamicTestSession signIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Robolectric.buildActivity(HomeActivity.class, LoginActivityTest.login(login, "13800000001", "123456")).setup();
        return DynamicTestSession.login();
    }

    @Test
    public void herGenderIsChangedAndKept() throws Exception {
        DynamicTestSession session = signIn();
        final ArchivesActivity archives = open(session);
        // getCount holds the gender as 0 or 1, and the other value is chosen so the save is a real
        // change.
        final int other = archives.archives.getCount() == 1 ? 0 : 1;
        archives.findViewById(R.id.btnGender).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wheel)).setCurrentItem(other);
        picker.findViewById(R.id.btnSubmit).performClick();

        // Saved (1174), then the record is loaded again and shows it.
        DynamicTestSession.await(() -> archives.archives.getCount() == other && !archives.dateHelper.isShowing());
        assertEquals(archives.getString(other == 1 ? R.string.male : R.string.female),
                ((TextView) archives.findViewById(R.id.gender_text)).getText().toString());
        assertEquals(other, open(session).archives.getCount());
    }

    static void writePicture(File file, int width, int height) throws Exception {
        // Parent folders are made first, because the crop output path may point into a folder that
        // does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void herNewPictureIsCroppedUploadedAndSaved() throws Exception {
        DynamicTestSession session = signIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final ArchivesActivity archives = open(session);
        final String before = archives.archives.getName();

        // Her picture, then "from the album"; the album hands one back, the cropper cuts it.
        archives.findViewById(R.id.pictureView).performClick();
        // btn_camera in this dialog leads to an ACTION_PICK request, as the assertion below shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        // Idling runs the posted work that sends the album request.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult album = Shadows.shadowOf(archives).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        writePicture(picked, 800, 600);
        Shadows.shadowOf(archives).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(archives).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop is answered by writing a 500 by 500 picture to the EXTRA_OUTPUT path the record
        // asked for, then returning RESULT_OK with no data.
        writePicture(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 500, 500);
        Shadows.shadowOf(archives).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // Uploaded, then saved as her picture (1007): the record shows it from then on.
        DynamicTestSession.await(() -> !archives.archives.getName().equals(before) && !archives.dateHelper.isShowing());
        assertTrue(archives.archives.getName(), archives.archives.getName().contains("/files/"));
        assertEquals(archives.archives.getName(), open(session).archives.getName());
    }

    /** Back from saving her intro, the record shows the new one, and the next field's save keeps it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void herNewIntroShowsOnReturnAndTheNextSaveKeepsIt() throws Exception {
        DynamicTestSession session = signIn();
        // The controller is kept so the record can be paused and resumed as it would be while the
        // edit screen is in front.
        org.robolectric.android.controller.ActivityController<ArchivesActivity> shown = opened(session);
        final ArchivesActivity archives = shown.get();
        DynamicTestSession.await(() -> archives.archives != null);
        archives.findViewById(R.id.llayout_grjj).performClick();
        ArchivesEditActivity edit = Robolectric.buildActivity(ArchivesEditActivity.class,
                Shadows.shadowOf(archives).getNextStartedActivity()).setup().get();
        final String intro = "喜欢和孩子们一起画画" + (System.nanoTime() % 1000);
        ((EditText) edit.findViewById(R.id.et_content)).setText(intro);
        edit.findViewById(R.id.btn_right).performClick();
        // The record is paused before the save finishes and resumed after it, so the new intro has
        // to appear on return.
        shown.pause();
        DynamicTestSession.await(() -> edit.isFinishing());

        // Back on the record: the new intro.
        shown.resume();
        DynamicTestSession.await(() -> intro.equals(((TextView) archives.findViewById(R.id.profileText)).getText().toString()));

        // The graduation next, from the record as it now stands: the intro stays.
        archives.findViewById(R.id.btnEdit).performClick();
        final ArchivesEditActivity next = Robolectric.buildActivity(ArchivesEditActivity.class,
                Shadows.shadowOf(archives).getNextStartedActivity()).setup().get();
        ((EditText) next.findViewById(R.id.et_content)).setText("幼师学校");
        next.findViewById(R.id.btn_right).performClick();
        DynamicTestSession.await(() -> next.isFinishing());
        // The intro is read through getUrl; it still holding the new intro shows that the
        // graduation save sent the record as it was updated on return.
        assertEquals(intro, open(session).archives.getUrl());
    }
}
