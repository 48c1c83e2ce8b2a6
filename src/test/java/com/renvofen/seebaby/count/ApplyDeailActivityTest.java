/*
 * Follows a signed-up family from the count grid into ApplyDeailActivity and checks its two
 * actions: dialing the parent's number and opening chat. The chat client is logged in first with
 * the credentials of the Style stored under key 1059 in the session's home map. The test waits for
 * both login flags before building any screen. The intent the count activity started is fed
 * straight into Robolectric to build the detail, so the detail sees exactly the extras the grid
 * tap produced.
 */
package com.renvofen.seebaby.count;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.elraro.entity.dto.Style;
import com.elraro.util.ChatManager;
import com.renvofen.seebaby.DynamicTestSession;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.chat.ChatActivity;
import com.widget.pulltorefresh.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ApplyDeailActivityTest {

    /** The family that signed up for the sports day: its parent's number dials, and chat opens the family's group. */
    @Test
    public void callsOrChatsWithTheFamilyThatSignedUp() throws Exception {
        // the chat login Home makes with the chat account of 1059
        ChatManager.getInstance();
        DynamicTestSession session = DynamicTestSession.login();
        // The session's home map is read by key 1059 and cast to Style. The chat username and
        // password passed to requestLogin come from that object.
        Style me = (Style) session.home.get(1059);
        ChatManager.getInstance().requestLogin(me.getChatUsername(), me.getChatPassword());
        // Screens are built only after both login flags are true, so the chat button later runs
        // against a client that has finished logging in.
        DynamicTestSession.await(() -> ChatManager.getInstance().isLogined2() && ChatManager.getInstance().isLoginReady());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyCountActivity.class);
        intent.putExtra("msgId", 3);
        ApplyCountActivity count = Robolectric.buildActivity(ApplyCountActivity.class, intent).setup().get();
        final GridView grid = ((PullToRefreshGridView) count.findViewById(R.id.grdPhotoPager)).getRefreshableView();
        // The row is located by name because its position in the grid depends on which families
        // have signed up.
        DynamicTestSession.await(() -> ApplyCountActivityTest.names(grid).contains("张小明"));
        grid.performItemClick(null, ApplyCountActivityTest.names(grid).indexOf("张小明"), 0);

        // Builds the detail from the intent the tap started rather than from a hand-made one, so
        // it receives the same extras that ApplyCountActivityTest checks.
        ApplyDeailActivity detail = Robolectric.buildActivity(ApplyDeailActivity.class,
                Shadows.shadowOf(count).getNextStartedActivity()).setup().get();
        final TextView phone = (TextView) detail.findViewById(R.id.tvApply);
        // The phone text fills in later. Clicking before it is non-empty would compare the dial
        // URI against a blank number.
        DynamicTestSession.await(() -> phone.getText().length() > 0);
        assertEquals("张小明", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        phone.performClick();
        Intent dial = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is "tel:" followed by the exact displayed text, so any formatting in the
        // shown number must also appear in the URI.
        assertEquals("tel:" + phone.getText(), dial.getDataString());

        detail.findViewById(R.id.btnChat).performClick();
        Intent chat = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The group id is the family's user id 3001 with an F prefix, while the baby id is the
        // bare 3001.
        assertEquals("F3001", chat.getStringExtra("groupId"));
        assertEquals("3001", chat.getStringExtra("babyId"));
    }
}
