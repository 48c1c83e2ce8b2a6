/*
 * Drives the recipe editor as the head reaches it from the manage screen, with
 * RecipeManageActivityTest's helpers for opening, editing and saving. The saved week persists
 * between screens, so each test first saves the week it relies on, a text week or a picture week,
 * and only then opens the editor. Results travel back one screen at a time: the food picture
 * screen's result intent goes to the editor through receiveResult, the editor's goes to the manage
 * screen, and the test then polls the manage screen's recipe list for the new value. The album is
 * simulated by a prefs entry plus the broadcast the food screen listens for.
 */
package com.renvofen.seebaby.recipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elraro.entity.Recipe;
import com.elraro.util.PrefsHelper;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.liferecord.OutboxActivityTest;
import com.renvofen.seebaby.liferecord.TeacherSession;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The editor's mode switch (1192, then 1191 for the week being edited), its copy of last week (1195, 1196) and a day's food pictures (Qiniu, 1195). */
@RunWith(RobolectricTestRunner.class)
public class RecipeEditActivityTest {

    /** The head's manage screen on a text week, as the editor saves one. */
    static RecipeManageActivity textWeek() throws Exception {
        TeacherSession.login(TeacherSession.LEADER);
        // The save takes the week's current version, so it is read from a freshly opened manage
        // screen; an empty recipe list makes the saved week a text one with no entries.
        int version = (Integer) RecipeManageActivityTest.open().recipeData.getData().get("version");
        RecipeManageActivityTest.save(1195, c -> c.submitTextRecipe("", version, new ArrayList<Recipe>()));
        // A second open reads the week back after the save, so callers get the text week rather
        // than the state from before it.
        return RecipeManageActivityTest.open();
    }

