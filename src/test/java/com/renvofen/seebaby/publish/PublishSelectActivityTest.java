/*
 * Logs into the test session, builds the publish picker through its full setup and polls until the
 * class list has rows. At the 480x800 screen set on the class, it checks that the list is taller
 * than 400 pixels and that the bottom bar is gone before any pick. One click on a row's value view
 * must then show the bar, with the confirm string followed by the pick count in parentheses, "(1)"
 * after a single pick.
 */
package com.renvofen.seebaby.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The publish target picker on a 480x800 screen: the class rows get the room, a pick shows the confirm bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PublishSelectActivityTest {

    @Test
    public void classRowsShowAndAPickOffersTheConfirm() throws Exception {
        DynamicTestSession.login();
        final PublishSelectActivity select = Robolectric.buildActivity(PublishSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishSelectActivity.class)).setup().get();
        // The list is polled because its rows may fill in only after setup returns; needing more
        // than one child makes sure the last child clicked below is a real row.
        DynamicTestSession.await(() -> select.findViewById(R.id.lv_class) != null
                && ((ListView) select.findViewById(R.id.lv_class)).getChildCount() > 1);
        ListView classes = (ListView) select.findViewById(R.id.lv_class);
        assertTrue(classes.getHeight() > 400);
        View bar = select.findViewById(R.id.view_bottom);
        assertEquals(View.GONE, bar.getVisibility());

        // The last visible row's value view is the click target; settle lets the visibility change
        // run before the bar is checked.
        classes.getChildAt(classes.getChildCount() - 1).findViewById(R.id.order_section_value).performClick();
        DynamicTestSession.settle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        Button confirm = (Button) select.findViewById(R.id.btn_submit);
        assertTrue(confirm.isShown());
        // The count suffix follows the number of picks, so one click gives the confirm text plus
        // "(1)".
        assertEquals(select.getString(R.string.publish_select_confirm) + "(1)", confirm.getText().toString());
    }
}
