/*
 * Robolectric tests of the pick-up screens, run against a live server session from
 * DynamicTestSession.login. Each test builds PickUpActivity or PickUpChooseActivity from intent(),
 * then waits with DynamicTestSession.await on a section's loaded flag or on an adapter before
 * asserting. The sections array holds all pick-ups at index 0, those with status 1 at index 1 and
 * those with status 2 at index 2, and section 0 is expected to hold the other two together. The
 * photo test chains both activities: a click on the list starts the chooser, and the chooser's
 * finish must make the list reload. The last test feeds onResponse directly with page() to drive
 * the hasMore flag.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elraro.entity.ArticleInfo;
import com.elraro.entity.UserProfile;
import com.elraro.entity.dto.PagedItems;
import com.elraro.util.PhotoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Pick-up: the three lists (1078), registering a pick-up with a photo (1062, 1063, upload, 1077). */
@RunWith(RobolectricTestRunner.class)
public class PickUpActivityTest {

    /** As HomeActivity.openPickUp. */
    static Intent intent(DynamicTestSession session) {
        // Extras come from the logged-in session (its user id and two values of its config) plus a
        // fixed school id and title, so every test opens the screen for the same school.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickUpActivity.class);
        intent.putExtra("userId", session.userId());
        intent.putExtra("schoolId", "1001");
        intent.putExtra("qiniu_url", session.config().getLoginUrl());
        intent.putExtra("qiniu_uptoken", session.config().getProfileUrl());
        intent.putExtra("title", "接送");
        return intent;
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void theThreeListsComeFromTheServer() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        final PickUpActivity activity = Robolectric.buildActivity(PickUpActivity.class, intent(session)).setup().get();
        // Section 1 is the tab loaded on start; waiting for its loaded flag keeps the later
        // assertions from reading a list that is still being fetched.
        DynamicTestSession.await(() -> activity.sections[1].loaded);
        // with the window's focus the undone count is set at two thirds of the tabs
        DynamicTestSession.settle();
        // The margin is integer arithmetic: with a segment 480 px wide and a label 30 px wide, 480
        // * 2 / 3 - 30 / 2 = 320 - 15 = 305.
        activity.onWindowFocusChanged(true);
        TextView undone = (TextView) activity.findViewById(R.id.text_un_do);
        assertEquals(activity.findViewById(R.id.segment_text).getWidth() * 2 / 3 - undone.getWidth() / 2,
                ((RelativeLayout.LayoutParams) undone.getLayoutParams()).leftMargin);
        // The loop alone would pass on an empty list, so the size check below is what makes the
        // test require at least one pick-up with status 1.
        for (UserProfile item : activity.sections[1].items) assertEquals(1, item.getStatus());
        assertTrue(activity.sections[1].items.size() >= 1);

        // Clicking the end tab starts the fetch of section 2, so the await has to come before its
        // items are read.
        activity.findViewById(R.id.im_end).performClick();
        DynamicTestSession.await(() -> activity.sections[2].loaded);
        assertTrue(activity.sections[2].items.size() >= 1);
        for (UserProfile item : activity.sections[2].items) assertEquals(2, item.getStatus());

        activity.findViewById(R.id.im_forever).performClick();
        DynamicTestSession.await(() -> activity.sections[0].loaded);
        // Section 0 is compared by size only, so it must list exactly as many pick-ups as the
        // other two sections together.
        assertEquals(activity.sections[1].items.size() + activity.sections[2].items.size(),
                activity.sections[0].items.size());
    }

    @Test
    public void teacherRegistersAPickUpWithAPhotoAndTheListShowsIt() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        final PickUpActivity list = Robolectric.buildActivity(PickUpActivity.class, intent(session)).setup().get();
        DynamicTestSession.await(() -> list.sections[1].loaded);
        // The size is captured before the chooser runs, so the final await can look for exactly
        // one more item.
        final int before = list.sections[1].items.size();

        list.findViewById(R.id.btn_right).performClick();
        // The recorded start intent is popped and reused to build the chooser the way the system
        // would.
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(PickUpChooseActivity.class.getName(), next.getComponent().getClassName());
        // Storage is marked mounted before the chooser is built, because the chooser already asks
        // for a camera photo during setup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final PickUpChooseActivity choose = Robolectric.buildActivity(PickUpChooseActivity.class, next).setup().get();

