/*
 * Tests mass messages end to end. Setup seeds two family groups with messages, logs in to chat,
 * waits for the followed groups, and browses the classes so the target picker can list families.
 * The normal flow goes from the history to the target picker to the editor. Sending finishes both
 * of those screens and adds a history entry. Forwarding from a chat skips the editor and sends
 * straight from the picker. The history store is shared across tests, so the assertions allow for
 * entries that other tests left behind.
 */
package com.renvofen.seebaby.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;
import com.elraro.entity.Recipient;
import com.elraro.entity.SendStatus;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Mass messages: the history, picking target groups, writing, sending and the stored status of each send. */
@RunWith(RobolectricTestRunner.class)
public class MassMessageTest {

    @After
    public void closeCentres() {
        // Reuses ChatMainActivityTest's cleanup, because the forwarding test opens a centre
        // through open, which registers it in that class's static list.
        new ChatMainActivityTest().closeCentres();
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void pickTargetsWriteSendAndSeeTheHistory() throws Exception {
        ChatTestSession session = ChatTestSession.appLogin();
        ChatTestSession.group("F3001", "张小明的家庭", session.me(), "im5001");
        ChatTestSession.group("F3002", "刘小红的家庭", session.me(), "im5003");
        ChatTestSession.sendFrom("im5001", "F3001", true, "老师好");
        ChatTestSession.sendFrom("im5003", "F3002", true, "老师好");
        session.chatLogin();
        ChatMainActivityTest.followedGroups();
        // The picker's class groups come from CourseCache, so both families must be cached first.
        ChatTestSession.browseClasses("F3001", "F3002");

        MassHistoryActivity history = Robolectric.buildActivity(MassHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MassHistoryActivity.class)).setup().get();
        // The store may already hold sends from other tests, so the check later expects exactly
        // one more than this count.
        int before = history.historyAdapter.getCount();
        history.findViewById(R.id.btn_new).performClick();
        Intent next = Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals(MassTargetActivity.class.getName(), next.getComponent().getClassName());

        // the recent conversations are the first group of targets; the teacher taps both
        MassTargetActivity targets = Robolectric.buildActivity(MassTargetActivity.class, next).setup().get();
        // In the new-send flow the button reads "next"; when forwarding it reads "confirm".
        assertEquals(targets.getString(R.string.next), ((TextView) targets.findViewById(R.id.confirm)).getText().toString());
        // Group 0 holds the recent conversations, which here are the two seeded family groups.
        ChatTestSession.await(() -> targets.contactsAdapter != null && targets.contactsAdapter.getChildrenCount(0) == 2);
        // a class draws as a header with its name and, opened, its families as rows
        android.widget.ExpandableListView classes = ((com.widget.pulltorefresh.PullToRefreshExpandableListView)
                targets.findViewById(R.id.lv)).getRefreshableView();
        // Group 1 is the first class; its families load only after it is expanded, hence the wait
        // that follows.
        classes.expandGroup(1);
        ChatTestSession.await(() -> targets.contactsAdapter.getChildrenCount(1) > 0);
        // The class header shows the group item's subtitle followed directly by its link url.
        assertEquals(targets.contactsAdapter.getGroupItem(1).getSubtitle() + targets.contactsAdapter.getGroupItem(1).getLinkUrl(),
                ((TextView) targets.contactsAdapter.getGroupView(1, true, null, classes).findViewById(R.id.tv_class)).getText().toString());
        assertEquals(targets.contactsAdapter.getContactAt(1, 0).getDisplayName(), ((TextView) targets.contactsAdapter
                .getChildView(1, 0, false, null, classes).findViewById(R.id.tv_name)).getText().toString());
        for (int i = 0; i < 2; i++)
            targets.contactsAdapter.getChildView(0, i, false, null, null).performClick();
        ChatTestSession.settle();
        assertEquals(2, targets.selectedAdapter.getCount());
        targets.findViewById(R.id.confirm).performClick();
        next = Shadows.shadowOf(targets).getNextStartedActivity();
        assertEquals(MassEditMsgActivity.class.getName(), next.getComponent().getClassName());

        MassEditMsgActivity edit = Robolectric.buildActivity(MassEditMsgActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.inputMessage)).setText("明天春游，请穿运动鞋");
        edit.findViewById(R.id.btnSend).performClick();
        // Sending finishes the editor, and the picker finishes with it.
        ChatTestSession.await(() -> edit.isFinishing());
        assertTrue(targets.isFinishing());

        // each group got the message, and the history shows the send at the top
        for (String group : new String[] {"F3001", "F3002"})
            assertEquals("明天春游，请穿运动鞋", ((TextMessageBody) EMChatManager.getInstance()
                    .getConversation(group).getLastMessage().getBody()).getMessage());
        // The history opened at the start updates while still open, gaining exactly one entry.
        ChatTestSession.await(() -> history.historyAdapter.getCount() == before + 1);
        // Position 0 is the newest send.
        SendStatus sent = history.historyAdapter.getMessage(0);
        assertEquals("明天春游，请穿运动鞋", sent.getContent());
        for (Recipient recipient : sent.getRecipients()) assertTrue(recipient.isSent());

