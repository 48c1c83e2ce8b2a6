/*
 * Tests group settings and the notification switch. Each test logs in to the app and the chat
 * through ChatTestSession.login and opens a group chat with the ChatActivityTest helpers. It
 * clicks the title button until the started intent carries the member list, then builds the
 * settings activity from that intent. The notification test marks the process as background on the
 * shadow ActivityManager, so an incoming message posts a notification. It then checks that the
 * switch cancels that notification and suppresses new ones.
 */
package com.renvofen.seebaby.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.easemob.chat.EMChatManager;
import com.elraro.util.ChatManager;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Group settings (ChatSetActivity, reached from the chat's title button) and the notification switch (NotifySet). */
@RunWith(RobolectricTestRunner.class)
public class ChatSetActivityTest {

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void membersNoDisturbAndClearingTheGroupsMessages() throws Exception {
        ChatTestSession.login();
        ChatActivity chat = ChatActivityTest.openFamilyGroup();
        ChatActivityTest.send(chat, "家长会周五开");
        // the title button opens the settings with the members 1146 brought
        Intent settings = null;
        // A click made before the member reply arrives starts settings without the list extra. The
        // loop settles, clicks again, and stops once list_family is present or after 50 tries.
        for (int i = 0; i < 50 && (settings == null || settings.getSerializableExtra("list_family") == null); i++) {
            ChatTestSession.settle();
            chat.findViewById(R.id.iv_right).performClick();
            // getNextStartedActivity consumes the started intent, so each pass looks only at the
            // intent that pass's click started.
            settings = Shadows.shadowOf(chat).getNextStartedActivity();
        }
        assertEquals(ChatSetActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("F3001", settings.getStringExtra("targetId"));

        // Built from the captured intent, so the activity gets targetId and list_family exactly as
        // the chat passed them.
        ChatSetActivity set = Robolectric.buildActivity(ChatSetActivity.class, settings).setup().get();
        // 张小明's family: two parents, his teacher and the head (showleader 1 keeps the head)
        GridView members = (GridView) set.findViewById(R.id.chat_setting_member);
        assertEquals(4, members.getAdapter().getCount());
        // the parents show under their names
        assertEquals("张女士", ((android.widget.TextView) members.getAdapter().getView(0, null, members)
                .findViewById(R.id.shop_addr)).getText().toString());

        // The group starts without no-disturb, and one click on the switch sets it in ChatManager.
        assertFalse(ChatManager.getInstance().isGroupNoDisturb("F3001"));
        set.findViewById(R.id.switch_no_disturb).performClick();
        assertTrue(ChatManager.getInstance().isGroupNoDisturb("F3001"));

        // The btn_person button is the one that clears the chat history.
        assertEquals("清空聊天记录", ((android.widget.Button) set.findViewById(R.id.btn_person)).getText().toString());
        set.findViewById(R.id.btn_person).performClick();
        assertEquals(set.getString(R.string.btn_chat_exit_clear),
                ((android.widget.TextView) set.dialog.findViewById(R.id.btn_exit_photo)).getText().toString());
        assertEquals(set.getString(R.string.cancel),
                ((android.widget.TextView) set.dialog.findViewById(R.id.btn_cancel)).getText().toString());
        // Clearing takes two steps. After this click, set.dialog must contain btn_confirm_title,
        // and only that confirmation empties the conversation.
        set.dialog.findViewById(R.id.btn_exit_photo).performClick();
        assertNotNull(set.dialog.findViewById(R.id.btn_confirm_title));
        set.dialog.findViewById(R.id.btn_confirm_title).performClick();
        // The conversation holds no messages afterwards, including the one sent at the start of
        // the test.
        assertEquals(0, EMChatManager.getInstance().getConversation("F3001").getAllMsgCount());
    }

    @Test
    public void theSchoolGroupsSettingsListItsTeachers() throws Exception {
        ChatTestSession.login();
        // as HomeActivity.openGroupChat opens the school's teacher group
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        // gardenGroupFlag "1" marks the school's teacher group. The baby extras are empty because
        // that group belongs to no baby.
        intent.putExtra("chatType", 2);
        intent.putExtra("groupId", "T1001");
        intent.putExtra("babyId", "");
        intent.putExtra("babyName", "");
        intent.putExtra("schoolName", "阳光幼儿园");
        intent.putExtra("gardenGroupFlag", "1");
        ChatActivity chat = ChatActivityTest.open(intent);
        assertEquals("阳光幼儿园", ((android.widget.TextView) chat.findViewById(R.id.topbarTv)).getText().toString());
        Intent settings = null;
        // Uses the same retry loop as the family test, here waiting for list_teacher.
        for (int i = 0; i < 50 && (settings == null || settings.getSerializableExtra("list_teacher") == null); i++) {
            ChatTestSession.settle();
            chat.findViewById(R.id.iv_right).performClick();
            settings = Shadows.shadowOf(chat).getNextStartedActivity();
        }
        // The garden flag sends the title button to ChatSetGardenActivity instead of
        // ChatSetActivity.
        assertEquals(ChatSetGardenActivity.class.getName(), settings.getComponent().getClassName());
        ChatSetGardenActivity set = Robolectric.buildActivity(ChatSetGardenActivity.class, settings).setup().get();
        // the four teachers of 阳光幼儿园 (1167)
        assertEquals(4, ((GridView) set.findViewById(R.id.chat_setting_member)).getAdapter().getCount());
    }

    @Test
    public void notificationSwitchTurnsTheChatNotificationsOff() throws Exception {
        ChatTestSession.login();
        NotifySet set = Robolectric.buildActivity(NotifySet.class,
                new Intent(RuntimeEnvironment.getApplication(), NotifySet.class)).setup().get();
        // Chat notifications start switched on.
        assertTrue(KBBApplication.getInstance().getZqFlag());
        android.app.NotificationManager notifications = (android.app.NotificationManager) set
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // the app has gone to the background (the foreground shows no notification)
        android.app.ActivityManager.RunningAppProcessInfo app = new android.app.ActivityManager.RunningAppProcessInfo(
                set.getPackageName(), android.os.Process.myPid(), null);
        app.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // setProcesses replaces the shadow's process list, so the app sees its only process with
        // IMPORTANCE_CACHED.
        Shadows.shadowOf((android.app.ActivityManager) set.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(app));
        ChatTestSession.group("F3001", "张小明的家庭", "im5001");
        // Asks ChatManager for the GroupChat conversation of F3001 before the message is sent.
        EMChatManager.getInstance().getConversationByType("F3001", com.easemob.chat.EMConversation.EMConversationType.GroupChat);
        ChatTestSession.sendFrom("im5001", "F3001", true, "提醒我");
        ChatTestSession.settle();
        // Exactly one notification results from the single incoming message.
        assertEquals(1, Shadows.shadowOf(notifications).size());

        set.findViewById(R.id.zhiqiu_switch).performClick();
        assertFalse(KBBApplication.getInstance().getZqFlag());
        // Switching off also cancels the notification already shown.
        assertEquals(0, Shadows.shadowOf(notifications).size());
        ChatTestSession.sendFrom("im5001", "F3001", true, "不提醒");
        ChatTestSession.settle();
        // A later message posts nothing while the switch is off.
        assertEquals(0, Shadows.shadowOf(notifications).size());
    }
}
