/*
 * Opens Home, waits until chat is logged in and a count exists for group F3001, then registers
 * that group with LocalIMServer containing the current user and im5001. A text message from im5001
 * must then raise both the chat tile's number and CourseCache's count for the group by exactly
 * one.
 */
package com.renvofen.seebaby;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.LocalIMServer;
import com.easemob.chat.TextMessageBody;
import com.elraro.database.CourseCache;
import com.elraro.util.ActionCodes;
import com.elraro.util.ChatManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A chat message that arrives raises the count on Home's chat module (HomeActivity's chat listener, CourseCache). */
@RunWith(RobolectricTestRunner.class)
public class HomeChatCountTest {

    @Test
    public void aGroupMessageThatArrivesRaisesTheChatBadge() throws Exception {
        HomeActivity home = HomeActivityTest.openHome();
        // the home data logs in to chat, then the followed groups (1159) are counted
        DynamicTestSession.await(() -> ChatManager.getInstance().isLoginReady() && CourseCache.hasCount("F3001"));
        LocalIMServer.putGroup("F3001", "张小明的家庭", Arrays.asList(EMChatManager.getInstance().getCurrentUser(), "im5001"));
        // Half a second of looper runs lets the group registration settle before the baseline is
        // read, so it is not part of before.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        int before = count(home);

        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.addBody(new TextMessageBody("孩子今天有点发烧"));
        // The receipt is the group id, which addresses the group message to F3001.
        message.setReceipt("F3001");
        LocalIMServer.sendFrom("im5001", message);
        DynamicTestSession.await(() -> count(home) == before + 1);
        assertEquals(before + 1, CourseCache.getCount("F3001"));
    }

    /** The number on the chat module's tile (none shown: 0). */
    static int count(HomeActivity home) {
        View tile = HomeActivityTest.tile(home, home.moduleList.indexOf(HomeActivityTest.find(home, ActionCodes.ydCode003000)));
        TextView badge = (TextView) tile.findViewById(R.id.badge);
        // A hidden badge counts as 0, while a visible one must hold an integer or parseInt throws.
        return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
    }
}