        // opened again, the history comes from the store
        MassHistoryActivity again = Robolectric.buildActivity(MassHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MassHistoryActivity.class)).setup().get();
        SendStatus stored = again.historyAdapter.getMessage(0);
        // A matching time shows that the reopened history read back the same stored send.
        assertEquals(sent.getTime(), stored.getTime());
        assertEquals(2, stored.getRecipients().size());
        assertTrue(stored.getRecipients().get(0).isSent() && stored.getRecipients().get(1).isSent());
        // The list is shown because the store is not empty.
        assertEquals(View.VISIBLE, again.findViewById(R.id.lv).getVisibility());
    }

    @Test
    public void forwardingFromAChatSendsStraightToThePickedGroupsButItsOwn() throws Exception {
        ChatTestSession session = ChatTestSession.appLogin();
        ChatTestSession.group("F3001", "张小明的家庭", session.me(), "im5001");
        ChatTestSession.group("F3002", "刘小红的家庭", session.me(), "im5003");
        ChatTestSession.sendFrom("im5001", "F3001", true, "老师好");
        ChatTestSession.sendFrom("im5003", "F3002", true, "老师好");
        session.chatLogin();
        ChatMainActivityTest.followedGroups();
        ChatTestSession.browseClasses("F3001", "F3002");
        // the message centre stays open behind the chat
        ChatMainActivityTest.open(session);
        // The centre must have listed both groups before the forward picker reads its recent
        // groups.
        ChatTestSession.await(() -> ConversationListFragment.getConversations().size() == 2);

        ChatActivity chat = ChatActivityTest.openFamilyGroup();
        ChatActivityTest.send(chat, "下周一放假");
        // Position 1 is the message just sent; its context menu offers forward.
        ChatActivityTest.contextMenu(chat, 1, "forward");
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(MassTargetActivity.class.getName(), next.getComponent().getClassName());

        MassTargetActivity targets = Robolectric.buildActivity(MassTargetActivity.class, next).setup().get();
        TextView confirm = (TextView) targets.findViewById(R.id.confirm);
        assertEquals(targets.getString(R.string.confirm), confirm.getText().toString());
        // the chat it comes from is left out of the recent groups
        ChatTestSession.await(() -> targets.contactsAdapter != null);
        // Only one recent group remains, because the chat being forwarded from, F3001, is left
        // out.
        assertEquals(1, targets.contactsAdapter.getChildrenCount(0));
        assertEquals("F3002", targets.contactsAdapter.getContactAt(0, 0).getName());
        targets.contactsAdapter.getChildView(0, 0, false, null, null).performClick();
        ChatTestSession.settle();
        // After one pick the button shows the send_message text with the count 1.
        assertEquals(targets.getString(R.string.send_message, 1), confirm.getText().toString());

        confirm.performClick();
        ChatTestSession.await(() -> targets.tipDialog != null && targets.tipDialog.isShowing());
        // The result dialog reports one recipient sent and none failed.
        assertEquals("已发送给1人，0人发送失败",
                ((TextView) targets.tipDialog.findViewById(R.id.tv_member_content)).getText().toString());
        assertEquals("下周一放假", ((TextMessageBody) EMChatManager.getInstance().getConversation("F3002")
                .getLastMessage().getBody()).getMessage());
    }

    @Test
    public void theHistoryShowsThirtySendsThenTheRestOnPullUp() throws Exception {
        ChatTestSession.login();
        long now = System.currentTimeMillis();
        // Entry i is stored i minutes before now, so entry 0 is the newest and entry 30 the oldest
        // of the 31.
        for (int i = 0; i < 31; i++) {
            ArrayList<Recipient> to = new ArrayList<Recipient>();
            to.add(new Recipient("3001", "F3001", "张小明", ""));
            // as MassSendThread stores each finished send
            com.elraro.database.PlaceholderCache.saveStatus(new SendStatus(now - i * 60000L, to,
                    com.easemob.chat.EMMessage.Type.TXT, "通知" + i));
        }
        MassHistoryActivity history = Robolectric.buildActivity(MassHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MassHistoryActivity.class)).setup().get();
        // Only the first page of 30 shows, even though 31 sends were stored.
        assertEquals(30, history.historyAdapter.getCount());

        // pulling up brings the next page (the store may hold sends of other tests as well)
        history.onPullUpToRefresh(history.historyListView);
        ChatTestSession.await(() -> history.historyAdapter.getCount() > 30);
        java.util.List<String> contents = new ArrayList<String>();
        for (int i = 0; i < history.historyAdapter.getCount(); i++)
            contents.add(history.historyAdapter.getMessage(i).getContent());
        // Each stored text appears exactly once, so loading the next page repeats none of the
        // first page.
        for (int i = 0; i < 31; i++)
            assertEquals(contents.indexOf("通知" + i), contents.lastIndexOf("通知" + i));
        assertTrue(contents.contains("通知30"));
        // The newest send comes before the oldest, which shows the history is in newest-first
        // order.
        assertTrue(contents.indexOf("通知0") < contents.indexOf("通知30"));
        // dataLoaded is expected to be true once the second page has been loaded.
        assertTrue(history.dataLoaded);
    }
}