        // The camera was asked for a photo; it writes one where it was told to.
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(choose).getNextStartedActivityForResult();
        // A plain startActivity is recorded with request code -1 in the same queue, so one such
        // entry is skipped to reach the camera request.
        if (camera.requestCode == -1) camera = Shadows.shadowOf(choose).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // A 64 x 48 blue bitmap is written as JPEG at quality 90 before the result is delivered,
        // so the file already exists when the chooser handles RESULT_OK.
        try (FileOutputStream out = new FileOutputStream(new File(PhotoUtils.getPhotoPath(), "pickup.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(choose).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The teacher's classes, each with its babies, to choose from.
        DynamicTestSession.await(() -> choose.adapter != null && choose.adapter.getChildrenPage(0, 0) != null);
        assertEquals("小一班", choose.adapter.getGroupItem(0).getClassName());
        assertEquals(android.view.View.GONE, choose.findViewById(R.id.no_school_list).getVisibility());
        // The baby at index 1 of the first class's first page is the one expected to be added; its
        // title is compared with the new pick-up's name at the end.
        ArticleInfo baby = choose.adapter.getChildrenPage(0, 0).get(1);
        choose.adapter.getChildView(0, 0, false, null, new FrameLayout(choose))
                .findViewById(R.id.home_gallery_item_r1c2).performClick();
        // The click raises a confirm dialog, and only its confirm button leads to the registration
        // and the chooser's finish.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        notice.findViewById(R.id.tv_confirm).performClick();

        // The list is checked only after the chooser has finished.
        DynamicTestSession.await(() -> choose.isFinishing());
        // The list screen hears "pickup.add.myself" and reloads the pick-ups in progress.
        DynamicTestSession.await(() -> list.sections[1].items.size() == before + 1);
        // The new pick-up is expected at index 0, so the list shows the newest first; its
        // getProvince value must contain the /files/ segment of the served photo.
        UserProfile added = list.sections[1].items.get(0);
        assertEquals(baby.getTitle(), added.getName());
        assertTrue(added.getProvince(), added.getProvince().contains("/files/"));
    }

    @Test
    public void aBabyIsFoundByTheInitialsOfHerName() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The chooser is opened directly, with the list's extras and the class swapped, so the
        // list screen is skipped.
        Intent intent = intent(session).setClass(RuntimeEnvironment.getApplication(), PickUpChooseActivity.class);
        final PickUpChooseActivity choose = Robolectric.buildActivity(PickUpChooseActivity.class, intent).setup().get();
        DynamicTestSession.await(() -> choose.adapter != null && choose.adapter.getChildrenPage(0, 0) != null);

        ((EditText) choose.findViewById(R.id.et_search)).setText("lxh");
        final ListView found = (ListView) choose.findViewById(R.id.lv_recommend);
        DynamicTestSession.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // The matched ArticleInfo carries the baby's name in getImageUrl.
        assertEquals("刘小红", ((ArticleInfo) found.getAdapter().getItem(0)).getImageUrl());
        // An item click at position 0 with a null view is enough to raise the confirm dialog,
        // whose text must contain the name.
        found.performItemClick(null, 0, 0);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.tv_content)).getText().toString().contains("刘小红"));
    }

    /** A page of pick-ups as 1078 answers for the in-progress tab (the list type in totalCount). */
    static PagedItems page(int size) {
        // Each item gets only a distinct pickup id (p0, p1, …) and keeps default values in every
        // other field.
        PagedItems page = new PagedItems();
        page.setCategory("10000");
        page.setTotalCount(1);
        ArrayList<UserProfile> items = new ArrayList<UserProfile>();
        for (int i = 0; i < size; i++) {
            UserProfile item = new UserProfile();
            item.setPickupId("p" + i);
            items.add(item);
        }
        page.setItems(items);
        return page;
    }

    @Test
    public void moreIsAskedForOnlyAfterAFullPage() throws Exception {
        DynamicTestSession session = DynamicTestSession.login();
        final PickUpActivity activity = Robolectric.buildActivity(PickUpActivity.class, intent(session)).setup().get();
        DynamicTestSession.await(() -> activity.sections[1].loaded);
        // The activity's own fetch is awaited first, so its answer cannot arrive after the fake
        // pages and overwrite hasMore. A page of 25 must leave hasMore set and a page of 3 must
        // clear it, and settle lets each answer be handled before the check.
        activity.onResponse(1078, "-30000", page(25));
        DynamicTestSession.settle();
        assertTrue(activity.sections[1].hasMore);
        activity.onResponse(1078, "-30000", page(3));
        DynamicTestSession.settle();
        assertFalse(activity.sections[1].hasMore);
    }
}
