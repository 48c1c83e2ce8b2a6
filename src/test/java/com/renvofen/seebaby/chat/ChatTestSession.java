/*
 * A shared helper that builds the starting state for the chat tests. It logs in to the app through
 * DynamicTestSession and can then log in to chat, with the two steps split so that messages can be
 * queued before the chat login. It seeds groups and messages on LocalIMServer. It also waits by
 * polling the Robolectric main looper: await and settle both sleep in real time for background
 * threads and advance the main looper clock, so replies and posted UI work both make progress.
 */
package com.renvofen.seebaby.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.LocalIMServer;
import com.easemob.chat.TextMessageBody;
import com.elraro.util.ChatManager;
import com.renvofen.seebaby.DynamicTestSession;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * The chat session the chat tests start from: the seeded teacher's login and home data (as
 * DynamicTestSession gets them), then the chat login the home data triggers
 * (HomeResponseTask / HomeDataUpdater: ChatManager.requestLogin with the chat account of 1059).
 */
class ChatTestSession {
    /**
     * The app session, whose home map holds the home replies keyed by request code.
     */
    final DynamicTestSession app;

    private ChatTestSession(DynamicTestSession app) {
        this.app = app;
    }

    static ChatTestSession login() throws Exception {
        // The full login: the app first, then the chat.
        return appLogin().chatLogin();
    }

    /** The app's login and home data, without the chat login yet. */
    static ChatTestSession appLogin() throws Exception {
        // Makes sure the ChatManager singleton exists before the app login runs.
        ChatManager.getInstance();
        return new ChatTestSession(DynamicTestSession.login());
    }

    ChatTestSession chatLogin() throws Exception {
        // The 1059 home reply holds the chat account name and password.
        com.elraro.entity.dto.Style me = (com.elraro.entity.dto.Style) app.home.get(1059);
        ChatManager.getInstance().requestLogin(me.getChatUsername(), me.getChatPassword());
        // Both flags must hold; the tests read unread counts and conversations only after this
        // point.
        await(() -> ChatManager.getInstance().isLogined2() && ChatManager.getInstance().isLoginReady());
        return this;
    }

    /** The teacher's chat account (1059 imusername). */
    String me() {
        return ((com.elraro.entity.dto.Style) app.home.get(1059)).getChatUsername();
    }

    /** The chat server knows the group with these members (as the school server's groups are mirrored there). */
    static void group(String groupId, String name, String... members) {
        // Callers pass me() among the members to make the teacher part of the group.
        LocalIMServer.putGroup(groupId, name, java.util.Arrays.asList(members));
    }

    /** As the conversation row / HomeActivity.openGroupChat open a family (baby) group. */
    static Intent groupChat(Context context, String groupId, String babyId, String babyName) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatType", 2);
        intent.putExtra("groupId", groupId);
        intent.putExtra("babyId", babyId);
        intent.putExtra("babyName", babyName);
        return intent;
    }

    /** Another member of the chat server sends a text to the group or person. */
    static EMMessage sendFrom(String user, String to, boolean group, String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // Only group sends are marked GroupChat; otherwise the message keeps the type that
        // createSendMessage gave it, and to names a person.
        if (group) message.setChatType(EMMessage.ChatType.GroupChat);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(to);
        // The server delivers the message as coming from user, not from the logged-in teacher.
        LocalIMServer.sendFrom(user, message);
        return message;
    }

    /**
     * The teacher has looked at the classes tab of the message centre, which brings the babies of
     * the classes (their family groups) into CourseCache.
     */
    static void browseClasses(String... groups) throws Exception {
        org.robolectric.android.controller.ActivityController<ChatMainActivity> centre = org.robolectric.Robolectric.buildActivity(
                ChatMainActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatMainActivity.class)).setup();
        // btn_map opens the classes tab.
        centre.get().findViewById(com.renvofen.seebaby.R.id.btn_map).performClick();
        await(() -> {
            // The wait ends only when every listed group has a CourseCache entry; with no groups
            // it ends at once.
            for (String group : groups) if (com.elraro.database.CourseCache.getEntity(group) == null) return false;
            return true;
        });
        // This centre is not in ChatMainActivityTest.opened, so it is destroyed here.
        centre.pause().stop().destroy();
    }

    /** Runs the main looper (and its clock, for layout frames) until the condition holds, at most ten seconds. */
    static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds of 20 ms each bound the wait at about ten seconds of real time and ten
        // seconds of looper time.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Checks once more after the loop, so a condition that became true in the last round still
        // passes; otherwise the AssertionError fails the test.
        if (!condition.call()) throw new AssertionError("timed out");
    }

    /** Lets what was started settle (sends, layout, replies). */
    static void settle() throws Exception {
        // 25 fixed rounds give about half a second, with no condition to end early.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
