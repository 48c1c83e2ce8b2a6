/*
 * Holds the recipe tests' shared helpers and tests the manage screen itself. A test typically
 * saves a known week with save, opens the screen as the home grid does, clicks into the editor
 * with edit, and then passes the editor's result back with receiveResult before polling recipeData
 * for the change. save sends a request through a new ApiClient and blocks until an answer with the
 * expected code arrives, so the next open reads what was saved. The "recipelist" entry of
 * recipeData is read as a list whose index 0 is Monday and index 4 is Friday, as the tests use it.
 */
package com.renvofen.seebaby.recipe;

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
import com.elraro.entity.Recipe;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.liferecord.TeacherSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The school's week of recipes, kept by the head: by text (1190, 1195) and by picture with its dates (1194, 1190). */
@RunWith(RobolectricTestRunner.class)
public class RecipeManageActivityTest {

    /** As HomeItemClickListener for the recipe module. */
    static RecipeManageActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeManageActivity.class);
        intent.putExtra("title", "每周食谱");
        RecipeManageActivity manage = Robolectric.buildActivity(RecipeManageActivity.class, intent).setup().get();
        // recipeData is set only after the screen's request is answered, and callers read it
        // straight away, so open returns only once it is set.
        DynamicTestSession.await(() -> manage.recipeData != null);
        return manage;
    }

    /** The edit button: the editor it starts for result 1014, built. */
    static RecipeEditActivity edit(RecipeManageActivity manage, ShadowActivity.IntentForResult[] started) {
        manage.findViewById(R.id.img_add).performClick();
        started[0] = Shadows.shadowOf(manage).getNextStartedActivityForResult();
        // img_add must start the editor for result with request code 1014; the record goes into
        // started so a test can return the editor's result under it later.
        assertEquals(1014, started[0].requestCode);
        return Robolectric.buildActivity(RecipeEditActivity.class, started[0].intent).setup().get();
    }

    /** Sends a save through ApiClient, as the editor does, and waits for its answer. */
    static void save(final int code, java.util.function.Consumer<ApiClient> request) throws Exception {
        // A one-element array lets the anonymous listener set a flag that the waiting lambda below
        // can read.
        final boolean[] saved = new boolean[1];
        ApiClient client = new ApiClient();
        client.setListener(new ResponseListener() {
            public void onResponse(int answered, String status, Object data) {
                // Only an answer whose code equals the expected one sets the flag; answers under
                // other codes leave the wait running.
                if (answered == code) saved[0] = true;
            }
        });
        // The request is sent only after the listener is attached, so its answer cannot arrive
        // before anyone listens.
        request.accept(client);
        DynamicTestSession.await(() -> saved[0]);
    }

    @SuppressWarnings("unchecked")
    static ArrayList<Recipe> week(RecipeManageActivity manage) {
        // The data map holds untyped values, so the list is cast without a check.
        return (ArrayList<Recipe>) manage.recipeData.getData().get("recipelist");
    }

    @Test
    public void headWritesWednesdaysMealsAndTheWeekShowsThem() throws Exception {
        TeacherSession.login(TeacherSession.LEADER);
        // The week is a text one, as the editor saves one (the other test leaves a picture).
        int version = (Integer) open().recipeData.getData().get("version");
        // Saving an empty text week resets the state another test may have left, a picture week.
        save(1195, c -> c.submitTextRecipe("", version, new ArrayList<Recipe>()));
        final RecipeManageActivity manage = open();
        assertFalse(manage.isEditMode);
        // A text week must show seven days and keep isEditMode false.
        assertEquals(7, week(manage).size());
        // Wednesday's name, index 2, is kept to check that editing does not move the row.
        String wednesday = week(manage).get(2).getName();

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        RecipeEditActivity edit = edit(manage, started);
        ((EditText) edit.findViewById(R.id.wed).findViewById(R.id.et_morning)).setText("早餐：南瓜粥、鸡蛋饼");
        ((EditText) edit.findViewById(R.id.wed).findViewById(R.id.et_noon)).setText("午餐：清蒸鱼、米饭");
        edit.findViewById(R.id.iv_right).performClick();
        DynamicTestSession.await(() -> edit.isFinishing());
        // iv_right saves and finishes the editor, and the recipe_edit_saved toast confirms the
        // save.
        assertEquals(edit.getString(R.string.recipe_edit_saved), ShadowToast.getTextOfLatestToast());

        Shadows.shadowOf(manage).receiveResult(started[0].intent, Activity.RESULT_OK, Shadows.shadowOf(edit).getResultIntent());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DynamicTestSession.await(() -> "早餐：南瓜粥、鸡蛋饼".equals(week(manage).get(2).getDescription()));
        assertEquals(wednesday, week(manage).get(2).getName());
        // The morning field ends up in the day's description and the noon field in its steps.
        assertEquals("午餐：清蒸鱼、米饭", week(manage).get(2).getSteps());
    }

    @Test
    public void aPictureWeekShowsItsDatesAndTheEditorMovesThem() throws Exception {
        TeacherSession.login(TeacherSession.LEADER);
        String y = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        RecipeManageActivity before = open();
        save(1194, c -> c.submitImageRecipe("", (Integer) before.recipeData.getData().get("version"),
                "http://127.0.0.1/files/recipe.jpg", y + "-03-02", y + "-03-08"));

        final RecipeManageActivity manage = open();
        // A picture week turns isEditMode on for the manage screen.
        assertTrue(manage.isEditMode);
        // week_date shows str_time, a full-width colon and a space, then the start day, " ~ " and
        // the end day.
        assertEquals(manage.getString(R.string.str_time) + "： " + y + "-03-02 ~ " + y + "-03-08",
                ((TextView) manage.findViewById(R.id.week_date)).getText().toString());

        // The editor's time button opens the date screen; a new start day is picked there.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        RecipeEditActivity edit = edit(manage, started);
        edit.findViewById(R.id.rl_modify).performClick();
        ShadowActivity.IntentForResult timeStarted = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        // rl_modify in a picture week starts the date screen for result with request code 1013.
        assertEquals(1013, timeStarted.requestCode);
        ImageTimeSelectActivity time = Robolectric.buildActivity(ImageTimeSelectActivity.class, timeStarted.intent).setup().get();
        time.findViewById(R.id.viewStartTime).performClick();
        ((com.widget.mypicker.WheelView) time.dialog.findViewById(R.id.day)).setCurrentItem(3);
        time.dialog.findViewById(R.id.tvSave).performClick();
        DynamicTestSession.settle();
        assertEquals(y + "-03-04", time.startTime);
        assertEquals(y + "-03-08", time.endTime);
        time.findViewById(R.id.imageViewRight).performClick();
        // imageViewRight finishes the date screen, and its result intent is handed back to the
        // editor.
        Shadows.shadowOf(edit).receiveResult(timeStarted.intent, Activity.RESULT_OK, Shadows.shadowOf(time).getResultIntent());

        edit.findViewById(R.id.iv_right).performClick();
        DynamicTestSession.await(() -> edit.isFinishing());
        Shadows.shadowOf(manage).receiveResult(started[0].intent, Activity.RESULT_OK, Shadows.shadowOf(edit).getResultIntent());
        // After the editor's save, the manage screen's startime must move to the new start day,
        // while imageurl keeps the saved picture address.
        DynamicTestSession.await(() -> (y + "-03-04").equals(manage.recipeData.getData().get("startime")));
        assertEquals("http://127.0.0.1/files/recipe.jpg", manage.recipeData.getData().get("imageurl"));
    }

    /** The picture week's date screen refuses to save a start day without an end day, and says so. */
    @Test
    public void theDateScreenAsksForAMissingEndDay() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTimeSelectActivity.class);
        ImageTimeSelectActivity time = Robolectric.buildActivity(ImageTimeSelectActivity.class,
                intent.putExtra("startime", "2027-03-02")).setup().get();
        // Only a start day is passed in, so the save press must fail with the str_tip_endtime
        // toast and leave the screen open.
        time.findViewById(R.id.imageViewRight).performClick();
        assertEquals(time.getString(R.string.str_tip_endtime), ShadowToast.getTextOfLatestToast());
        assertFalse(time.isFinishing());
    }
}
