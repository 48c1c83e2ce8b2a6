/*
 * Robolectric tests for the message centre. Each test logs in to the app, seeds groups and
 * messages on the local chat server, logs in to chat, and waits for the followed-groups reply. It
 * then opens ChatMainActivity through open. That method records every controller in the static
 * opened list, and closeCentres tears them all down after each test. The row helpers settle the
 * looper and read children of the live ListView, so the assertions see laid-out rows rather than
 * adapter data alone.
 */
package com.renvofen.seebaby.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.ConversationItem;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The message centre: ChatMainActivity with the conversation list of the followed groups. */
@RunWith(RobolectricTestRunner.class)
public class ChatMainActivityTest {

    /** The groups the teacher follows (1159), as HomeActivity.refreshMessages asks for them after the home data. */
    static void followedGroups() throws Exception {
        // A one-element array lets the anonymous listener set a flag that the lambda given to
        // await can read, because captured locals must be effectively final and cannot be assigned
        // inside the listener.
        final boolean[] done = new boolean[1];
        ApiClient api = new ApiClient();
        api.setListener(new ResponseListener() {
            public void onResponse(int code, String status, Object data) {
                // Replies with any other code are ignored, so await ends only once the 1159 reply
                // has arrived; if it never comes, await throws after about ten seconds.
                if (code == 1159) done[0] = true;
            }
        });
        api.requestMessages();
        ChatTestSession.await(() -> done[0]);
    }

    /**
     * Static so that centres opened from other test classes through open, such as in
     * MassMessageTest, are registered here as well; closeCentres empties it after every test.
     */
    static final ArrayList<ActivityController<ChatMainActivity>> opened = new ArrayList<ActivityController<ChatMainActivity>>();