    @Test
    public void theSwitchShowsThePictureThenTheWeekBeingEdited() throws Exception {
        final RecipeManageActivity manage = textWeek();
        // Monday's name is kept so the wait below can tell when the next week has replaced it.
        final String monday = RecipeManageActivityTest.week(manage).get(0).getName();
        manage.findViewById(R.id.tv_next).performClick();
        // tv_next moves to the next week; idling the main looper for a second lets delayed posts
        // run before the first day's name is polled.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DynamicTestSession.await(() -> !monday.equals(RecipeManageActivityTest.week(manage).get(0).getName()));
        String nextMonday = RecipeManageActivityTest.week(manage).get(0).getName();

        // The one-slot holder is throwaway here, since this test never hands the editor's result
        // back.
        final RecipeEditActivity edit = RecipeManageActivityTest.edit(manage, new ShadowActivity.IntentForResult[1]);
        final TextView title = (TextView) edit.findViewById(R.id.tv_switch);
        assertEquals(edit.getString(R.string.recipe_edit_title_text), title.getText().toString());
        // The first switch goes from text to picture mode, so the title becomes the image string
        // and the rl_image panel must show.
        edit.findViewById(R.id.rl_switch).performClick();
        DynamicTestSession.await(() -> edit.getString(R.string.recipe_edit_title_image).equals(title.getText().toString()));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_image).getVisibility());

        // Back to text: the week that was being edited, not the current one.
        edit.findViewById(R.id.rl_switch).performClick();
        DynamicTestSession.await(() -> edit.getString(R.string.recipe_edit_title_text).equals(title.getText().toString()));
        // The mon row's tv_time is compared with the Monday name taken after tv_next, so the text
        // mode must reload the week chosen on the manage screen.
        assertEquals(nextMonday, ((TextView) edit.findViewById(R.id.mon).findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void aDaysFoodPicturesAreUploadedSavedAndShown() throws Exception {
        final RecipeManageActivity manage = textWeek();
        // started receives the editor's start record so its result can later be passed back to the
        // manage screen under the same intent.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        RecipeEditActivity edit = RecipeManageActivityTest.edit(manage, started);

        // Wednesday's first picture opens the picture screen; a photo comes back from the album.
        edit.findViewById(R.id.wed).findViewById(R.id.iv_morning).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        // The picture screen must be started for result with request code 1012; its intent then
        // builds FoodImagesSelectActivity directly.
        assertEquals(1012, pick.requestCode);
        final FoodImagesSelectActivity food = Robolectric.buildActivity(FoodImagesSelectActivity.class, pick.intent).setup().get();
        // The broadcast below carries no file path, so the picked file is handed over first
        // through PrefsHelper under "PictureSelectcomlete".
        new PrefsHelper(null).putString("PictureSelectcomlete", OutboxActivityTest.jpeg("soup.jpg").getPath());
        food.sendBroadcast(new Intent("activity.PicselectActivity.Selectcomlete")
                .putExtra("yuantu", true).putStringArrayListExtra("have_checked", new ArrayList<String>()));
        // A text week starts with one entry in foodList, the add tile, so one picked picture
        // brings the size from 1 to 2.
        DynamicTestSession.await(() -> food.foodList.size() == 2);
        food.findViewById(R.id.imageViewRight).performClick();
        DynamicTestSession.await(() -> food.isFinishing());
        // imageViewRight finishes the food screen with a "foodlist" extra; starting with "http"
        // shows the local file was uploaded and replaced by a remote address.
        final String pictures = Shadows.shadowOf(food).getResultIntent().getStringExtra("foodlist");
        assertTrue(pictures, pictures.startsWith("http"));

        Shadows.shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(food).getResultIntent());
        // The editor puts the returned pictures into the duration of recipe index 2, Wednesday
        // when Monday is index 0.
        DynamicTestSession.await(() -> pictures.equals(edit.recipes.get(2).getDuration()));
        // iv_right saves the week and finishes the editor, which is awaited before its result is
        // read.
        edit.findViewById(R.id.iv_right).performClick();
        DynamicTestSession.await(() -> edit.isFinishing());

        Shadows.shadowOf(manage).receiveResult(started[0].intent, Activity.RESULT_OK, Shadows.shadowOf(edit).getResultIntent());
        // The one-second idle lets the manage screen's reload, started by the result, run before
        // the week is polled.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DynamicTestSession.await(() -> pictures.equals(RecipeManageActivityTest.week(manage).get(2).getDuration()));
        // isEditMode is true for a picture week in the manage tests; it stays false here because
        // adding pictures to a day leaves the week a text one.
        assertFalse(manage.isEditMode);
    }

    @Test
    public void theSwitchAfterUnsavedPictureDatesSavesThemThenShowsTheText() throws Exception {
        TeacherSession.login(TeacherSession.LEADER);
        // The current year keeps the picture week's dates in the present year whenever the test
        // runs.
        String y = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        RecipeManageActivity before = RecipeManageActivityTest.open();
        // Saves a picture week, answered under code 1194, using the version read from the screen
        // opened just before.
        RecipeManageActivityTest.save(1194, c -> c.submitImageRecipe("", (Integer) before.recipeData.getData().get("version"),
                "http://127.0.0.1/files/recipe.jpg", y + "-03-02", y + "-03-08"));

        // New dates back from the date screen, unsaved; the switch, confirmed: saved (1194), then the text.
        final RecipeEditActivity edit = RecipeManageActivityTest.edit(RecipeManageActivityTest.open(), new ShadowActivity.IntentForResult[1]);
        edit.findViewById(R.id.rl_modify).performClick();
        // rl_modify would open the date screen; its result is faked with a new start and end
        // instead, which the editor holds unsaved.
        Shadows.shadowOf(edit).receiveResult(Shadows.shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("startime", y + "-03-09").putExtra("endtime", y + "-03-15"));
        edit.findViewById(R.id.rl_switch).performClick();
        // Switching with unsaved dates raises a dialog, and its positive button saves the dates
        // before the switch.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final TextView title = (TextView) edit.findViewById(R.id.tv_switch);
        DynamicTestSession.await(() -> edit.getString(R.string.recipe_edit_title_text).equals(title.getText().toString()));
        // A fresh manage screen must show the start day fed in above, proving the save ran before
        // the text mode came up.
        assertEquals(y + "-03-09", RecipeManageActivityTest.open().recipeData.getData().get("startime"));
    }

    @Test
    public void theCopyButtonSavesTheEditsThenCopiesLastWeek() throws Exception {
        RecipeManageActivity before = textWeek();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Week index 4 is Friday when Monday is index 0; the first ten characters of its name are
        // parsed as yyyy-MM-dd and moved back seven days to last week's Friday.
        day.setTime(format.parse(RecipeManageActivityTest.week(before).get(4).getName().substring(0, 10)));
        day.add(java.util.Calendar.DAY_OF_YEAR, -7);
        // Last Friday's meals, saved as the editor saves a week.
        Recipe friday = new Recipe();
        friday.setName(format.format(day.getTime()));
        friday.setDescription("早餐：小米粥");
        ArrayList<Recipe> lastWeek = new ArrayList<Recipe>();
        lastWeek.add(friday);
        // The version is read before this save, so the editor opened next sees the version the
        // save produced.
        int version = (Integer) before.recipeData.getData().get("version");
        RecipeManageActivityTest.save(1195, c -> c.submitTextRecipe("", version, lastWeek));

        // An unsaved Tuesday, then the copy button: confirmed, the edit is saved first (1195, whose
        // new version the copy then carries).
        final RecipeEditActivity edit = RecipeManageActivityTest.edit(RecipeManageActivityTest.open(), new ShadowActivity.IntentForResult[1]);
        // A height above zero shows the Tuesday field is laid out before text is typed into it.
        assertTrue(edit.findViewById(R.id.tue).findViewById(R.id.et_morning).getHeight() > 0);
        ((EditText) edit.findViewById(R.id.tue).findViewById(R.id.et_morning)).setText("早餐：豆浆");
        // In a text week rl_modify acts as the copy button and asks for confirmation before saving
        // and copying.
        edit.findViewById(R.id.rl_modify).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The txt_generate_ok toast marks the end of the copy, so the week is only read after it.
        DynamicTestSession.await(() -> edit.getString(R.string.txt_generate_ok).equals(ShadowToast.getTextOfLatestToast()));

        // This week's Friday, index 4, must now hold last Friday's breakfast, so the copy
        // overwrote it after the Tuesday save.
        assertEquals("早餐：小米粥", RecipeManageActivityTest.week(RecipeManageActivityTest.open()).get(4).getDescription());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void theModeAndDatesRowsShowTheirWordsWhichAPressAnswers() throws Exception {
        final RecipeEditActivity edit = RecipeManageActivityTest.edit(textWeek(), new ShadowActivity.IntentForResult[1]);
        final TextView mode = (TextView) edit.findViewById(R.id.tv_switch);
        TextView dates = (TextView) edit.findViewById(R.id.tv_modify);
        // A text week opens with the text mode word, which a tap turns into the picture word.
        assertEquals("文字食谱", mode.getText().toString());
        // Heights above zero show the rows are laid out at this screen size before they are
        // tapped.
        assertTrue(mode.getHeight() > 0);
        com.renvofen.seebaby.SettingActivityTest.tap(mode);
        DynamicTestSession.await(() -> "图片食谱".equals(mode.getText().toString()));

        // The picture's dates row: its word opens the date screen.
        assertEquals("时间", dates.getText().toString());
        assertTrue(dates.getHeight() > 0);
        com.renvofen.seebaby.SettingActivityTest.tap(dates);
        // A tap on the dates row must start ImageTimeSelectActivity for result.
        assertEquals(ImageTimeSelectActivity.class.getName(),
                Shadows.shadowOf(edit).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void aDishsAddTileOpensTheAlbumWhosePictureJoinsTheDish() throws Exception {
        RecipeEditActivity edit = RecipeManageActivityTest.edit(textWeek(), new ShadowActivity.IntentForResult[1]);
        edit.findViewById(R.id.wed).findViewById(R.id.iv_morning).performClick();
        final FoodImagesSelectActivity food = Robolectric.buildActivity(FoodImagesSelectActivity.class,
                Shadows.shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();

        // The add tile (last, after any pictures the dish has), lifted on; then the chooser's album entry.
        final int count = food.foodList.size();
        View tile = ((android.view.ViewGroup) food.findViewById(R.id.gridView)).getChildAt(count - 1).findViewById(R.id.photo);
        // Only an ACTION_UP at (5, 5) is sent, since the tile reacts on lift; it opens
        // food.dialog.
        tile.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        // tvFile is the chooser's album entry; it starts PicSelectActivity with a plain start,
        // read below with getNextStartedActivity.
        food.dialog.findViewById(R.id.tvFile).performClick();
        Intent album = Shadows.shadowOf(food).getNextStartedActivity();
        assertEquals(com.renvofen.seebaby.picture.PicSelectActivity.class.getName(), album.getComponent().getClassName());

        // The album's answer: the picture joins the dish, before the add tile.
        String path = OutboxActivityTest.jpeg("rice.jpg").getPath();
        new PrefsHelper(null).putString("PictureSelectcomlete", path);
        food.sendBroadcast(new Intent("activity.PicselectActivity.Selectcomlete")
                .putExtra("yuantu", true).putStringArrayListExtra("have_checked", new ArrayList<String>()));
        DynamicTestSession.await(() -> food.foodList.size() == count + 1);
        // The new path takes index count - 1, where the tile was, so the tile moves one place
        // later and stays last.
        assertEquals(path, food.foodList.get(count - 1).getValue());
    }
}