    /** As HomeItemClickListener opens the message centre. */
    static ChatMainActivity open(ChatTestSession session) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMainActivity.class);
        intent.putExtra("userId", session.app.userId());
        intent.putExtra("schoolId", "1001");
        ActivityController<ChatMainActivity> controller = Robolectric.buildActivity(ChatMainActivity.class, intent).setup();
        // The controller is recorded before the wait, so a timeout still leaves it for
        // closeCentres to destroy.
        opened.add(controller);
        ChatMainActivity centre = controller.get();
        // The fragment and its adapter appear asynchronously after setup; returning earlier would
        // hand callers a null listFragment or adapter.
        ChatTestSession.await(() -> centre.listFragment != null && centre.listFragment.adapter != null);
        return centre;
    }

    /** Closes the message centres a test opened, so their lists (ConversationListFragment.instance) reach no later test. */
    @After
    public void closeCentres() {
        // Drives each activity through pause, stop and destroy in lifecycle order.
        for (ActivityController<ChatMainActivity> controller : opened) controller.pause().stop().destroy();
        // Clearing the list keeps the next test from destroying the same controllers a second
        // time.
        opened.clear();
    }

    static String badge(ChatMainActivity centre, int position) throws Exception {
        TextView badge = (TextView) row(centre, position).findViewById(R.id.unread_msg_number);
        // A hidden badge reads as the empty string, so "" means no badge is shown, which is
        // distinct from a visible "0".
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    static String rowText(ChatMainActivity centre, int position, int id) throws Exception {
        return ((TextView) row(centre, position).findViewById(id)).getText().toString();
    }

    static View row(ChatMainActivity centre, int position) throws Exception {
        // listView is a pull-to-refresh wrapper; getRefreshableView returns the inner ListView
        // whose children are the rows.
        ListView list = centre.listFragment.listView.getRefreshableView();
        ChatTestSession.settle();
        // Maps an adapter position to a child index, because children start at the first visible
        // position and header views come first. For example, with one header and first visible
        // position 0, position 1 is child 2. A row scrolled off screen gives null.
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    @Test
    public void followedGroupsShowNewestFirstWithUnreadCounts() throws Exception {
        // Only the app login happens here, so the messages below are waiting on the server when
        // the chat account logs in later.
        ChatTestSession session = ChatTestSession.appLogin();
        ChatTestSession.group("F3001", "张小明的家庭", session.me(), "im5001");
        ChatTestSession.group("T1001", "阳光幼儿园教师群", session.me(), "im4002");
        ChatTestSession.sendFrom("im5001", "F3001", true, "老师好");
        ChatTestSession.sendFrom("im5001", "F3001", true, "今天请假一天");
        // The short pause gives the school group's message a later time than the family group's,
        // which is why the school group is expected as row 0.
        Thread.sleep(5);
        ChatTestSession.sendFrom("im4002", "T1001", true, "下午三点开会");
        // X9999 is not among the followed groups, so its message must add no row; this is why the
        // wait below expects exactly two conversations.
        ChatTestSession.group("X9999", "不关注的群", session.me(), "im5005");
        ChatTestSession.sendFrom("im5005", "X9999", true, "不显示");
        session.chatLogin();
        followedGroups();

        ChatMainActivity centre = open(session);
        assertEquals(View.GONE, centre.findViewById(R.id.view_cover).getVisibility());
        ChatTestSession.await(() -> ConversationListFragment.getConversations().size() == 2);
        ArrayList<ConversationItem> rows = ConversationListFragment.getConversations();
        assertEquals("T1001", rows.get(0).getUserName());
        assertEquals("F3001", rows.get(1).getUserName());
        // The badges equal the messages sent to each group: one for the school group and two for
        // the family group.
        assertEquals("1", badge(centre, 0));
        assertEquals("2", badge(centre, 1));
        // the rows are named from 1175: the school group by its name, the family group by its baby
        ChatTestSession.await(() -> "阳光幼儿园教师群".equals(ConversationListFragment.getConversations().get(0).getSchoolName())
                && "张小明".equals(ConversationListFragment.getConversations().get(1).getSchoolName()));
        assertEquals("阳光幼儿园教师群", rowText(centre, 0, R.id.name));
        assertEquals("张小明", rowText(centre, 1, R.id.name));

        // the "more" menu: set all read
        centre.findViewById(R.id.btn_more).performClick();
        // The add_friend item carries the mark-read word, as the menu test checks, so clicking it
        // clears every unread count.
        centre.dialog.findViewById(R.id.add_friend).performClick();
        // Waits on row 1 because the family group had the larger count.
        ChatTestSession.await(() -> ConversationListFragment.getConversations().get(1).getUnreadCount() == 0);
        assertEquals("", badge(centre, 0));
        assertEquals("", badge(centre, 1));

        // a row opens its group chat
        ListView list = centre.listFragment.listView.getRefreshableView();
        // Uses the same position-to-child mapping as row, but clicks list_item_layout inside the
        // family group's row.
        list.getChildAt(1 + list.getHeaderViewsCount() - list.getFirstVisiblePosition())
                .findViewById(R.id.list_item_layout).performClick();
        Intent chat = Shadows.shadowOf(centre).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // chatType 2 is the group chat type, the same value groupChat puts in ChatTestSession.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("F3001", chat.getStringExtra("groupId"));
    }

    /** The "more" menu at 480x800: each item shows its word and does its job. */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void moreMenuItemsShowTheirWordsAndAct() throws Exception {
        ChatTestSession session = ChatTestSession.appLogin();
        ChatTestSession.group("F3001", "张小明的家庭", session.me(), "im5001");
        ChatTestSession.sendFrom("im5001", "F3001", true, "老师好");
        session.chatLogin();
        followedGroups();
        ChatMainActivity centre = open(session);
        ChatTestSession.await(() -> ConversationListFragment.getConversations().size() == 1);
        // Ids and words are paired by index, and the ids do not describe the items: add_friend
        // marks all as read, D_call clears the records and all_read clears the list.
        int[] items = {R.id.notify_set, R.id.add_friend, R.id.D_call, R.id.all_read};
        int[] words = {R.string.notifyset_title, R.string.chat_menu_group_mark_read, R.string.chat_menu_clear_records,
                R.string.chat_menu_clear_list};
        centre.findViewById(R.id.btn_more).performClick();
        for (int i = 0; i < items.length; i++)
            assertEquals(centre.getString(words[i]), ((TextView) centre.dialog.findViewById(items[i])).getText().toString());

        centre.dialog.findViewById(R.id.notify_set).performClick();
        assertEquals(NotifySet.class.getName(), Shadows.shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // clearing the records asks first
        centre.findViewById(R.id.btn_more).performClick();
        // D_call does not clear at once; the dialog first shows the chat_bottom_dialog_desc
        // question.
        centre.dialog.findViewById(R.id.D_call).performClick();
        assertEquals(centre.getString(R.string.chat_bottom_dialog_desc),
                ((TextView) centre.dialog.findViewById(R.id.text_status)).getText().toString());
        // Dismissing without confirming leaves the records in place before the list is cleared.
        centre.dialog.dismiss();
        centre.findViewById(R.id.btn_more).performClick();
        centre.dialog.findViewById(R.id.all_read).performClick();
        // all_read empties the conversation list, so the wait ends once no rows remain.
        ChatTestSession.await(() -> ConversationListFragment.getConversations().isEmpty());
    }

    @Test
    public void unreadCountsOnlyWhileLoggedInAndClearWhenTheChatOpens() throws Exception {
        ChatTestSession session = ChatTestSession.appLogin();
        ChatTestSession.group("F3001", "张小明的家庭", session.me(), "im5001");
        for (int i = 0; i < 3; i++) ChatTestSession.sendFrom("im5001", "F3001", true, "消息" + i);
        // Before the chat login the count is -1, which is distinct from zero.
        assertEquals(-1, com.elraro.util.ChatManager.getInstance().getUnreadCount("F3001"));
        session.chatLogin();
        assertEquals(3, com.elraro.util.ChatManager.getInstance().getUnreadCount("F3001"));
        // Opening the group chat resets that group's count to zero.
        ChatActivityTest.openFamilyGroup();
        assertEquals(0, com.elraro.util.ChatManager.getInstance().getUnreadCount("F3001"));
    }
}
